package valrarix.maryjane_free;

import valrarix._engine30.GraphicsContext;
import valrarix._engine30.SceneObject;
import valrarix._engine30.ShaderParams;
import valrarix._engine30.ShaderProgram;

class FogPlaneState extends ShaderParams
{
	final FogPlane owner;
	FogPlaneState(FogPlane o, SceneObject p){
		super(p);
		owner = o;
	}

	@Override
	public void apply(GraphicsContext graphics, ShaderProgram shader)
	{
		// Only the fog colour is set, from the shared static colour that PlantRenderer refreshes
		// each frame.
		shader.setUniform(ShaderProgram.FOG_COLOR, PlantRenderer.fogColorUniform);
	}
}
