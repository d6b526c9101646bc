/*
 * Wallpaper service that draws with a PlantRenderer and turns on touch events for each engine it
 * creates.
 */
package valrarix.maryjane_free;

import valrarix._engine30.BaseWallpaperService;
import valrarix._engine30.WallpaperRenderer;

public class WallpaperService extends BaseWallpaperService
{

	@Override
	protected WallpaperRenderer createRenderer() 
	{
		return createPlantRenderer();
	}
	
	/**
	 * Builds the renderer on the application context rather than the service; being a protected
	 * factory, subclasses can override it.
	 */
	protected PlantRenderer createPlantRenderer(){
		return new PlantRenderer(this.getApplicationContext());
	}
	
	@Override
	public Engine onCreateEngine() 
	{
		Engine engine = super.onCreateEngine();
		// Enables touch event delivery on the engine the base class creates.
		engine.setTouchEventsEnabled(true);
		
		return engine;
	}
}
