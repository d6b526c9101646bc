/*
 * Reads a mesh file into two GL buffer objects, then draws one animation frame at a time. The
 * vertex buffer holds every texture coordinate first, then frame 0's positions, then frame 1's,
 * and so on. draw points the position attribute at the chosen frame's block, while every frame
 * shares the same coordinates and indices. Construction needs a current GL context;
 * GraphicsContext.Meshes builds the meshes and caches them by name.
 */
package valrarix._engine30;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * A mesh from assets/meshes/NAME.mesh, in the engine's own big-endian format: the vertex,
 * index and frame counts (ints), a texture coordinate pair per vertex, the triangle indices
 * (shorts), then for each animation frame a position (x, y, z) per vertex. The coordinates and
 * every frame's positions go into one vertex buffer, the indices into an index buffer.
 */
public class Mesh {
	public final int vertexCount;
	public final int indexCount;
	public final int frameCount;
	public final int vertexBuffer;
	public final int indexBuffer;

	Mesh(Context context, String name) {
		FloatBuffer vertices;
		ShortBuffer indices;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(context.getAssets().open("meshes/" + name + ".mesh")))) {
			vertexCount = in.readInt();
			indexCount = in.readInt();
			frameCount = in.readInt();
			// Room for every float in the file. For example, 100 vertices with 3 frames need
			// 100*(2+9) = 1100 floats, 4400 bytes.
			vertices = ByteBuffer.allocateDirect(vertexCount * (2 + 3 * frameCount) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			indices = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
			// The coordinates are the first block of the vertex buffer. The indices after them in
			// the file go to their own buffer.
			for (int i = 0; i < vertexCount * 2; i++)
				vertices.put(in.readFloat());
			for (int i = 0; i < indexCount; i++)
				indices.put(in.readShort());
			// Positions for all frames follow, right after the coordinates.
			for (int i = 0; i < vertexCount * 3 * frameCount; i++)
				vertices.put(in.readFloat());
		} catch (IOException e) {
			throw new RuntimeException("Mesh " + name + " cannot be read", e);
		}

		IntBuffer ids = IntBuffer.allocate(2);
		GL20.gl.glGenBuffers(2, ids);
		vertexBuffer = ids.get(0);
		indexBuffer = ids.get(1);
		GL20.gl.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
		// position(0) rewinds after the puts so GL copies from the first float; the size is in
		// bytes.
		GL20.gl.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.capacity() * 4, vertices.position(0), GLES20.GL_STATIC_DRAW);
		GL20.gl.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
		GL20.gl.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexCount * 2, indices.position(0), GLES20.GL_STATIC_DRAW);
	}

	/**
	 * Draws the frame (wrapped to the frames the mesh has) with the shader in use.
	 */
	void draw(ShaderProgram shader, int frame) {
		GL20.gl.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
		GL20.gl.glEnableVertexAttribArray(shader.texcoordAttrib);
		GL20.gl.glVertexAttribPointer(shader.texcoordAttrib, 2, GLES20.GL_FLOAT, false, 0, 0);
		GL20.gl.glEnableVertexAttribArray(shader.positionAttrib);
		// Byte offset of the frame's positions. With 100 vertices and 3 frames, frame 4 wraps to
		// 1, giving 100*(2+3)*4 = 2000: past 800 bytes of coordinates and 1200 of frame 0.
		GL20.gl.glVertexAttribPointer(shader.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, vertexCount * (2 + 3 * (frame % frameCount)) * 4);
		GL20.gl.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
		// Indices are read as shorts but drawn as unsigned, so they address vertices 0..65535.
		GL20.gl.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
	}
}
