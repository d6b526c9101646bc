/*
 * Drives the plant wallpaper. When the surface is created, it builds three shaders, loads meshes
 * and textures, and fills the scene with five animated plants and a fog plane. Each frame it
 * advances a smoothed timer, eases the camera toward a target set by the scroll offset, updates
 * the scene, and recomputes fog values into static fields that PlantState and FogPlaneState read.
 * It then draws a background plane with blending off and renders the scene with blending on.
 * Settings are read into fields at construction and on every preference change.
 */
package valrarix.maryjane_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.opengl.GLES20;

import valrarix._engine30.AnimationClip;
import valrarix._engine30.AppContext;
import valrarix._engine30.Camera;
import valrarix._engine30.Color4;
import valrarix._engine30.FrameTimer;
import valrarix._engine30.GL20;
import valrarix._engine30.Scene;
import valrarix._engine30.ShaderProgram;
import valrarix._engine30.Utility;
import valrarix._engine30.Vector3;
import valrarix._engine30.WallpaperRenderer;

public class PlantRenderer extends WallpaperRenderer implements OnSharedPreferenceChangeListener
{	
	/**
	 * Recomputed every frame by updateFog and read by PlantState and drawFogPlane; because it is
	 * static, there is one value per process.
	 */
	public static float fogDistance = 50;
	
	/**
	 * Base scale of the background plane in drawFogPlane; landscape stretches it further.
	 */
	float cameraDistance = 4.25f;
	private final FrameTimer frameTimer;
	private final Camera camera;
	private float frameDelta;
	
	Vector3 cameraPosition;
	Vector3 cameraTarget;
	float cameraSpeed;
	float animSpeed;
	
	float fogDepth;
	Color4 fogColor;
	/**
	 * Static copies of the fog and plant colours, refreshed each frame by updateFog so the shader
	 * parameter classes can read them without a renderer reference.
	 */
	public static Color4 fogColorUniform = new Color4();
	public static Color4 plantFogColorUniform = new Color4();
	
	Color4 plantColor;
	Color4 backgroundColor;
	String backgroundName;
	boolean backgroundChanged;
	Scene scene;
	
