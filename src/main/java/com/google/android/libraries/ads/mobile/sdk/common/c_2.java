package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Corner positions, each with an integer code.
 */
public enum c_2 {
    /**
     * Codes run 0 to 3 clockwise from top left; a() returns them, so renumbering changes what
     * callers receive.
     */
    TOP_LEFT(0),
    TOP_RIGHT(1),
    BOTTOM_RIGHT(2),
    BOTTOM_LEFT(3);

    private final int a;

    c_2(int a) {
        this.a = a;
    }

    /**
     * Returns the integer code of this corner.
     *
     * @return the integer code of this corner
     */
    public final int a() {
        return a;
    }

    static {
        kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
