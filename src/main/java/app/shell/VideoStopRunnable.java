/*
 * Runs the same teardown as VideoDetachRunnable but reaches the host through the listener's
 * starter: removes and destroys the video player, clears attached and the reference, runs the
 * release task if set, and resumes the player whether or not a video existed.
 */
package app.shell;

import com.unity3d.player.W0;
import com.unity3d.player.h0;

public final class VideoStopRunnable implements Runnable {
  public final VideoPlayerListener owner;

  public VideoStopRunnable(VideoPlayerListener owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    VideoHost host = this.owner.starter.host;
    W0 videoPlayer = host.videoPlayer;
    if (videoPlayer != null) {
      host.player.removeViewFromPlayer(videoPlayer);
      host.attached = false;
      host.videoPlayer.destroyPlayer();
      host.videoPlayer = null;
      h0 releaseTask = host.releaseTask;
      if (releaseTask != null) {
        releaseTask.a();
      }
    }

    this.owner.starter.host.player.onResume();
  }
}
