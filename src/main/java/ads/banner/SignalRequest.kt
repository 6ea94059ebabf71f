/*
 * A banner-typed signal request, created only through its nested Builder. The builder's base class
 * supplies the signal type and the common targeting fields. build() passes them positionally to
 * the private constructor, which forwards them to BaseSignalRequest. The banner fields are
 * overridden BannerRequest properties. Unlike BannerAdRequest, adSize is nullable, keywords start
 * empty, and there is no timeout or non-personalized argument.
 */
package ads.banner

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerRequest
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.signal.BaseSignalRequest
import com.google.android.libraries.ads.mobile.sdk.signal.BaseSignalRequestBuilder

/**
 * The concrete collection types here require the base builder's getters to return LinkedHashSet,
 * HashSet and LinkedHashMap values.
 */
class SignalRequest private constructor(
    signalType: String,
    adUnitId: String,
    contentUrls: LinkedHashSet<String>,
    requestAgent: String,
    customTargeting: LinkedHashMap<String, String>,
    extras: Bundle,
    neighboringContentUrls: HashSet<String>,
    excludedCategories: HashSet<String>,
    customTargetingOptions: LinkedHashMap<String, String>,
    contentUrl: String,
    requestOrigin: String,
    override val adSize: AdSize?,
    override val keywords: List<AdSize>,
    override val videoOptions: VideoOptions?,
    override val isMuted: Boolean,
) : BaseSignalRequest(
    signalType,
    adUnitId,
    contentUrls,
    requestAgent,
    customTargeting,
    extras,
    neighboringContentUrls,
    excludedCategories,
    customTargetingOptions,
    contentUrl,
    requestOrigin
), BannerRequest {

    class Builder(signalType: String) :
        BaseSignalRequestBuilder<Builder>(signalType, null) {

        /**
         * The defaults are a null size, empty keywords, null video options and unmuted; build()
         * copies whatever these hold.
         */
        private var adSize: AdSize? = null
        private var keywords: List<AdSize> = listOf()
        private var videoOptions: VideoOptions? = null
        private var isMuted: Boolean = false

        fun build(): SignalRequest {
            // Arguments are positional, so reordering them shifts values into the wrong
            // parameters: getSignalType() fills signalType and getAdUnitId() fills adUnitId.
            return SignalRequest(
                getSignalType(),
                getAdUnitId(),
                getContentUrls(),
                getRequestAgent(),
                getCustomTargeting(),
                getExtras(),
                getNeighboringContentUrls(),
                getExcludedCategories(),
                getCustomTargetingOptions(),
                getContentUrl(),
                getRequestOrigin(),
                adSize,
                keywords,
                videoOptions,
                isMuted,
            )
        }

        /**
         * Returning this lets inherited setters chain while keeping the Builder type.
         */
        override fun self(): Builder = this
    }
}
