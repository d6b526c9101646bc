/*
 * Supplies each plant's shader uniforms: the fog colour, a tint taken from the plant colour, and
 * the fog distance. All three come from PlantRenderer's static fields, so they hold the values
 * from that frame's updateFog.
 */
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
	public void apply(GraphicsContext graphics, ShaderProgram shader)
	{
		shader.setUniform(ShaderProgram.FOG_COLOR, PlantRenderer.fogColorUniform);
		shader.setUniform(ShaderProgram.TINT_COLOR, PlantRenderer.plantFogColorUniform);
		shader.setUniform(ShaderProgram.FOG_DISTANCE, PlantRenderer.fogDistance);
	}
	
}
