/*
 * Declares every OpenGL ES 2.0 call the engine makes as an abstract method shaped like GLES20's.
 * All rendering then goes through one replaceable object. Shaders, textures and meshes call
 * GL20.gl rather than GLES20, so a test can assign an object that reports chosen results. Handles
 * and locations come back as ints; statuses and generated names come through the caller's
 * IntBuffer.
 */
package valrarix._engine30;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * The OpenGL ES 2.0 calls the engine makes. All GL work of the engine goes through gl, which a
 * device implementation (AndroidGL20) fills by default.
 */
public abstract class GL20 {
	/**
	 * Static and shared by every caller in the process, so assigning it changes what all later
	 * engine calls reach. Its calls must run on the thread whose GL context is current, which here
	 * is the GLSurfaceView's GL thread.
	 */
	public static GL20 gl = new AndroidGL20();

	public abstract void glActiveTexture(int texture);
	public abstract void glAttachShader(int program, int shader);
	public abstract void glBindBuffer(int target, int buffer);
	public abstract void glBindTexture(int type, int texture);
	public abstract void glBlendFunc(int source, int dest);
	/**
	 * size is in bytes, not elements; Mesh passes four bytes per float.
	 */
	public abstract void glBufferData(int target, int size, Buffer data, int usage);
	public abstract void glClearColor(float r, float g, float b, float a);
	public abstract void glCompileShader(int shader);
	public abstract void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data);
	public abstract int glCreateProgram();
	public abstract int glCreateShader(int type);
	public abstract void glDeleteBuffers(int n, IntBuffer buffers);
	public abstract void glDeleteProgram(int program);
	public abstract void glDeleteShader(int shader);
	public abstract void glDeleteTextures(int n, IntBuffer textures);
	public abstract void glDetachShader(int program, int shader);
	public abstract void glDisable(int cap);
	public abstract void glDisableVertexAttribArray(int index);
	/**
	 * offset is a byte offset into the bound element buffer, so indices must already be in a
	 * buffer object.
	 */
	public abstract void glDrawElements(int mode, int count, int type, int offset);
	public abstract void glEnable(int cap);
	public abstract void glEnableVertexAttribArray(int index);
	public abstract void glGenBuffers(int n, IntBuffer buffers);
	public abstract void glGenTextures(int n, IntBuffer textures);
	public abstract int glGetAttribLocation(int program, String name);
	public abstract int glGetError();
	public abstract void glGetIntegerv(int name, IntBuffer values);
	public abstract String glGetProgramInfoLog(int program);
	public abstract void glGetProgramiv(int program, int name, IntBuffer param);
	public abstract String glGetShaderInfoLog(int shader);
	public abstract void glGetShaderiv(int shader, int name, IntBuffer param);
	public abstract String glGetString(int name);
	public abstract int glGetUniformLocation(int program, String name);
	public abstract void glLinkProgram(int program);
	public abstract void glShaderSource(int shader, String source);
	public abstract void glTexImage2D(int target, int level, int internalfmt, int width, int height, int border, int format, int type, Buffer data);
	public abstract void glTexParameterf(int target, int name, float param);
	public abstract void glUniform1f(int location, float v0);
	public abstract void glUniform1i(int location, int v0);
	public abstract void glUniform3f(int location, float v0, float v1, float v2);
	public abstract void glUniform4f(int location, float v0, float v1, float v2, float v3);
	/**
	 * value must hold count 4x4 matrices from its current position. GraphicsContext rewinds its
	 * buffer before each call.
	 */
	public abstract void glUniformMatrix4fv(int location, int count, boolean transpose, FloatBuffer value);
	public abstract void glUseProgram(int program);
	/**
	 * The last argument is a byte offset into the bound array buffer; Mesh uses it to pick an
	 * animation frame.
	 */
	public abstract void glVertexAttribPointer(int indx, int size, int type, boolean normalize, int stride, int offset);
	public abstract void glViewport(int x, int y, int width, int height);
}

