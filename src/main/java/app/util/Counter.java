/*
 * Keeps an integer count per key in a HashMap and can pick a key at random, weighted by its count,
 * through WeightedPicker. decrement removes a key when its count reaches zero, while incrementBy
 * can store zero or negative counts; randomPick skips those because the picker ignores weights
 * that are not above zero.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Counter {

	private final Map counts = new HashMap<>();

	public Counter() {
	}

	public void increment(Object o) {

		Integer i = (Integer) counts.get(o);
		if (i == null) {
			counts.put(o, 1);
		} else {
			counts.put(o, i + 1);
		}
	}

	public void incrementBy(Object memberId, int by) {

		Integer i = (Integer) counts.get(memberId);
		if (i == null) {
			counts.put(memberId, by);
		} else {
			counts.put(memberId, i + by);
		}
	}

	public void decrement(Object o) {

		Integer i = (Integer) counts.get(o);
		if (i == null || i == 0) {
			// A key that is absent, or whose count is 0, cannot be decremented, so this throws.
			throw new RuntimeException("Can't decrement for: " + o);
		} else if (i == 1) {
			counts.remove(o);
		} else {
			counts.put(o, i - 1);
		}
	}

	public int total() {
		int i = 0;
		for (Object o : entries()) {
			Map.Entry e = (Map.Entry) o;
			i+=(int)e.getValue();
		}
		return i;
	}

	public int getCount(Object generic) {

		Integer integer = (Integer) counts.get(generic);
		return integer == null ? 0 : integer;
	}

	public Set<Map.Entry<Object, Integer>> entries() {
		return counts.entrySet();
	}

	/**
	 * Returns the live map, so changes made through it change this counter.
	 */
	public Map getMap() {

		return counts;
	}

	public Object randomPick(Random pickRandom) {

		WeightedPicker picker = new WeightedPicker(pickRandom);
		for (Object o : counts.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			picker.add(Integer.class.cast(entry.getValue()), entry.getKey());
		}
		Object o = picker.pick();
		return o;
	}

	@Override
	public String toString() {

		return counts.toString();
	}

	public Counter(Map m) {

		for (Object o : m.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			incrementBy(e.getKey(), (Integer) e.getValue());
		}
	}
}
