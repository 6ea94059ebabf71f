package ads.banner

import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.m9_2
import ads_mobile_sdk.mt0
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import b.m_2
import com.google.android.libraries.ads.mobile.sdk.common.g_2
import kotlinx.coroutines.launch

/**
 * Reserves the requested ad size as a minimum while empty, and hosts at most one ad view at a
 * time.
 */
class BannerView(context: Context) : FrameLayout(context) {
    var bannerAd: Card? = null
        private set

    private var adSize: AchievementDefinition? = null
    private var loadJob: jg.g_2? = null

    private fun launchSdkJob() {
        // Runs only when an earlier load job exists, handing it to m_2.c on the fb0.u scope;
        // throws first when gt0.b is set.
        loadJob?.let { job ->
            if (gt0.b) {
                throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
            }
            (gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).u.get()
                .launch { m_2.c(job) }
        }
    }

    internal fun attachAd(ad: Card, activity: Activity?) {
        removeAllViews()
        bannerAd = ad
        adSize = ad.getAdSize()
        updateMinSize()

        val view = if (activity != null) ad.getView(activity) else ad.getView()

        // A view can have only one parent, and addView throws if it still has one, so it is
        // detached first.
        val parent = view.parent
        if (parent is ViewGroup) {
            val adNetwork = ad.getResponseInfo().b()
            mt0.c("Banner view provided from $adNetwork already has a parent view. Removing its old parent.")
            parent.removeView(view)
        }

        addView(view)
    }

    // Reserves the requested size (in dp) only while no ad is attached.
    private fun updateMinSize() {
        val size = adSize
        if (bannerAd != null) {
            minimumHeight = 0
            minimumWidth = 0
        } else if (size == null) {
            minimumHeight = 0
            minimumWidth = 0
        } else {
            // Values are in dp: 50 at density 2.0 gives 100 px.
            minimumHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.b().toFloat(),
                context.resources.displayMetrics
            ).toInt()

            minimumWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.e().toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }

        requestLayout()
    }

    /**
     * The ad is read before removeAd clears bannerAd, and destroyed only after its view is
     * detached.
     */
    fun destroy() {
        val ad = bannerAd
        removeAd()
        ad?.destroy()
    }

    fun loadAd(adRequest: BannerAdRequest, adLoadCallback: g_2) {
        launchSdkJob()
        // launchSdkJob must run before this line, while loadJob still holds the previous job.
        loadJob = m_2.a(adRequest, m9_2(adLoadCallback, this), true)
    }

    /**
     * Returns the detached ad without destroying it. adSize is kept, so the empty view reserves
     * that size again.
     */
    fun removeAd(): Card? {
        val ad = bannerAd
        bannerAd = null
        removeAllViews()
        launchSdkJob()
        updateMinSize()
        return ad
    }
}
