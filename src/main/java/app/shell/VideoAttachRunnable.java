/*
 * Adds the host's current video player to the player, marks the host attached and gives the video
 * view focus; does nothing when no video player exists.
 */
package app.shell;

public final class VideoAttachRunnable implements Runnable {

    public final VideoHost host;

    public VideoAttachRunnable(VideoHost videoHost)
    {
        this.host = videoHost;
    }

    @Override
    public void run() {
        if (this.host.videoPlayer != null) {
            this.host.player.addViewToPlayer(this.host.videoPlayer, true);
            this.host.attached = true;
            this.host.videoPlayer.requestFocus();
        }

    }
}
