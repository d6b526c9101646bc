/*
 * Holds an RGBA colour as four public floats. It can be set directly, copied from another colour,
 * or read from the stored settings text.
 */
package valrarix._engine30;

public class Color4 {
	public float r, g, b, a;

	public Color4() {
		// Opaque white.
		this(1, 1, 1, 1);
	}

	public Color4(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public void set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void set(Color4 c) {
		set(c.r, c.g, c.b, c.a);
	}

	/**
	 * Reads four space-separated numbers "r g b a" given in the range min..max, as the settings
	 * store them. For example ".75 1 .5 1" with 0..1 gives 0.75, 1, 0.5, 1. Any other count of
	 * numbers keeps the current colour.
	 */
	public void setFromHex(String text, float min, float max) {
		String[] parts = text.trim().split("\\s+");
		if (parts.length != 4)
			return;

		float[] v = new float[4];
		for (int i = 0; i < 4; i++)
			v[i] = (Float.parseFloat(parts[i]) - min) / (max - min);
		set(v[0], v[1], v[2], v[3]);
	}
}
