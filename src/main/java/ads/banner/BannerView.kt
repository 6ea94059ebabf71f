/*
 * A FrameLayout that hosts one banner ad at a time. loadAd first hands any earlier load job to
 * BannerAdLoader.cancel through launchSdkJob, then starts a new load and keeps its Job. It passes
 * the caller's callback and this view into BannerAdLoadCallback. attachAd swaps in the ad's view.
 * While no ad is attached, the view reserves the last ad's size as its minimum size. removeAd and
 * destroy both detach the ad and also go through launchSdkJob, which throws when the SDK is
 * stopped and a load job exists.
 */
package ads.banner

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.internal.AdsLog
import com.google.android.libraries.ads.mobile.sdk.internal.BannerAdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.internal.BannerAdLoader
import com.google.android.libraries.ads.mobile.sdk.internal.MobileAdsComponent
import com.google.android.libraries.ads.mobile.sdk.internal.MobileAdsRuntime
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BannerView(context: Context) : FrameLayout(context) {
    var bannerAd: BannerAd? = null
        private set

    /**
     * Set only in attachAd and never cleared, so after removeAd it still holds the last attached
     * ad's size.
     */
    private var adSize: AdSize? = null
    private var loadJob: Job? = null

    private fun launchSdkJob() {
        // Runs only when an earlier load job exists, handing it to BannerAdLoader.cancel on the
        // component's background scope; throws first when the SDK is stopped.
        loadJob?.let { job ->
            if (MobileAdsRuntime.isStopped) {
                throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
            }
            (MobileAdsRuntime.component.getOrThrow("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as MobileAdsComponent).backgroundScope.get()
                .launch { BannerAdLoader.cancel(job) }
        }
    }

    internal fun attachAd(ad: BannerAd, activity: Activity?) {
        // Clearing first keeps at most one ad view in the frame.
        removeAllViews()
        bannerAd = ad
        adSize = ad.getAdSize()
        updateMinSize()

        val view = if (activity != null) ad.getView(activity) else ad.getView()

        val parent = view.parent
        // Android throws IllegalStateException when adding a view that already has a parent, so
        // the view is detached from its old parent first.
        if (parent is ViewGroup) {
            val adNetwork = ad.getResponseInfo().getMediationAdapterClassName()
            AdsLog.w("Banner view provided from $adNetwork already has a parent view. Removing its old parent.")
            parent.removeView(view)
        }

        addView(view)
    }

    // Reserves the requested size (in dp) only while no ad is attached.
    private fun updateMinSize() {
        // With an ad attached the minimum is zero; after removeAd, a 320x50 size at density 2.0
        // gives a 640x100 px minimum, truncated by toInt().
        val size = adSize
        if (bannerAd != null) {
            minimumHeight = 0
            minimumWidth = 0
        } else if (size == null) {
            minimumHeight = 0
            minimumWidth = 0
        } else {
            minimumHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.getHeight().toFloat(),
                context.resources.displayMetrics
            ).toInt()

            minimumWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.getWidth().toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }

        requestLayout()
    }

    /**
     * The ad is captured before removeAd clears the field, so it is destroyed only after its view
     * is gone.
     */
    fun destroy() {
        val ad = bannerAd
        removeAd()
        ad?.destroy()
    }

    fun loadAd(adRequest: BannerAdRequest, adLoadCallback: AdLoadCallback<BannerAd>) {
        launchSdkJob()
        loadJob = BannerAdLoader.load(adRequest, BannerAdLoadCallback(adLoadCallback, this), true)
    }

    /**
     * Detaches the ad without destroying it and hands it to the caller; bannerAd is nulled before
     * updateMinSize so the reserved size applies.
     */
    fun removeAd(): BannerAd? {
        val ad = bannerAd
        bannerAd = null
        removeAllViews()
        launchSdkJob()
        updateMinSize()
        return ad
    }
}
