/*
 * A Thing that switches to GL_SRC_ALPHA blending for its own draw, then restores the GL_ONE,
 * GL_ONE_MINUS_SRC_ALPHA blending that IsolatedRenderer sets as its default.
 */
package valrarix.maryjane_free;

import valrarix._engine.MeshManager;
import valrarix._engine.TextureManager;
import valrarix._engine.Thing;

import javax.microedition.khronos.opengles.GL10;

public class ThingFog extends Thing
{
	@Override
	public void render( GL10 gl, TextureManager texManager, MeshManager meshManager )
	{
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.render( gl, texManager, meshManager );
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
