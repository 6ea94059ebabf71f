/*
 * Describes a banner ad request that can only be created through its nested Builder. The builder
 * inherits the common request settings from BaseAdRequestBuilder and adds the banner size, keyword
 * list, video options and mute flag. build() reads all of them into the private constructor. The
 * shared fields are passed up to AdRequest, while the banner fields are overridden BannerRequest
 * properties held directly on this class.
 */
package ads.banner

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdRequestBuilder
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions

/**
 * Private, so instances come only from Builder.build(); the parameters without val are forwarded
 * unchanged to AdRequest.
 */
class BannerAdRequest private constructor(
    adUnitId: String,
    contentUrls: Set<String>,
    requestAgent: String,
    customTargeting: Map<String, String>,
    extras: Bundle,
    neighboringContentUrls: Set<String>,
    excludedCategories: Set<String>,
    customTargetingOptions: Map<String, String>,
    contentUrl: String,
    requestOrigin: String,
    timeoutMillis: Long,
    override val adSize: AdSize,
    override val keywords: List<AdSize>,
    override val videoOptions: VideoOptions?,
    override val isMuted: Boolean,
    nonPersonalized: Boolean,
) : AdRequest(
    adUnitId,
    contentUrls,
    requestAgent,
    customTargeting,
    extras,
    neighboringContentUrls,
    excludedCategories,
    customTargetingOptions,
    contentUrl,
    requestOrigin,
    timeoutMillis,
    nonPersonalized
), BannerRequest {

    /**
     * The ad unit ID and size are fixed when the builder is created; other settings go through the
     * inherited setters.
     */
    class Builder(adUnitId: String, adSize: AdSize) :
        BaseAdRequestBuilder<Builder>(adUnitId) {

        private val adSize: AdSize = adSize
        /**
         * Always a one-element list holding the builder's adSize; a 320x50 size gives
         * listOf(320x50).
         */
        private val keywords: List<AdSize> = listOf(adSize)
        private var videoOptions: VideoOptions? = null
        private var isMuted: Boolean = false

        fun setVideoOptions(videoOptions: VideoOptions): Builder {
            this.videoOptions = videoOptions
            // Returns self(), which is this, so chained calls keep the Builder type.
            return self()
        }

        /**
         * Throws IllegalArgumentException with the given message when getAdUnitId() returns null;
         * videoOptions stays null unless setVideoOptions was called.
         */
        fun build(): BannerAdRequest {
            return BannerAdRequest(
                adUnitId = requireNotNull(getAdUnitId()) { "Ad unit ID cannot be null." },
                contentUrls = getContentUrls(),
                requestAgent = getRequestAgent(),
                customTargeting = getCustomTargeting(),
                extras = getExtras(),
                neighboringContentUrls = getNeighboringContentUrls(),
                excludedCategories = getExcludedCategories(),
                customTargetingOptions = getCustomTargetingOptions(),
                contentUrl = getContentUrl(),
                requestOrigin = getRequestOrigin(),
                timeoutMillis = getTimeoutMillis(),
                adSize = adSize,
                keywords = keywords,
                videoOptions = videoOptions,
                isMuted = isMuted,
                nonPersonalized = getNonPersonalized(),
            )
        }

        override fun self(): Builder = this
    }
}
