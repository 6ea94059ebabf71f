package app.math;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Utility methods built on top of {@link MathBase}.
 */
public abstract class MathUtils extends MathBase {

    /**
     * Clamps {@code val} to the inclusive range {@code [min, max]}.
     * <p>
     * If {@code val < min}, returns {@code min}. If {@code val > max}, returns
     * {@code max}. Otherwise returns {@code val}.
     * <p>
     * Example: {@code clamp(12, 0, 10)} returns {@code 10}.
     *
     * @param val the value to clamp; may be any {@code int}
     * @param min lower bound (inclusive)
     * @param max upper bound (inclusive)
     * @return the clamped value
     */
    public static int clamp(final int val, final int min, final int max) {
        // Checked first: with min above max, the nesting below would return max for every val,
        // hiding the inverted range.
        Preconditions.checkArgument(
                min <= max,
                "min (%s) must be less than or equal to max (%s)", min, max);
        // Raise to min, then cap at max; clamp(-3, 0, 10) gives max(-3, 0) = 0, then min(0, 10) =
        // 0.
        return Math.min(Math.max(val, min), max);
    }

    /**
     * Saturating conversion from {@code long} to {@code int}.
     * <p>
     * If {@code value > Integer.MAX_VALUE}, returns {@code Integer.MAX_VALUE}.
     * If {@code value < Integer.MIN_VALUE}, returns {@code Integer.MIN_VALUE}.
     * Otherwise returns {@code (int) value}.
     * <p>
     * Example: {@code toIntClamped(Long.MAX_VALUE)} returns {@code Integer.MAX_VALUE}.
     *
     * @param value the long value to downcast
     * @return a representable {@code int} using saturation on overflow
     */
    public static int toIntClamped(final long value) {
        // Integer.MAX_VALUE widens to long here, so 3_000_000_000L returns Integer.MAX_VALUE
        // instead of wrapping to -1294967296.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            // Only in-range values reach the cast, so narrowing never changes the value.
            return (int) value;
        }
    }
}
