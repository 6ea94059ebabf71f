/*
 * Static helpers for comparing numbers, converting between int arrays and lists, and drawing
 * random ints and list elements.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

abstract public class RandomUtils {

	public static int compareInts(int p, int position) {

		if (p < position) {
			return -1;
		} else if (p == position) {
			return 0;
		} else {
			return 1;
		}
	}

	public static int compareLongs(long p, long position) {

		if (p < position) {
			return -1;
		} else if (p == position) {
			return 0;
		} else {
			return 1;
		}
	}

	public static List toList(int[] reversed) {

		List l = new ArrayList<>(reversed.length);
		for (int i : reversed) {
			l.add(i);
		}
		return l;
	}

	public static int[] toIntArray(List i) {

		int[] r = new int[i.size()];
		for (int j = 0, iSize = i.size(); j < iSize; j++) {
			int s = (int) i.get(j);
			r[j] = s;
		}
		return r;
	}

	/**
	 * Both bounds are inclusive: min 3 and max 5 give nextInt(3), which returns 0 to 2, shifted to
	 * 3 to 5.
	 */
	public static int nextIntInRange(Random r, int min, int max) {

		int i = r.nextInt((max - min) + 1) + min;
		return i;
	}

	/**
	 * An empty array makes nextInt(0) throw IllegalArgumentException.
	 */
	public static Object randomElement(Object[] list, Random random) {

		int idx = random.nextInt(list.length);
		return list[idx];
	}

	public static Object randomListElement(List list, Random random) {

		int idx = random.nextInt(list.size());
		return list.get(idx);
	}

	/**
	 * Returns count different elements in random order by drawing with replacement and skipping
	 * repeats; the distinct-value check lets the loop finish. When count equals the list size, a
	 * copy of the whole list is returned in its original order.
	 */
	public static List pickDistinct(List items, int count, Random random) {

		List pick = new ArrayList<>();
		if (items.size() < count) {
			throw new RuntimeException("randomListItems count>items.count" + items.size() + ", " + count);
		} else if (items.size() == count) {
			return new ArrayList<>(items);
		} else if (new HashSet<>(items).size() < count) {
			throw new RuntimeException("randomListItems count>items.count" + items.size() + ", " + count);
		}

		while (pick.size() < count) {
			Object item = randomListElement(items, random);
			if (!pick.contains(item)) {
				pick.add(item);
			}
		}
		return pick;
	}
}
