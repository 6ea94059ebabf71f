// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the banner request interface (its size, sizes,
// video options and mute flag). Kotlin, because Kotlin classes override these as properties.
package com.google.android.libraries.ads.mobile.sdk.banner

import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions

interface BannerRequest {
    val adSize: AdSize?
    val keywords: List<AdSize>
    val videoOptions: VideoOptions?
    val isMuted: Boolean
}
