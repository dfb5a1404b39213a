// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.utils.javolution;

import java.util.Random;

public final class MathLib {
	private static final Random RANDOM = new Random();

	/** low 以上 high 以下の整数。 */
	public static int random(int low, int high) {
		return low + RANDOM.nextInt(high - low + 1);
	}
}
