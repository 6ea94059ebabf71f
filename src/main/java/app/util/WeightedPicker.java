/*
 * Picks values at random in proportion to their weight, storing running weight totals as TreeMap
 * keys that map to each value.
 */
package app.util;

import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

public class WeightedPicker {

	private final NavigableMap weights = new TreeMap<>();
	private final Random random;
	private double totalWeight=0;

	public WeightedPicker(Random random) {
		this.random = random;
	}

	public void add(double weight, Object value) {
		if (weight<= 0) return;
		totalWeight += weight;
		weights.put(totalWeight, value);
	}

	public Object pick() {
		// Weights 2 and 3 give keys 2 and 5, so a draw of 2.7 selects the second value; at least
		// one positive weight must be added before calling pick.
		double randomWeight = random.nextDouble() * totalWeight;
		Map.Entry entry = weights.ceilingEntry(randomWeight);
		return entry.getValue();
	}
}
