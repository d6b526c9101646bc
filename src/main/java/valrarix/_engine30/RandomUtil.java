/*
 * Returns uniform floats in [fMin, fMax) from one shared static Random.
 */
package valrarix._engine30;

import java.util.Random;

public class RandomUtil {
	
	public static Random random = new Random();
	
	public static float randomFloat(float fMin, float fMax)
	{
		return (fMax - fMin) * random.nextFloat() + fMin;
	}
}
