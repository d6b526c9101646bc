/*
 * Holds one GL context's drawing state: name-keyed caches of shader programs, textures and meshes,
 * a model matrix, and a view-projection taken from a Camera. A draw goes in this order: setCamera,
 * useShader, build the model with loadIdentity, translate, rotate and scale, then drawMesh.
 * drawMesh multiplies view-projection by model, uploads the result as the shader's MVP uniform,
 * and lets the mesh issue its draw. The caches hold GL handles, so they are only valid under the
 * GL context they were built in.
 */
package valrarix._engine30;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;

/**
 * The engine's drawing state for one GL context: its shaders, textures and meshes, the model
 * transform and the camera. Each draw gets camera times model.
 */
public class GraphicsContext {
	/**
	 * Filling these creates GL objects, so it needs a current GL context.
	 */
	public final Shaders shaders = new Shaders();
	public final Textures textures = new Textures();
	public final Meshes meshes = new Meshes();

	private final Context context;
	/**
	 * translate, rotate and scale each post-multiply, so the last call is the first applied to
	 * vertices.
	 */
	private final float[] model = new float[16];
	private final float[] viewProjection = new float[16];
	private final float[] modelViewProjection = new float[16];
	/**
	 * Direct and in native order because GL reads the floats from this memory. 16 floats of 4
	 * bytes hold one matrix.
	 */
	private final FloatBuffer matrix = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	/**
	 * Set by useShader. drawMesh reads its MVP location, so a shader must be chosen before the
	 * first draw.
	 */
	private ShaderProgram shader;

	public GraphicsContext(Context context) {
		this.context = context;
		Matrix.setIdentityM(model, 0);
		Matrix.setIdentityM(viewProjection, 0);
	}

	public void loadIdentity() {
		Matrix.setIdentityM(model, 0);
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(model, 0, x, y, z);
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(model, 0, x, y, z);
	}

	public void rotate(float angle, float x, float y, float z) {
		// No angle means no axis is needed either.
		if (angle != 0)
			Matrix.rotateM(model, 0, angle, x, y, z);
	}

	public void setCamera(Camera camera) {
		// Copies the camera's current matrices, so later camera changes need another setCamera.
		camera.getViewProjection(viewProjection);
	}

	public void useShader(ShaderProgram program) {
		shader = program;
		GL20.gl.glUseProgram(program.id);
	}

	public void drawMesh(Mesh mesh) {
		drawMesh(mesh, 0);
	}

	public void drawMesh(Mesh mesh, int frame) {
		// viewProjection times model. With model T·R·S, each vertex is scaled, rotated and moved,
		// then viewed and projected.
		Matrix.multiplyMM(modelViewProjection, 0, viewProjection, 0, model, 0);
		// put leaves the position at 16. Rewinding lets GL read from the start and lets the next
		// put overwrite rather than overflow.
		matrix.put(modelViewProjection).position(0);
		// android.opengl.Matrix stores column-major, as GL expects, so transpose is false.
		GL20.gl.glUniformMatrix4fv(shader.locations[ShaderProgram.MVP], 1, false, matrix);
		mesh.draw(shader, frame);
	}

	public class Shaders {
		private final HashMap<String, ShaderProgram> programs = new HashMap<String, ShaderProgram>();

		/**
		 * Builds the program from assets/shaders/VERTEXNAME.glsl and PIXELNAME.glsl.
		 */
		public void create(String name, String vertexName, String pixelName) {
			// Reusing a name replaces the program stored under it.
			programs.put(name, new ShaderProgram(context, vertexName, pixelName));
		}

		public ShaderProgram get(String name) {
			return programs.get(name);
		}
	}

	public class Textures {
		public final HashMap<String, Integer> ids = new HashMap<String, Integer>();

		/**
		 * Uploads assets/textures/NAME.png once: repeated or clamped at the edges, filtered
		 * linearly or to the nearest texel.
		 */
		public void load(String name, boolean repeat, boolean linear) {
			// Loaded once per name; a repeat call keeps the first upload's wrap and filter
			// settings.
			if (ids.containsKey(name))
				return;

			Bitmap bitmap;
			try (InputStream in = context.getAssets().open("textures/" + name + ".png")) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new RuntimeException("Texture " + name + " cannot be read", e);
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] argb = new int[width * height];
			bitmap.getPixels(argb, 0, width, 0, 0, width, height);
			// The pixels were copied out, so the bitmap can be recycled at once.
			bitmap.recycle();
			ByteBuffer rgba = ByteBuffer.allocateDirect(argb.length * 4);
			for (int c : argb)
				rgba.putInt(c << 8 | c >>> 24);
			rgba.position(0);

			IntBuffer id = IntBuffer.allocate(1);
			GL20.gl.glGenTextures(1, id);
			ids.put(name, id.get(0));
			GL20.gl.glBindTexture(GLES20.GL_TEXTURE_2D, id.get(0));
			// glTexParameterf takes floats, so the enum values are passed as floats.
			float wrap = repeat ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE;
			float filter = linear ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
			GL20.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
			GL20.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
			GL20.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
			GL20.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
			GL20.gl.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
		}

		public void bind(String name) {
			// An unloaded name gives a null Integer, and unboxing it throws NullPointerException.
			GL20.gl.glBindTexture(GLES20.GL_TEXTURE_2D, ids.get(name));
		}
	}

	public class Meshes {
		private final HashMap<String, Mesh> loaded = new HashMap<String, Mesh>();

		public void load(String name) {
			// Loads once per name; later calls with the same name keep the first mesh.
			if (!loaded.containsKey(name))
				loaded.put(name, new Mesh(context, name));
		}

		public Mesh get(String name) {
			return loaded.get(name);
		}
	}
}
