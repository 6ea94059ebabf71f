/*
 * Counts how often each object is passed to increment, in a HashMap from object to Integer.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Histogram {

	private final Map counts = new HashMap<>();

	public void increment(Object o) {

		Integer i = (Integer) counts.get(o);
		if (i == null) {
			counts.put(o, 1);
		} else {
			counts.put(o, i + 1);
		}
	}

	public Set entries() {
		return counts.entrySet();
	}

	@Override
	public String toString() {

		return counts.toString();
	}
}
