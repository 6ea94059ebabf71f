package ads.banner

import com.google.android.libraries.ads.mobile.sdk.common.e_2
import com.google.android.libraries.ads.mobile.sdk.common.y_2

/**
 * Only a has a default body, so implementers need not override it.
 */
interface AdEventListener : e_2, y_2 {
    override fun a(name: String, eventData: String?) {
        // 기본값은 아무것도 하지 않음
    }
}
