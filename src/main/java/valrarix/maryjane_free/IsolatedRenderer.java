/*
 * Renders an animated scene of plants and a fog plane in front of a textured background plane,
 * using the engine's thing, mesh and texture managers. The constructor reads every setting from
 * SharedPreferences and then listens for changes. The listener has no GL10, so it only stores
 * values and raises reloadAssets. onSurfaceChanged sets the aspect ratio and GL state, reloads
 * textures for a new GL instance, precaches assets and spawns the scene. Each drawFrame then
 * applies any pending reload, advances time, eases the camera toward the target set by
 * updateOffset, animates things, and draws the background and then the things.
 */
package valrarix.maryjane_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLU;
import android.util.Log;

import valrarix._engine.AnimPlayer;
import valrarix._engine.GlobalTime;
import valrarix._engine.Mesh;
import valrarix._engine.MeshManager;
import valrarix._engine.TextureManager;
import valrarix._engine.Thing;
import valrarix._engine.ThingManager;
import valrarix._engine.Vector3;
import valrarix._engine.Vector4;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class IsolatedRenderer implements
	SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Y coordinate of the background plane and of the point the camera looks toward; the camera
	 * looks along +Y with +Z as up.
	 */
	static final float BACKGROUND_DISTANCE = 50.f;
	/**
	 * Base scale of the background plane; renderBackground stretches it further in landscape.
	 */
	float BG_PADDING = 4.25f;
	/**
	 * Half-width of the camera's sideways travel: updateOffset maps an offset of 0..1 onto x from
	 * -15 to 15.
	 */
	static final float CAMERA_X_RANGE = 15;
	/**
	 * Camera Y in portrait; in landscape, drawFrame places the eye at a quarter of it (-5.5). The
	 * first plant also uses it as its Z.
	 */
	static final float CAMERA_Y_POSITION = -22;
	static final float CAMERA_Z_RANGE = 10;

	/**
	 * Set by onSurfaceChanged when width exceeds height; static, so every instance of this class
	 * shares it.
	 */
	static boolean IS_LANDSCAPE = false;
	
	float screenRatio = 1;
	float screenWidth = 320;
	float screenHeight = 480;
	
	// support preference change
	SharedPreferences prefs;
	Context context;
	/**
	 * Starts true, so the first drawFrame unloads and precaches textures; the preference methods
	 * raise it again when the background or the mipmap setting changes.
	 */
	boolean reloadAssets = true;
	
    String pref_background = "bg2";
    float pref_cameraSpeed = 1f;
    float pref_animSpeed = 1f;
    float pref_fogDepth = 70;
    /**
     * The fog, plant and background colours are filled in place by the FromPrefs methods.
     * spawnPlants gives the plant and fog colour objects to things, so later preference changes
     * reach those things.
     */
    Vector4 pref_fogColor = new Vector4( .75f, 1, .5f, 1 );
    Vector4 pref_plantColor = new Vector4 (1,1,0,1);
    Vector4 pref_bgColor = new Vector4 (1,1,0,1);
    boolean pref_cheapFog = false;
	
	// last GL instance seen,
	// if this changes all the textures need to be reloaded
	private GL10 oldGL = null;
	
	// timer/manager objects
	GlobalTime globalTime;
	ThingManager thingManager;
	TextureManager textureManager;
	MeshManager meshManager;
	
	Vector4 clearColor;

	/**
	 * Each frame only x and z of cameraPos are eased toward desiredCameraPos; y stays at
	 * CAMERA_Y_POSITION.
	 */
	Vector3 cameraPos;
	Vector3 desiredCameraPos;
	
	
	public IsolatedRenderer(Context c) {
		globalTime = new GlobalTime();
		thingManager = new ThingManager();
		
		textureManager = new TextureManager(c);
		meshManager = new MeshManager(c);
		setContext(c);
		
		clearColor = new Vector4(0.25f, 0.25f, 0.25f, 1.0f);
		cameraPos = new Vector3 (0, CAMERA_Y_POSITION, 0);
		desiredCameraPos = new Vector3 (0, CAMERA_Y_POSITION, 0);
	}
	
	// tracking
	static float fpsSum = 0;
	/**
	 * Running totals for fpsTrack, shared by all instances.
	 */
	static int fpsSamples = 0;
	
	// handle preferences
	private void setContext(Context c)
	{
		context = c;
		prefs = context.getSharedPreferences( VersionDefinition.SHARED_PREFS_NAME, Context.MODE_PRIVATE );
		// A null key takes the else branch of onSharedPreferenceChanged, so every setting is read
		// once before the listener is registered.
		onSharedPreferenceChanged(prefs, null);
		prefs.registerOnSharedPreferenceChangeListener( this );
	}
	public void onPause() {
		Log.v( VersionDefinition.TAG, "WALLPAPER: onPause()" );
	}
	public void onResume() {
		Log.v( VersionDefinition.TAG, "WALLPAPER: onResume()" );
	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.v( VersionDefinition.TAG, "WALLPAPER: onSurfaceCreated()" );
	}
	public void onSurfaceChanged(GL10 gl, int w, int h) {
        gl.glViewport(0, 0, w, h);

        // For example, 480x800 gives 0.6 (portrait) and 800x480 gives about 1.67 (landscape).
        screenRatio = (float)w / (float)h;
        screenWidth = w;
        screenHeight = h;
        IS_LANDSCAPE = screenRatio > 1;
        
        setRenderDefaults(gl);
        
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        
        // drawFrame replaces this projection on every frame, using a 50 degree field of view.
        GLU.gluPerspective(gl, 35.0f, screenRatio, 8.0f, 400.0f);
        GLU.gluLookAt(gl,
        		cameraPos.x, cameraPos.y, cameraPos.z,
                0.0f, BACKGROUND_DISTANCE, 0.0f,
                0.0f, 0.0f, 1.0f);
        	        
    	
        // textures are unloaded whenever a new GL instance is received
        if (gl != oldGL) {
        	Log.v( VersionDefinition.TAG, "Wallpaper recieved new GL10 instance, clearing textureManager!" );
        	oldGL = gl;
        	
            textureManager.unload(gl);
        }
        
        // Runs after any unload, so textures are loaded into the current GL instance; timing then
        // restarts and the scene is spawned.
        precacheAssets(gl);
        globalTime.reset();
        
        spawnPlants();                
	}
	
	public void setRenderDefaults(GL10 gl)
	{
        gl.glDisable(GL10.GL_DITHER);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);

        // Fragments with alpha below 0.2 are discarded.
        gl.glEnable(GL10.GL_ALPHA_TEST);
        gl.glAlphaFunc(GL10.GL_GEQUAL, .2f);
        
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        
        // Premultiplied-alpha blending is the default; ThingFog switches away from it while
        // drawing and then restores it.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glCullFace(GL10.GL_BACK);
        
        gl.glActiveTexture( GL10.GL_TEXTURE0 );
        
        // fog
        gl.glEnable(GL10.GL_FOG);
        gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
        // Linear fog from 0 to 75 units; updateFog moves the end each frame while fog is enabled.
        gl.glFogf(GL10.GL_FOG_START, 0 );
        gl.glFogf(GL10.GL_FOG_END, 75.f );
        setFogColor( gl, 1,1,1 );
		
		// The texture, projection and modelview matrices each end up as identity, and modelview is
		// left current.
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glPopMatrix();
		gl.glPopMatrix();
		gl.glLoadIdentity();

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glPopMatrix();
		gl.glLoadIdentity();
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
		gl.glPopMatrix();
		gl.glLoadIdentity();
	}

    // fogColor
	static float[] _fogColor = new float[] { 1f, 1f, 1f, 1f };
	private static void setFogColor(GL10 gl, float R, float G, float B)
	{
		_fogColor[0] = R;
		_fogColor[1] = G;
		_fogColor[2] = B;
		_fogColor[3] = 0;
		gl.glFogfv( GL10.GL_FOG_COLOR, _fogColor, 0 );
	}

	/**
	 * Loads the background plane mesh, the selected background texture, the fog plane texture, and
	 * the plant mesh with its leaf texture. It runs after every unload and also in both renderers'
	 * NullPointerException handlers.
	 */
	public void precacheAssets(GL10 gl)
	{
		meshManager.createMeshFromFile(gl, "plane_16x16");
		textureManager.loadTextureFromPath(gl, pref_background);
		textureManager.loadTextureFromPath(gl, "fifty_percent_white", false );

		meshManager.createMeshFromFile(gl, "plant1");
		textureManager.loadTextureFromPath(gl, "leaf1");
	}


	private void spawnPlants()
	{
		// check to see if plants already exist
		// and in what number
		int existingPlants = thingManager.countByTargetname("plant");
		// The batch adds five "plant" things plus one "fogplane", which is not counted. Once the
		// batch exists the count is 5, so later surface changes add nothing.
		if (existingPlants < 5)
		{
			Thing t;
			
	        t = new Thing();
	        t.targetName = "plant";
	        t.origin.set(-5,25,CAMERA_Y_POSITION);
	        t.angles.set(0, 1,0, 15);
	        t.texName = "leaf1";
	        t.meshName = "plant1";
	        t.anim = new AnimPlayer( 0, 209, 11f, true );
	        t.color = pref_plantColor;
	        thingManager.add( t );

	        t = new Thing();
	        t.targetName = "plant";
	        t.origin.set(20,20,17);
	        t.angles.set(0, 1,0, 215);
	        t.texName = "leaf1";
	        t.meshName = "plant1";
	        t.anim = new AnimPlayer( 0, 209, 10.75f, true );
	        t.color = pref_plantColor;
	        thingManager.add( t );

	        // ThingFog draws this plane with source-alpha blending; its colour is pref_fogColor,
	        // whose alpha fogDepthFromPrefs sets.
	        t = new ThingFog();
	        t.targetName = "fogplane";
	        t.origin.set(0,19,0);
	        t.scale.set(10, 10, 10);
	        t.angles.set(0, 1,0, 215);
	        t.texName = "fifty_percent_white";
	        t.meshName = "plane_16x16";
	        t.color = pref_fogColor;
	        thingManager.add( t );
	        
	        t = new Thing();
	        t.targetName = "plant";
	        t.origin.set(-15,15,15);
	        t.angles.set(0, 1,0, 135);
	        t.texName = "leaf1";
	        t.meshName = "plant1";
	        t.anim = new AnimPlayer( 0, 209, 10.5f, true );
	        t.color = pref_plantColor;
	        thingManager.add( t );

	        t = new Thing();
	        t.targetName = "plant";
	        t.origin.set(18,15,-18);
	        t.angles.set(0, 1,0, -45);
	        t.texName = "leaf1";
	        t.meshName = "plant1";
	        t.anim = new AnimPlayer( 0, 209, 9.75f, true );
	        t.color = pref_plantColor;
	        thingManager.add( t );
	        
	        t = new Thing();
	        t.targetName = "plant";
	        t.origin.set(-30,13,-21);
	        t.angles.set(0, 1,0, 60);
	        t.texName = "leaf1";
	        t.meshName = "plant1";
	        t.anim = new AnimPlayer( 0, 209, 11.25f, true );
	        t.color = pref_plantColor;
	        thingManager.add( t );
		}

	}	
	
	
	
	public void updateOffset(float percentage)
	{
		// Percentage 0 gives x -15, 0.5 gives 0, and 1 gives 15; only the target moves here, and
		// updateCameraPosition eases toward it.
		desiredCameraPos.x = -CAMERA_X_RANGE + (CAMERA_X_RANGE*percentage*2.0f);
	}
	private void updateCameraPosition( float timeDelta )
	{
		// Each frame covers a fraction of the remaining distance. For example, a delta of 0.016 s
		// at speed 1 gives 0.056, so a 15-unit gap shrinks by 0.84. If the product reaches 1 (a
		// 0.3 s frame at speed 1), the step lands on or past the target.
		float lerpSpeed = timeDelta * (3.5f * pref_cameraSpeed);
		float xDelta = (desiredCameraPos.x-cameraPos.x) * lerpSpeed;
		float zDelta = (desiredCameraPos.z-cameraPos.z) * lerpSpeed;
		cameraPos.x += xDelta;
		cameraPos.z += zDelta;
	}

	/**
	 * Averages frame time over 101 frames, logs its reciprocal and restarts; an average of 0.02 s
	 * logs 50 FPS.
	 */
	private void fpsTrack( float timeDelta ) {
		fpsSum += timeDelta;
		fpsSamples++;
		if (fpsSamples > 100)
		{
			float average = fpsSum / fpsSamples;
			Log.v( VersionDefinition.TAG, "onDrawFrame FPS (" + (1f/average) + ")" );
			fpsSamples = 0;
			fpsSum = 0;
		}
	}
	public void drawFrame(GL10 gl)
	{
		// Deferred to the draw call because textures need the GL10 that the preference listener
		// lacks.
		if (reloadAssets)
		{
	        reloadAssets = false;
			Log.v( VersionDefinition.TAG, "Reloading texture manager..." );
	        textureManager.unload(gl);
	        precacheAssets(gl);
		}

		globalTime.updateTime();
		
		updateCameraPosition(globalTime.sTimeDelta);
		
		// Animation time is scaled by pref_animSpeed; camera easing uses unscaled time.
		thingManager.update( (globalTime.sTimeDelta) * pref_animSpeed );
		
		// Cheap fog turns GL fog off entirely. Otherwise the fog end and colour are set again each
		// frame, so preference changes and the fog pulse take effect.
		if (!pref_cheapFog) {
			gl.glEnable(GL10.GL_FOG);
			updateFog( gl );
			setFogColor( gl, pref_fogColor.x, pref_fogColor.y, pref_fogColor.z );
		}
		else {
			gl.glDisable(GL10.GL_FOG);
		}
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        GLU.gluPerspective(gl, 50.0f, screenRatio, 8.0f, 400.0f);
        
        // Landscape keeps the eye at a quarter of the Y distance, much nearer the background. In
        // both cases the look-at point follows half the camera's x, so the view turns slightly as
        // the camera slides.
        if (IS_LANDSCAPE) {
        	GLU.gluLookAt( gl,
        				  cameraPos.x, 0.25f*cameraPos.y, cameraPos.z,
        				  0.5f*cameraPos.x, BACKGROUND_DISTANCE, cameraPos.z,
        				  0.f, 0.f, 1.f );
        }
        else {
        	GLU.gluLookAt( gl,
        				  cameraPos.x, cameraPos.y, cameraPos.z,
        				  0.5f*cameraPos.x, BACKGROUND_DISTANCE, cameraPos.z,
        				  0.f, 0.f, 1.f );
        }
        
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        
        // The background goes first, so the things blended afterwards land over it.
        renderBackground(gl);
        
        thingManager.render( gl, textureManager, meshManager );
	}
	private void renderBackground(GL10 gl)
	{
    	Mesh m = meshManager.getMeshByName(gl, "plane_16x16");
    	textureManager.bindTextureID(gl, pref_background);
    	gl.glColor4f(pref_bgColor.x, pref_bgColor.y, pref_bgColor.z, pref_bgColor.a);
    	// Push and pop keep this translation and scale from reaching the things drawn later.
    	gl.glPushMatrix(); 
		{
			gl.glTranslatef(0,BACKGROUND_DISTANCE,0);    		
			if (IS_LANDSCAPE) {
				// With padding 4.25, landscape scales by about 7.86 across and 7.01 on the other
				// axes.
				gl.glScalef( BG_PADDING*1.85f, BG_PADDING*1.65f, BG_PADDING*1.65f );				
			}
			else {
				gl.glScalef( BG_PADDING, BG_PADDING, BG_PADDING );
			}
			m.render(gl);
		}
		gl.glPopMatrix();
    	// Resets the colour to white so that the tint of pref_bgColor does not carry over.
    	gl.glColor4f(1, 1, 1, 1);
	}
	
	
	private void updateFog( GL10 gl )
	{
		// Two sines at different rates give an uneven pulse. Their sum lies in -2..2, so after
		// scaling the offset is -10..10; a fog depth of 90 makes the end swing between 80 and 100.
		float offset = (float)Math.sin( globalTime.sTimeElapsed * 1.12f );
		offset += (float)Math.sin( globalTime.sTimeElapsed * 1.93f );
		offset *= 5f;
		
		gl.glFogf(GL10.GL_FOG_END, pref_fogDepth + offset );		
	}
	
	@Override
	public void onSharedPreferenceChanged( SharedPreferences prefs, String key )
	{
		Log.v( VersionDefinition.TAG, "Wallpaper Preference Changed: " + key );
		// A mipmap change refreshes the texture manager's own settings and forces a reload; any
		// other key, or null, reparses every setting.
		if (key != null &&
			key.contentEquals("pref_usemipmaps")) {
				textureManager.updatePrefs();
				reloadAssets = true;
		}
		else {
			backgroundFromPrefs( prefs );
			cameraSpeedFromPrefs( prefs );
			animSpeedFromPrefs( prefs );
			cheapFogFromPrefs( prefs );
			fogDepthFromPrefs( prefs );
			fogColorFromPrefs( prefs );
			bgColorFromPrefs( prefs );
			plantColorFromPrefs( prefs );
		}
	}
	
	public void backgroundFromPrefs( SharedPreferences prefs )
	{
		String svalue = prefs.getString( "pref_background", "bg2" );
		// The reload is raised only when the background name actually changes.
		if (pref_background.contentEquals(svalue) == false) {
			reloadAssets = true;
		}
		pref_background = svalue;
	}
	
	public void cheapFogFromPrefs( SharedPreferences prefs )
	{
		String svalue = prefs.getString( "pref_cheapfog", "0" );
		// "1" enables cheap fog and any other integer disables it; a value that is not a number
		// makes parseInt throw NumberFormatException.
		if (Integer.parseInt(svalue) == 1) {
			pref_cheapFog = true;
		}
		else {
			pref_cheapFog = false;
		}
	}

	public void cameraSpeedFromPrefs( SharedPreferences prefs )
	{
		String svalue = prefs.getString( "pref_cameraspeed", "1" );
		// The stored value maps as "0" to 0.5, "1" to 1.0 and "2" to 1.5.
		pref_cameraSpeed = Float.parseFloat(svalue) * 0.5f + 0.5f;
	}
	
	public void animSpeedFromPrefs( SharedPreferences prefs )
	{
		String svalue = prefs.getString( "pref_animspeed", "1" );
		// The stored value maps as "0" to 0.75, "1" to 1.0 and "3" to 1.5.
		pref_animSpeed = 0.75f + (Float.parseFloat(svalue)*.25f);
	}
	
	public void fogDepthFromPrefs( SharedPreferences prefs )
	{
		String svalue = prefs.getString( "pref_fogdepth", "1" );
		float nvalue = Float.parseFloat(svalue);
		// Also sets the fog colour's alpha: "0" gives depth 75 and alpha 0.33, "1" gives 90 and
		// 0.66.
		pref_fogDepth = 75f + nvalue*15f;
		pref_fogColor.a = .33f + nvalue*.33f;
	}
	
	public void fogColorFromPrefs( SharedPreferences prefs )
	{
		// Expects four space-separated floats. Only the first three are used, so the alpha set by
		// fogDepthFromPrefs is kept; any other count leaves the colour unchanged.
		String svalue = prefs.getString( "pref_fogcolor", ".75 1 .5 1" );		
		String[] segs = svalue.split(" ");
		
		if (segs.length == 4) {
			float X = Float.parseFloat( segs[0] );
			float Y = Float.parseFloat( segs[1] );
			float Z = Float.parseFloat( segs[2] );
			pref_fogColor.set( X, Y, Z, pref_fogColor.a );
		}		
	}

	public void bgColorFromPrefs( SharedPreferences prefs )
	{
		// All four values are used, including alpha; a string that does not split into four parts
		// leaves the previous colour in place.
		String svalue = prefs.getString( "pref_bgcolor", "1 1 1 1" );		
		String[] segs = svalue.split(" ");
		
		if (segs.length == 4) {
			float X = Float.parseFloat( segs[0] );
			float Y = Float.parseFloat( segs[1] );
			float Z = Float.parseFloat( segs[2] );
			float A = Float.parseFloat( segs[3] );
			pref_bgColor.set( X, Y, Z, A );
		}
	}

	public void plantColorFromPrefs( SharedPreferences prefs )
	{
		// Same format as the background colour. Filling the shared object in place recolours
		// plants that have already been spawned.
		String svalue = prefs.getString( "pref_plantcolor", "1 1 0 1" );		
		String[] segs = svalue.split(" ");
		
		if (segs.length == 4) {
			float X = Float.parseFloat( segs[0] );
			float Y = Float.parseFloat( segs[1] );
			float Z = Float.parseFloat( segs[2] );
			float A = Float.parseFloat( segs[3] );
			pref_plantColor.set( X, Y, Z, A );
		}
	}
}