	public PlantRenderer(Context context) 
	{
		super(context);		
		
		frameTimer = new FrameTimer();
		camera = new Camera(1);
		cameraPosition = new Vector3();
		cameraTarget = new Vector3();
		cameraSpeed = 1.0f;
		animSpeed = 1.0f;
		
		// Overwritten by the preference read at the end of the constructor; the default setting
		// "1" yields 0.102.
		fogDepth = 50;
		fogColor = new Color4(0.75f, 1f, 0.5f, 1f);
		
		plantColor = new Color4(1f, 1f, 0f, 1f);
		backgroundColor = new Color4(1f, 1f, 0f, 1f);
		backgroundName = "bg2";
		backgroundChanged = true;
		scene = new Scene();
		
		SharedPreferences prefs = context.getSharedPreferences(VersionDefinition.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Reads every setting once at construction; the empty key does not matter because the
		// handler rereads all keys.
		onSharedPreferenceChanged(prefs, "");
	}	
	
	@Override
	public void onOffsetsChanged(float xOffset, float yOffset) 
	{
		float horzRange = 15;
		// Maps the 0..1 scroll offset to a target x of -15..15 (for example, 0.5 gives 0);
		// updateCamera then eases toward it.
		cameraTarget.x = -horzRange + horzRange * xOffset * 2;
	}	
	
	private void updateCamera(float delta)
	{
		float speed = 3.5f * cameraSpeed;
		// Each frame the camera moves a fraction speed*delta of the remaining gap, so motion slows
		// near the target; at speed 3.5 and delta 1/30 that fraction is about 0.117.
		cameraPosition.x += speed * delta * (cameraTarget.x - cameraPosition.x);
		cameraPosition.z += speed * delta * (cameraTarget.z - cameraPosition.z);
		
		camera.setPerspective(50f, 8f, 400f);
		// Landscape puts the eye at y -5.5 instead of -22. Both orientations look toward y 50 with
		// +z as up, aimed at half the camera's x so the view turns as it pans.
		if (isLandscape())
			camera.lookAt(cameraPosition.x, -5.5f, cameraPosition.z, cameraPosition.x * 0.5f, 50, cameraPosition.z, 0, 0, 1);
		else
			camera.lookAt(cameraPosition.x, -22f, cameraPosition.z, cameraPosition.x * 0.5f, 50, cameraPosition.z, 0, 0, 1);
			
		camera.setAspectRatio(getAspectRatio());		
	}
	
	private void updateFog()
	{
		float p = 0.5f;
		float d = 0;
		// Two sines of amplitude 0.05 around 0.5 sum to 0.9..1.1, so fogDistance stays within 5%
		// of fogDepth; a flux of 1.0 gives exactly fogDepth.
		float flux = FrameTimer.wave(p, 0.05f, d, 0.23f) + FrameTimer.wave(p, 0.05f, d, 0.34f);
		fogDistance = fogDepth * p + flux * fogDepth * p;
		
		fogColorUniform.set(fogColor);
		plantFogColorUniform.set(plantColor);
	}
	
	private void drawFogPlane()
	{
		// Draws the background: the plane_16x16 mesh at y 50 with the chosen background texture on
		// unit 0, tinted by the background colour and fogged with the same values as the plants.
		graphics.loadIdentity();
		graphics.translate(0, 50, 0);
		if (isLandscape())
			graphics.scale(cameraDistance * 1.85f, cameraDistance * 1.65f, cameraDistance * 1.65f);
		else
			graphics.scale(cameraDistance, cameraDistance, cameraDistance);

		ShaderProgram shader = graphics.shaders.get("simple_fog");
		graphics.useShader(shader);
		shader.setUniform(ShaderProgram.TEXTURE, 0);
		graphics.textures.bind(backgroundName);
		shader.setUniform(ShaderProgram.FOG_COLOR, fogColorUniform);
		shader.setUniform(ShaderProgram.TINT_COLOR, backgroundColor);
		shader.setUniform(ShaderProgram.FOG_DISTANCE, fogDistance);
		
		graphics.drawMesh(graphics.meshes.get("plane_16x16"));
	}
	
	private void createPlants()
	{
		// Keeps repeated onSurfaceCreated calls from adding a second set once five plants exist;
		// the fog plane is not counted.
		if (scene.count("plant") < 5)
		{
			PlantObject o;
			
			o = new PlantObject();
			o.position.set(-5f, 25f, -22f);
			o.rotation.set(0,1,0, 15);
			o.animation = new AnimationClip(0, 209, 11f, true);
			scene.add(o);
			
			o = new PlantObject();
			o.position.set(20f, 20f, 17f);
			o.rotation.set(0,1,0, 215);
			o.animation = new AnimationClip(0, 209, 10.75f, true);
			scene.add(o);
			
			FogPlane p = new FogPlane();
			p.position.set(0, 19, 0);
			p.scale.set(10, 10, 10);
			p.rotation.set(0,1,0, 215);
			scene.add(p);
			
			o = new PlantObject();
			o.position.set(-15f, 15f, 15f);
			o.rotation.set(0,1,0, 135);
			o.animation = new AnimationClip(0, 209, 10.5f, true);
			scene.add(o);
			
			o = new PlantObject();
			o.position.set(18f, 15f, -18f);
			o.rotation.set(0,1,0, -45);
			o.animation = new AnimationClip(0, 209, 9.75f, true);
			scene.add(o);
			
			o = new PlantObject();
			o.position.set(-30f, 13f, -21f);
			o.rotation.set(0,1,0, 60);
			o.animation = new AnimationClip(0, 209, 11.25f, true);
			scene.add(o);
		}
	}
	
	// sets up shaders, textures and the plant scene
	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
		
		// The fog colour replaces this red clear colour at the start of every frame.
		GL20.gl.glClearColor(1,0,0,1);
		
		graphics.shaders.create("simple", "simple_vs", "simple_ps");
		graphics.shaders.create("simple_fog", "simple_fog_vs", "simple_fog_ps");
		// tint reuses the plain vertex shader with its own fragment shader; FogPlane draws with
		// it.
		graphics.shaders.create("tint", "simple_vs", "tint_ps");
		// Loading here also clears backgroundChanged, so the first frame does not load again.
		loadTextures();
		createPlants();
	}
	
