/*
 * A Random seeded at construction; nextInt(int) only delegates, and the long constructor also
 * stores its seed.
 */
package app.util;

import java.util.Random;

public class SeededRandom extends Random {

	private long seed;

	public SeededRandom(int seed) {

		super(seed);
	}

	@Override
	public int nextInt(int n) {

		int nextInt = super.nextInt(n);
		return nextInt;
	}

	public SeededRandom(long seed) {
		super(seed);
		this.seed = seed;
	}
}
