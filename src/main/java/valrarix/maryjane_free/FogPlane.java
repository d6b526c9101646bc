/*
 * A scene object that draws the plane_16x16 mesh with the tint shader and the fifty_percent_white
 * texture; FogPlaneState sets its fog colour.
 */
package valrarix.maryjane_free;

import android.opengl.GLES20;

import valrarix._engine30.GL20;
import valrarix._engine30.GraphicsContext;
import valrarix._engine30.SceneObject;

public class FogPlane extends SceneObject 
{
	public FogPlane(){
		type = "fogplane";
		textureName = "fifty_percent_white";
		meshName = "plane_16x16";
		shaderName = "tint";		
		shaderParams = new FogPlaneState(this, this);
	}
	
	@Override
	public void render(GraphicsContext r)
	{
		// Restores standard alpha blending, because PlantObject leaves GL_ONE as the source factor
		// in the shared GL state.
		GL20.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		super.render(r);
	}
}
