package ads.banner

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.common.r_2
import signal.BaseSignalRequest

/**
 * Unlike BannerAdRequest, adSize may be null, and no timeout or nonPersonalized value is passed.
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
    override val adSize: AchievementDefinition?,
    override val keywords: List<AchievementDefinition>,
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
), CardModel {

    class Builder(signalType: String) :
        r_2<Builder>(signalType, null) {

        /**
         * Nothing in this Builder changes these fields, so built requests always carry a null
         * size, no keywords, no video options and isMuted false.
         */
        private var adSize: AchievementDefinition? = null
        private var keywords: List<AchievementDefinition> = listOf()
        private var videoOptions: VideoOptions? = null
        private var isMuted: Boolean = false

        fun build(): SignalRequest {
            // Arguments are positional, so reordering them shifts values into the wrong
            // parameters: u() fills signalType and d() fills adUnitId.
            return SignalRequest(
                u(),
                d(),
                e(),
                f(),
                g(),
                h(),
                i(),
                j(),
                a(),
                l(),
                m(),
                adSize,
                keywords,
                videoOptions,
                isMuted,
            )
        }

        override fun p(): Builder = this
    }
}
