package ads.banner

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Non-Activity contexts fall back to getView() without an activity.
 */
internal fun attachBanner(banner: BannerView, ad: Card): suspend CoroutineScope.() -> Unit = {
    banner.attachAd(ad, banner.context as? Activity)
}
