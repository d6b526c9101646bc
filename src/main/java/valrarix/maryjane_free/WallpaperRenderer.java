/*
 * Frames reach drawFrame only after onSurfaceCreated has set wasCreated, and offsets from the
 * wallpaper service reach updateOffset, which moves the camera.
 */
package valrarix.maryjane_free;

import android.content.Context;
import android.content.SharedPreferences;

import valrarix._engine.GLWallpaperService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Wallpaper renderer that forwards surface and frame callbacks
 * to an IsolatedRenderer.
 */
class WallpaperRenderer implements GLWallpaperService.Renderer {
	SharedPreferences prefs;
	boolean wasCreated = false;
	
	Context context;
	IsolatedRenderer renderer;
	
    public WallpaperRenderer(Context c)
    {
    	context = c;
    	renderer = new IsolatedRenderer( context );
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {        	
    	renderer.onSurfaceCreated(gl, config);
    	wasCreated = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
    	renderer.onSurfaceChanged(gl, w, h);
    }
    
    /**
     * Drops the IsolatedRenderer and clears wasCreated, so later onDrawFrame calls skip drawing.
     */
    public void release() {
    	renderer = null;
    	wasCreated = false;
    }
    
    public void updateOffset( float percentage )
    {
    	renderer.updateOffset( percentage );
    }
    
    @Override
    public void onDrawFrame(GL10 gl) { 
    	boolean c;
    	synchronized (this) {
    		c = wasCreated;
    	}
    	if (c){
    		try {
    			renderer.drawFrame(gl);
    		}
    		catch (NullPointerException e) {
    			// The failing frame is abandoned after the stack trace is printed and the assets
    			// are precached again.
    			e.printStackTrace();
    			
    			// re-precache of assets may resolve this error
    			renderer.precacheAssets(gl);
    		}
    	}
    }        
}
