package com.google.android.libraries.ads.mobile.sdk.common;

/** Interface contract for providing video lifecycle callbacks. */
public interface e0_2 {

    /** Callbacks for the stages of video playback. */
    interface a_2 {

        /** Call this when the video starts. */
        void onVideoStart();

        /**
         * Call this when the video is muted or unmuted.
         *
         * @param isMuted true if the video is muted, otherwise false
         */
        void onVideoMute(boolean isMuted);

        /** Call this when the video is paused. */
        void onVideoPause();

        /** Call this when the video is playing. */
        void onVideoPlay();

        /** Call this when the video is finished playing. */
        void onVideoEnd();
    }

    /**
     * Gets the video lifecycle callbacks.
     *
     * @return the video lifecycle callbacks
     */
    a_2 getVideoLifecycleCallbacks();
}
