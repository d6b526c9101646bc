/*
 * Shows the scene in a GLSurfaceView built from a layout. The inner GameRenderer owns one
 * IsolatedRenderer and forwards the surface, pause, resume and frame callbacks to it. Pause and
 * resume reach the GL view first and then the renderer.
 */
package valrarix.maryjane_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class RenderSurfaceView extends GLSurfaceView {
    boolean isPaused = false;
    GameRenderer gameRenderer;
    Context context;
    
    public RenderSurfaceView(Context c, AttributeSet as)
    {
        super(c,as);
        
        context = c;
        isPaused = false;
        gameRenderer = new GameRenderer();
        setRenderer(gameRenderer);
    }
    
    @Override
    public void onPause() {
        super.onPause();

        gameRenderer.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

        gameRenderer.onResume();
    }        
        
    class GameRenderer implements GLSurfaceView.Renderer {    	
    	SharedPreferences prefs;
    	boolean wasCreated = false;
    	
    	IsolatedRenderer renderer;
        public GameRenderer() {
        	// As an inner class, this writes the enclosing view's context field before passing it
        	// to IsolatedRenderer.
        	context = getContext();
        	renderer = new IsolatedRenderer(context);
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
        public void onPause() {
        	renderer.onPause();
        }
        public void onResume() {
        	renderer.onResume();
        }
        @Override
        public void onDrawFrame(GL10 gl) { 
        	boolean c;
        	// Frames are skipped until onSurfaceCreated has set wasCreated.
        	synchronized (this) {
        		c = wasCreated;
        	}
        	if (c) {
        		try {
        			renderer.drawFrame(gl);
        		}
        		catch (NullPointerException e) {
        			// The failing frame is abandoned; the next frame calls drawFrame again.
        			e.printStackTrace();
        			
        			// re-precache of assets may resolve this error
        			renderer.precacheAssets(gl);
        		}
        	}
        }        
    }    
}
