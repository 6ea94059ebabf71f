/*
 * Returns a coroutine block that attaches an ad to a banner, passing the banner's context when it
 * is an Activity.
 */
package ads.banner

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import kotlinx.coroutines.CoroutineScope

internal fun attachBanner(banner: BannerView, ad: BannerAd): suspend CoroutineScope.() -> Unit = {
    banner.attachAd(ad, banner.context as? Activity)
}
