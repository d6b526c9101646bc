/*
 * A plant scene object drawn as three meshes that share the leaf1 texture, the fog shader, its
 * animation clip and the PlantState uniforms.
 */
package valrarix.maryjane_free;

import android.opengl.GLES20;

import valrarix._engine30.GL20;
import valrarix._engine30.GraphicsContext;
import valrarix._engine30.SceneObject;

public class PlantObject extends SceneObject
{
	public PlantObject(){
		type = "plant";
		shaderName = "simple_fog";
		shaderParams = new PlantState(this, this);
	}
	
	@Override
	public void render(GraphicsContext r)
	{		
		// GL_ONE adds source colour without scaling it by alpha, which is the blend for
		// premultiplied colour; this setting stays in effect for whatever draws next.
		GL20.gl.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		renderMesh(r, "plant3", "leaf1", shaderName, animation, shaderParams);
		renderMesh(r, "plant2", "leaf1", shaderName, animation, shaderParams);
		renderMesh(r, "plant1", "leaf1", shaderName, animation, shaderParams);
	}	
}
