/*
 * Turns elapsed seconds into a frame number. update accumulates time and getFrame converts it with
 * fps, counting from startFrame.
 */
package valrarix._engine30;

/**
 * Plays the frames startFrame..endFrame at fps frames a second, from the start again when loop
 * is set, else holding the last frame.
 */
public class AnimationClip {
	private final int startFrame;
	private final int endFrame;
	private final float fps;
	private final boolean loop;
	private float time;

	public AnimationClip(int startFrame, int endFrame, float fps, boolean loop) {
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.fps = fps;
		this.loop = loop;
	}

	public void update(float delta) {
		time += delta;
		// Wrapped, so a wallpaper that runs for days keeps the float precise.
		if (loop)
			time %= (endFrame - startFrame + 1) / fps;
	}

	/**
	 * Frames 0..209 at 10 fps loop every 21 s, so 21.5 s wraps to 0.5 s, which is frame 5. Without
	 * loop the cast truncates and min holds endFrame.
	 */
	public int getFrame() {
		int frame = startFrame + (int) (time * fps);
		return Math.min(frame, endFrame);
	}
}
