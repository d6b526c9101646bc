/*
 * Compiles a vertex and a fragment shader from asset text and links them. It then caches the
 * locations of a_position, a_texcoord and each named uniform. A read, compile or link failure
 * throws a RuntimeException carrying the file names and GL's info log.
 */
package valrarix._engine30;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.Scanner;

/**
 * A vertex and a pixel shader from assets/shaders, compiled and linked. Uniforms are set by
 * slot; each slot stands for one uniform name in the shader sources.
 */
public class ShaderProgram {
	public static final int MVP = 0;
	public static final int TEXTURE = 13;
	public static final int FOG_DISTANCE = 34;
	public static final int FOG_COLOR = 40;
	public static final int TINT_COLOR = 41;
	/**
	 * Sized to the highest slot; slots with no name stay null.
	 */
	private static final String[] UNIFORMS = new String[TINT_COLOR + 1];
	static {
		UNIFORMS[MVP] = "u_mvp";
		UNIFORMS[TEXTURE] = "u_texture";
		UNIFORMS[FOG_DISTANCE] = "u_fogDistance";
		UNIFORMS[FOG_COLOR] = "u_fogColor";
		UNIFORMS[TINT_COLOR] = "u_tint";
	}

	public final int id;
	/**
	 * Mesh.draw binds its vertex data to these two locations. Each is -1 when the linked program
	 * has no attribute of that name.
	 */
	final int positionAttrib;
	final int texcoordAttrib;
	final int[] locations = new int[UNIFORMS.length];

	ShaderProgram(Context context, String vertexName, String pixelName) {
		id = GL20.gl.glCreateProgram();
		GL20.gl.glAttachShader(id, compile(context, GLES20.GL_VERTEX_SHADER, vertexName));
		GL20.gl.glAttachShader(id, compile(context, GLES20.GL_FRAGMENT_SHADER, pixelName));
		GL20.gl.glLinkProgram(id);
		IntBuffer status = IntBuffer.allocate(1);
		GL20.gl.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status);
		// Linking is reached only after both compiles succeeded, because compile throws on
		// failure.
		if (status.get(0) == 0)
			throw new RuntimeException("Link of " + vertexName + " and " + pixelName + " failed: " + GL20.gl.glGetProgramInfoLog(id));

		positionAttrib = GL20.gl.glGetAttribLocation(id, "a_position");
		texcoordAttrib = GL20.gl.glGetAttribLocation(id, "a_texcoord");
		for (int i = 0; i < UNIFORMS.length; i++)
			locations[i] = UNIFORMS[i] == null ? -1 : GL20.gl.glGetUniformLocation(id, UNIFORMS[i]);
	}

	private static int compile(Context context, int type, String name) {
		String source;
		try (InputStream in = context.getAssets().open("shaders/" + name + ".glsl")) {
			// The \A delimiter matches only at the start of input, so the single token is the
			// whole file.
			source = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new RuntimeException("Shader " + name + " cannot be read", e);
		}

		int shader = GL20.gl.glCreateShader(type);
		GL20.gl.glShaderSource(shader, source);
		GL20.gl.glCompileShader(shader);
		IntBuffer status = IntBuffer.allocate(1);
		GL20.gl.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status);
		if (status.get(0) == 0)
			throw new RuntimeException("Shader " + name + " failed to compile: " + GL20.gl.glGetShaderInfoLog(shader));
		return shader;
	}

	public void setUniform(int slot, Color4 c) {
		// glUniform acts on the program currently in use, so call these after
		// GraphicsContext.useShader with this program.
		GL20.gl.glUniform4f(locations[slot], c.r, c.g, c.b, c.a);
	}

	public void setUniform(int slot, float v) {
		GL20.gl.glUniform1f(locations[slot], v);
	}

	public void setUniform(int slot, int v) {
		GL20.gl.glUniform1i(locations[slot], v);
	}
}
