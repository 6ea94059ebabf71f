/*
 * Four precision levels, declared UNKNOWN, ESTIMATED, PUBLISHER_PROVIDED, then PRECISE; each
 * ordinal follows this order.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Precision levels.
 */
public enum z_2 {
    UNKNOWN,

    ESTIMATED,

    PUBLISHER_PROVIDED,

    PRECISE;

    static {
        kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
