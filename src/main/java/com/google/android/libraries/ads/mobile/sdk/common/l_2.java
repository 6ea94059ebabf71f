package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Rating levels, each with an integer code.
 */
public enum l_2 {
    /**
     * Codes are 0 to 2, with UNSPECIFIED as 0; a() exposes them.
     */
    UNSPECIFIED(0),
    CHILD(1),
    TEEN(2);

    private final int a;

    l_2(int a) {
        this.a = a;
    }

    /**
     * Returns the integer code of this level.
     *
     * @return the integer code of this level
     */
    public final int a() {
        return a;
    }

    static {
        kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
