package valrarix.maryjane_free;

import valrarix._engine30.GraphicsContext;
import valrarix._engine30.SceneObject;
import valrarix._engine30.ShaderParams;
import valrarix._engine30.ShaderProgram;

class PlantState extends ShaderParams
{
	final PlantObject owner;
	PlantState(PlantObject o, SceneObject p){
		super(p);
		owner = o;
	}

	@Override
	public void apply(GraphicsContext gl, ShaderProgram state)
	{
		// Reads the statics written in updateFog, which runs before scene rendering in the same
		// frame.
		state.setUniform(40, PlantRenderer.fogColorUniform);
		state.setUniform(41, PlantRenderer.plantFogColorUniform);
		state.setUniform(34, PlantRenderer.fogDistance);
	}
	
}
