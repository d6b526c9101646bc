/*
 * Adapts the engine's GL20 interface to Android's OpenGL ES 2.0 bindings. Every override passes
 * its arguments unchanged to the GLES20 static method of the same name and returns its result,
 * with no checks, caching or error handling added. GLES20 acts on the EGL context that is current
 * on the calling thread, so each method must be called from the thread that owns the current GL
 * context. Shader setup follows the usual GL order: create, set source, compile, attach, link,
 * then use.
 */
package valrarix._engine30;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Lint's NewApi check is silenced for the whole class, so calls above the module's minimum API
 * level raise no warning here.
 */
@SuppressLint("NewApi")
class AndroidGL20 extends GL20 {

	@Override
	public void glActiveTexture(int texture) {
		GLES20.glActiveTexture(texture);
	}

	@Override
	public void glAttachShader(int program, int shader) {
		GLES20.glAttachShader(program, shader);
	}

	@Override	
	public void glBindBuffer(int target, int buffer) {
		GLES20.glBindBuffer(target, buffer);	
	}

	@Override
	public void glBindTexture(int type, int texture) {
		GLES20.glBindTexture(type, texture);
	}

	@Override
	public void glBlendFunc(int source, int dest) {
		GLES20.glBlendFunc(source, dest);
	}

	@Override
	public void glBufferData(int target, int size, Buffer data, int usage) {
		GLES20.glBufferData(target, size, data, usage);
	}

	@Override
	public void glClearColor(float r, float g, float b, float a) {
		GLES20.glClearColor(r, g, b, a);
	}

	@Override
	public void glCompileShader(int shader) {
		GLES20.glCompileShader(shader);
	}

	@Override
	public void glCompressedTexImage2D(int target, int level,
			int internalformat, int width, int height, int border,
			int imageSize, Buffer data) {
		GLES20.glCompressedTexImage2D(target, level, internalformat, width, height, border, imageSize, data);
	}

	@Override
	public int glCreateProgram() {
		return GLES20.glCreateProgram();
	}

	@Override
	public int glCreateShader(int type) {
		return GLES20.glCreateShader(type);
	}

	@Override
	public void glDeleteBuffers(int n, IntBuffer buffers) {
		GLES20.glDeleteBuffers(n , buffers);
		
	}

	@Override
	public void glDeleteProgram(int program) {
		GLES20.glDeleteProgram(program);	
	}

	@Override
	public void glDeleteShader(int shader) {
		GLES20.glDeleteShader(shader);
	}

	@Override
	public void glDeleteTextures(int n, IntBuffer textures) {
		GLES20.glDeleteTextures(n, textures);		
	}

	@Override
	public void glDetachShader(int program, int shader) {
		GLES20.glDetachShader(program, shader);
	}

	@Override
	public void glDisable(int cap) {
		GLES20.glDisable(cap);
	}

	@Override
	public void glDisableVertexAttribArray(int index) {
		GLES20.glDisableVertexAttribArray(index);
	}

	@Override
	public void glDrawElements(int mode, int count, int type, int offset) {
		GLES20.glDrawElements(mode, count, type, offset);
	}

	@Override
	public void glEnable(int cap) {
		GLES20.glEnable(cap);
	}

	@Override
	public void glEnableVertexAttribArray(int index) {
		GLES20.glEnableVertexAttribArray(index);
	}

	@Override
	public void glGenBuffers(int n, IntBuffer buffers) {
		GLES20.glGenBuffers(n, buffers);
	}

	@Override
	public void glGenTextures(int n, IntBuffer textures) {
		GLES20.glGenTextures(n, textures);
	}

	@Override
	public int glGetAttribLocation(int program, String name) {
		return GLES20.glGetAttribLocation(program, name);
	}

	@Override
	public int glGetError() {
		return GLES20.glGetError();
	}

	@Override
	public void glGetIntegerv(int name, IntBuffer values) {
		GLES20.glGetIntegerv(name, values);		
	}

	@Override
	public String glGetProgramInfoLog(int program) {
		return GLES20.glGetProgramInfoLog(program);
	}

	@Override
	public void glGetProgramiv(int program, int name, IntBuffer param) {
		GLES20.glGetProgramiv(program, name, param);
	}

	@Override
	public String glGetShaderInfoLog(int shader) {
		return GLES20.glGetShaderInfoLog(shader);
	}

	@Override
	public void glGetShaderiv(int shader, int name, IntBuffer param) {
		GLES20.glGetShaderiv(shader, name, param);	
	}

	@Override
	public String glGetString(int name) {
		return GLES20.glGetString(name);
	}

	@Override
	public int glGetUniformLocation(int program, String name) {
		// Returns -1 for names that are not active uniforms; setting a uniform at -1 is silently
		// ignored by GL.
		return GLES20.glGetUniformLocation(program, name);
	}

	@Override
	public void glLinkProgram(int program) {
		GLES20.glLinkProgram(program);
	}

	@Override
	public void glShaderSource(int shader, String source) {
		GLES20.glShaderSource(shader, source);
	}

	@Override
	public void glTexImage2D(int target, int level, int internalfmt, int width,
			int height, int border, int format, int type, Buffer data) {
		GLES20.glTexImage2D(target, level, internalfmt, width, height, border, format, type, data);		
	}

	@Override
	public void glTexParameterf(int target, int name, float param) {
		GLES20.glTexParameterf(target, name, param);
		
	}

	@Override
	public void glUniform1f(int location, float v0) {
		GLES20.glUniform1f(location, v0);
	}

	@Override
	public void glUniform1i(int location, int v0) {
		GLES20.glUniform1i(location, v0);
	}

	@Override
	public void glUniform3f(int location, float v0, float v1, float v2) {
		GLES20.glUniform3f(location, v0, v1, v2);
	}

	@Override
	public void glUniform4f(int location, float v0, float v1, float v2, float v3) {
		GLES20.glUniform4f(location, v0, v1, v2, v3);
	}

	@Override
	public void glUniformMatrix4fv(int location, int count, boolean transpose,
			FloatBuffer value) {
		GLES20.glUniformMatrix4fv(location, count, transpose, value);
	}

	@Override
	public void glUseProgram(int program) {
		GLES20.glUseProgram(program);
	}

	@Override
	public void glVertexAttribPointer(int indx, int size, int type,
			boolean normalize, int stride, int offset) {
		GLES20.glVertexAttribPointer(indx, size, type, normalize, stride, offset);	
	}

	@Override
	public void glViewport(int x, int y, int width, int height) {
		GLES20.glViewport(x, y, width, height);	
	}
}
