package ads.banner

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.common.i_2
import com.google.android.libraries.ads.mobile.sdk.common.n_2

/**
 * The constructor is private, so every instance comes from Builder.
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
    override val adSize: AchievementDefinition,
    override val keywords: List<AchievementDefinition>,
    override val videoOptions: VideoOptions?,
    override val isMuted: Boolean,
    nonPersonalized: Boolean,
) : i_2(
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
), CardModel {

    /**
     * The size is fixed at construction, and keywords always holds exactly that one size. isMuted
     * stays false because no setter here changes it.
     */
    class Builder(adUnitId: String, adSize: AchievementDefinition) :
        n_2<Builder>(adUnitId) {

        private val adSize: AchievementDefinition = adSize
        private val keywords: List<AchievementDefinition> = listOf(adSize)
        private var videoOptions: VideoOptions? = null
        private var isMuted: Boolean = false

        fun setVideoOptions(videoOptions: VideoOptions): Builder {
            this.videoOptions = videoOptions
            // Returns p(), which is this, so chained calls keep the Builder type.
            return p()
        }

        fun build(): BannerAdRequest {
            return BannerAdRequest(
                adUnitId = requireNotNull(d()) { "Ad unit ID cannot be null." },
                contentUrls = e(),
                requestAgent = f(),
                customTargeting = g(),
                extras = h(),
                neighboringContentUrls = i(),
                excludedCategories = j(),
                customTargetingOptions = a(),
                contentUrl = l(),
                requestOrigin = m(),
                timeoutMillis = k(),
                adSize = adSize,
                keywords = keywords,
                videoOptions = videoOptions,
                isMuted = isMuted,
                nonPersonalized = n(),
            )
        }

        /**
         * Lets the generic base's setters return this concrete Builder for chaining.
         */
        override fun p(): Builder = this
    }
}
