/*
 * Implements U0 while keeping a link to the VideoStartRunnable that created it, through which
 * VideoStopRunnable reaches the host.
 */
package app.shell;

import com.unity3d.player.U0;

public final class VideoPlayerListener implements U0 {

    public final VideoStartRunnable starter;

    public VideoPlayerListener(VideoStartRunnable starter) {
        this.starter = starter;
    }
}
