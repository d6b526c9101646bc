/*
 * Unlike OpenGL ES, nothing here fails: errors are always GL_NO_ERROR and info logs empty, and one
 * counter numbers buffers, textures, shaders, programs and uniform locations alike.
 */
package valrarix._engine30;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GPU, set as GL20.gl where no GL context exists (under Robolectric GLES20
 * leaves every IntBuffer result unset). It hands out ids and uniform locations, answers that
 * shaders compiled and programs linked, and records each draw call with the program, texture,
 * vertex buffer, position offset and the uniform values in force. It draws nothing.
 */
public class StubGL20 extends GL20 {
	public static class Draw {
		public int program, texture, buffer, positionOffset, count;
		public Map<String, float[]> uniforms;
	}

	public final List<Draw> draws = new ArrayList<Draw>();
	private int nextId = 1;
	private int program, texture, arrayBuffer, positionOffset;
	private final Map<Integer, String> uniformNames = new HashMap<Integer, String>();
	private final Map<Integer, Map<String, float[]>> uniforms = new HashMap<Integer, Map<String, float[]>>();

	private void ids(int n, IntBuffer into) {
		for (int i = 0; i < n; i++)
			into.put(into.position() + i, nextId++);
	}

	private void uniform(int location, float... values) {
		if (!uniforms.containsKey(program))
			uniforms.put(program, new HashMap<String, float[]>());
		uniforms.get(program).put(uniformNames.get(location), values);
	}

	@Override public void glGenBuffers(int n, IntBuffer buffers) { ids(n, buffers); }
	@Override public void glGenTextures(int n, IntBuffer textures) { ids(n, textures); }
	@Override public int glCreateProgram() { return nextId++; }
	@Override public int glCreateShader(int type) { return nextId++; }
	/**
	 * Any queried name gives 1 here, where GL reports the real value.
	 */
	@Override public void glGetProgramiv(int program, int name, IntBuffer param) { param.put(0, 1); }
	@Override public void glGetShaderiv(int shader, int name, IntBuffer param) { param.put(0, 1); }
	/**
	 * GL gives -1 for an attribute a program lacks; here every name except a_position gives 1.
	 */
	@Override public int glGetAttribLocation(int program, String name) { return name.equals("a_position") ? 0 : 1; }

	@Override public int glGetUniformLocation(int program, String name) {
		uniformNames.put(nextId, name);
		return nextId++;
	}

	@Override public void glUseProgram(int program) { this.program = program; }
	@Override public void glBindTexture(int type, int texture) { this.texture = texture; }

	@Override public void glBindBuffer(int target, int buffer) {
		if (target == GLES20.GL_ARRAY_BUFFER)
			arrayBuffer = buffer;
	}

	@Override public void glVertexAttribPointer(int indx, int size, int type, boolean normalize, int stride, int offset) {
		if (size == 3)
			positionOffset = offset;
	}

	@Override public void glUniform1f(int location, float v0) { uniform(location, v0); }
	@Override public void glUniform1i(int location, int v0) { uniform(location, v0); }
	@Override public void glUniform3f(int location, float v0, float v1, float v2) { uniform(location, v0, v1, v2); }
	@Override public void glUniform4f(int location, float v0, float v1, float v2, float v3) { uniform(location, v0, v1, v2, v3); }

	@Override public void glUniformMatrix4fv(int location, int count, boolean transpose, FloatBuffer value) {
		float[] m = new float[16];
		value.get(m).position(0);
		uniform(location, m);
	}

	@Override public void glDrawElements(int mode, int count, int type, int offset) {
		Draw d = new Draw();
		d.program = program;
		d.texture = texture;
		d.buffer = arrayBuffer;
		d.positionOffset = positionOffset;
		d.count = count;
		// If no uniform of the current program was set, this throws NullPointerException, which GL
		// would not.
		d.uniforms = new HashMap<String, float[]>(uniforms.get(program));
		draws.add(d);
	}

	@Override public String glGetProgramInfoLog(int program) { return ""; }
	@Override public String glGetShaderInfoLog(int shader) { return ""; }
	@Override public String glGetString(int name) { return "stub"; }
	@Override public int glGetError() { return GLES20.GL_NO_ERROR; }
	@Override public void glGetIntegerv(int name, IntBuffer values) {}
	@Override public void glActiveTexture(int texture) {}
	@Override public void glAttachShader(int program, int shader) {}
	@Override public void glBlendFunc(int source, int dest) {}
	@Override public void glBufferData(int target, int size, Buffer data, int usage) {}
	@Override public void glClearColor(float r, float g, float b, float a) {}
	@Override public void glCompileShader(int shader) {}
	@Override public void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data) {}
	@Override public void glDeleteBuffers(int n, IntBuffer buffers) {}
	@Override public void glDeleteProgram(int program) {}
	@Override public void glDeleteShader(int shader) {}
	@Override public void glDeleteTextures(int n, IntBuffer textures) {}
	@Override public void glDetachShader(int program, int shader) {}
	@Override public void glDisable(int cap) {}
	@Override public void glDisableVertexAttribArray(int index) {}
	@Override public void glEnable(int cap) {}
	@Override public void glEnableVertexAttribArray(int index) {}
	@Override public void glLinkProgram(int program) {}
	@Override public void glShaderSource(int shader, String source) {}
	@Override public void glTexImage2D(int target, int level, int internalfmt, int width, int height, int border, int format, int type, Buffer data) {}
	@Override public void glTexParameterf(int target, int name, float param) {}
	@Override public void glViewport(int x, int y, int width, int height) {}
}
