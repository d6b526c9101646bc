/*
 * Gives the base dream service a PlantRenderer built on the app-wide context.
 */
package valrarix.maryjane_free;

import valrarix._engine30.AppContext;
import valrarix._engine30.BaseDreamService;
import valrarix._engine30.WallpaperRenderer;

public class DreamService extends BaseDreamService
{    
	@Override
	protected WallpaperRenderer createRenderer() 
	{
		return new PlantRenderer(AppContext.getContext());
	}	
}
