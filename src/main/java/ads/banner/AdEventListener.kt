package ads.banner

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AppEventCallback

/**
 * Only onAppEvent has a default body, so implementers need not override it.
 */
interface AdEventListener : AdEventCallback, AppEventCallback {
    override fun onAppEvent(name: String, eventData: String?) {
        // 기본값은 아무것도 하지 않음
    }
}
