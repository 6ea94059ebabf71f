package app.util;

import java.util.Random;

/**
 * Typed WeightedPicker: pick() returns the value type, and isEmpty() tells whether any value
 * with a positive weight was added.
 */
public class WeightedPicker2<T> extends WeightedPicker {
    private int count;

    public WeightedPicker2(Random random) {
        super(random);
    }

    @Override
    public void add(double weight, Object value) {
        if (weight > 0) {
            count++;
        }
        super.add(weight, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T pick() {
        return (T) super.pick();
    }

    public boolean isEmpty() {
        return count == 0;
    }
}
