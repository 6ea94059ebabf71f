// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the SDK component that provides its background coroutine scope.
package com.google.android.libraries.ads.mobile.sdk.internal;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class MobileAdsComponent {
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());

    public final Provider<CoroutineScope> backgroundScope = () -> scope;
}
