// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the SDK's ad loader job.
// Plain stand-in: nothing is fetched; the callback gets a no-fill error and the returned job is
// already complete.
package com.google.android.libraries.ads.mobile.sdk.internal;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class BannerAdLoader {
    private BannerAdLoader() {
    }

    public static Job load(AdRequest request, AdLoadCallback<?> callback, boolean isBanner) {
        CompletableJob job = JobKt.Job(null);
        if (callback != null) {
            callback.onAdFailedToLoad(new LoadAdError(LoadAdError.CODE_NO_FILL, "No fill."));
        }
        job.complete();
        return job;
    }

    public static void cancel(Job job) {
        job.cancel((CancellationException) null);
    }
}
