/*
 * Keeps scene objects in a list and passes each update and render to every object in insertion
 * order, so later additions draw after earlier ones.
 */
package valrarix._engine30;

import java.util.ArrayList;

/**
 * The scene's objects, updated and drawn in the order they were added.
 */
public class Scene {
	private final ArrayList<SceneObject> objects = new ArrayList<SceneObject>();

	public void add(SceneObject o) {
		objects.add(o);
	}

	public int count(String type) {
		// Counts exact type matches; objects whose type is null never match.
		int n = 0;
		for (SceneObject o : objects)
			if (type.equals(o.type))
				n++;
		return n;
	}

	public void update(float delta) {
		for (SceneObject o : objects)
			o.update(delta);
	}

	public void render(GraphicsContext r) {
		for (SceneObject o : objects)
			o.render(r);
	}
}
