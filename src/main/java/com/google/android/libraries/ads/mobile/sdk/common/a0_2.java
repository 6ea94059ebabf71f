package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * A marker interface.
 */
public interface a0_2 {}
