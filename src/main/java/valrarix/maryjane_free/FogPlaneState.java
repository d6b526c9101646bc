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
	public void apply(GraphicsContext gl, ShaderProgram state)
	{
		// Only slot 40 is set, from the shared static colour that PlantRenderer refreshes each
		// frame.
		state.setUniform(40, PlantRenderer.fogColorUniform);
	}
}
