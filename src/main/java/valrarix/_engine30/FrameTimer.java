/*
 * Tracks frame timing from the wall clock. Each call to update measures the gap since the previous
 * call, clamps it to 0..0.1 seconds, adds it to running totals, and averages it with the four
 * previous deltas. The static total time drives the wave helpers, and constructing a new timer
 * resets it.
 */
package valrarix._engine30;

public class FrameTimer {
	public long nowMillis;
	public long elapsedMillis;
	public float elapsedSeconds;
	public float delta;
	public float smoothedDelta;
	public int deltaMillis;
	
	private static float totalTime = 0.0f;
	private long lastMillis;
	
	private float minFps = 10;
	private float maxDelta = 1f / minFps;
	private final float[] deltaHistory = new float[5];
	
	private static FrameTimer instance = null;
	
	public FrameTimer(){
		reset();
		instance = this;
				
		for (int i = 0; i < deltaHistory.length; i++)
			deltaHistory[i] = 1f/60f;
	}
		
	public static float wave(float shift, float amp, float offset, float freq){
		return wave(totalTime, shift, amp, offset, freq);
	}
	
	// sine wave over pos; 6.2831855F is two pi
	public static float wave(float pos, float shift, float amp, float offset, float freq)
	{
		return (float) (Math.sin((double) ((pos + offset) * 6.2831855F) * freq) * amp + shift);
	}
	
	private void reset(){
		nowMillis = System.currentTimeMillis();
		elapsedMillis = 0;
		elapsedSeconds = 0;
		// Treats the last frame as 16 ms ago, so the first delta is 0.016 rather than zero.
		lastMillis = nowMillis - 1000 / 60;
		delta = (nowMillis - lastMillis) / 1000f;
		deltaMillis = (int)(nowMillis - lastMillis);
		totalTime = 0;
	}	
	
	public void update(){
		lastMillis = nowMillis;
		nowMillis = readClock();
		
		delta = (nowMillis - lastMillis) / 1000f;
	
		if (delta > maxDelta)
			delta = maxDelta;
		
		if (delta < 0)
			delta = 0;
		
		deltaMillis = (int)(delta * 1000);
		elapsedMillis += deltaMillis;
		elapsedSeconds += delta;
		totalTime += delta;
		
		smoothedDelta = delta;
				
		//average deltas
		for (int i = 1; i < deltaHistory.length; i++) {
			smoothedDelta += deltaHistory[i];			
			deltaHistory[i-1] = deltaHistory[i];
		}
		
		deltaHistory[deltaHistory.length - 1] = delta;
		smoothedDelta /= deltaHistory.length;		
	}
	
	protected long readClock(){
		return System.currentTimeMillis();
	}
}