	@Override
	public void onDrawFrame() 
	{
		frameTimer.update();
		// Motion uses the five-frame average; only the raw delta is logged.
		frameDelta = frameTimer.smoothedDelta;
		
		Utility.logFrameTime(VersionDefinition.TAG, frameTimer.delta);		
		
		updateCamera(frameDelta);		
		graphics.setCamera(camera);
		
		scene.update(frameDelta * animSpeed);
		
		updateFog();
		
		// A background chosen while the wallpaper runs is loaded here, on the GL thread.
		if (backgroundChanged)
			loadTextures();
		
		// The clear colour follows the fog colour. The background plane is drawn with blending off
		// so it overwrites what is there, and blending is then turned back on for the plants and
		// the fog plane.
		GL20.gl.glClearColor(fogColor.r, fogColor.g, fogColor.b, fogColor.a);
		GL20.gl.glDisable(GLES20.GL_BLEND);
		drawFogPlane();
		GL20.gl.glEnable(GLES20.GL_BLEND);
		
		scene.render(graphics);
	}
	
	@Override 
	public float getTargetFps() {
		return 30;
	}
	
	public void loadTextures(){
		// The flag is cleared first, and every mesh and texture in the list is loaded again, not
		// just the background.
		backgroundChanged = false;

		graphics.meshes.load("plane_16x16");
		
		// Loads the background name last read from the settings.
		graphics.textures.load(backgroundName, false, true);
		graphics.textures.load("fifty_percent_white", false, true);

		graphics.meshes.load("plant1");
		graphics.meshes.load("plant2");
		graphics.meshes.load("plant3");
		graphics.textures.load("leaf1", false, true);
	}
	
	public void readBackground(SharedPreferences prefs){
		String bg = prefs.getString("pref_background", "bg2");
		// Only an actual change of name flags a reload, so changes to other settings do not reload
		// textures.
		if (!backgroundName.contentEquals(bg))
			backgroundChanged = true;
		backgroundName = bg;
    }
	
	public void readCameraSpeed(SharedPreferences prefs){
		String speedStr = prefs.getString("pref_cameraspeed", "1");
		// parseFloat throws NumberFormatException if the stored value is not numeric.
		float speed = Float.parseFloat(speedStr);
		
		// Linear mapping: 0 gives 0.5, 1 gives 1.0, 3 gives 2.0.
		cameraSpeed = speed * 0.5f + 0.5f;
	}
	
	public void readAnimSpeed(SharedPreferences prefs){
		String speedStr = prefs.getString("pref_animspeed", "1");
		float speed = Float.parseFloat(speedStr);
		
		// Linear mapping: 0 gives 0.75, 1 gives 1.0, 2 gives 1.25.
		animSpeed = speed * 0.25f + 0.75f;
	}
	
	public void readFogDepth(SharedPreferences prefs){
		String depthStr = prefs.getString("pref_fogdepth", "1");
		float depth = Float.parseFloat(depthStr);
		
		// A setting of 1 gives 0.102 and 10 gives 1.002; the 0.002 keeps depth above zero when the
		// setting is 0.
		fogDepth = depth * 0.1f + 0.002f;
	}
	
	public void readFogColor(SharedPreferences prefs)
	{
		// When no colour is stored, the default hex string comes from AppContext, as it does for
		// the background and plant colours below.
		String fogColorDefault = AppContext.getString("pref_fogcolor_default");
		String fogColorHex = prefs.getString("pref_fogcolor", fogColorDefault);
		
		fogColor.setFromHex(fogColorHex, 0, 1);		
	}
	
	public void readBackgroundColor(SharedPreferences prefs)
	{
		String colorDefault = AppContext.getString("pref_bgcolor_default");
		String colorHex = prefs.getString("pref_bgcolor", colorDefault);
		
		backgroundColor.setFromHex(colorHex, 0, 1);		
	}
	
	public void readPlantColor(SharedPreferences prefs)
	{
		String colorDefault = AppContext.getString("pref_plantcolor_default");
		String colorHex = prefs.getString("pref_plantcolor", colorDefault);
		
		plantColor.setFromHex(colorHex, 0, 1);		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		
		// Every setting is reread whatever the key, so the key may be empty, as it is in the
		// constructor.
		readBackground(prefs);
		readCameraSpeed(prefs);
		readAnimSpeed(prefs);
		readFogDepth(prefs);
		readFogColor(prefs);
		readBackgroundColor(prefs);
		readPlantColor(prefs);
	}
}
