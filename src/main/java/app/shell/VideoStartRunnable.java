/*
 * Carries the arguments for starting a video and, when run, builds a W0 from them plus the host's
 * context and player, then brings the player's FrameLayout to the front and adds the W0 to it. If
 * the host already has a video player, it instead logs a warning, sets the host state to 2 and
 * releases the host's connectivity, so a second video is never created over the first.
 */
package app.shell;

import android.widget.FrameLayout;

import com.unity3d.player.W0;

public final class VideoStartRunnable implements Runnable {

    public final VideoHost host;
    public final String path;
    public final int width;
    public final int height;
    public final int mode;
    public final boolean streaming;
    public final long offset;
    public final long length;

    public VideoStartRunnable(VideoHost host, String path, int width, int height, int mode, boolean streaming, long offset, long length)
    {
        this.host = host;
        this.path = path;
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.streaming = streaming;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void run() {
        if (this.host.videoPlayer != null) {
            Logger2.log(5, "Video already playing");
            this.host.state = 2;
            this.host.connectivity.release();
        } else {
            // The listener is handed this runnable, which is how VideoStopRunnable later finds the
            // same host.
            this.host.videoPlayer = new W0(
                    this.host.context,
                    this.host.player,
                    this.path,
                    this.width,
                    this.height,
                    this.mode,
                    this.streaming,
                    this.offset,
                    this.length,
                    new VideoPlayerListener(this)
            );
            if (this.host.videoPlayer != null) {
                FrameLayout frameLayout = this.host.player.getFrameLayout();
                // Raising the layout among its siblings before adding the video keeps the video
                // drawn above them.
                frameLayout.bringToFront();
                frameLayout.addView(this.host.videoPlayer);
            }
        }
    }
}
