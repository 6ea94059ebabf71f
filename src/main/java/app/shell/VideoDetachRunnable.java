/*
 * Tears down the host's video player: removes its view, clears attached, destroys it, nulls the
 * reference and runs the release task if one is set. The player's onResume runs even when no video
 * was present.
 */
package app.shell;

public final class VideoDetachRunnable implements Runnable {

    public final VideoHost host;

    public VideoDetachRunnable(VideoHost videoHost)
    {
        this.host = videoHost;
    }

    @Override
    public void run() {
        if (this.host.videoPlayer != null) {
            this.host.player.removeViewFromPlayer(this.host.videoPlayer);
            this.host.attached = false;
            this.host.videoPlayer.destroyPlayer();
            this.host.videoPlayer = null;
            if (this.host.releaseTask != null) {
                this.host.releaseTask.a();
            }
        }

        this.host.player.onResume();
    }
}
