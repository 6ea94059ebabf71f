// Stand-in for the Unity player library's video-player holder (not served by a registry here) that the
// app.shell video runnables read and write: the player, its video view, the release task and state.
package app.shell;

import android.content.Context;

import com.unity3d.player.UnityPlayerForActivityOrService;
import com.unity3d.player.W0;
import com.unity3d.player.h0;

public class VideoHost {
    /** What the host releases when a second video is refused (its network monitor). */
    public interface Connectivity {
        void release();
    }

    public Context context;
    public UnityPlayerForActivityOrService player;
    public W0 videoPlayer;
    public boolean attached;
    public h0 releaseTask;
    public int state;
    public Connectivity connectivity;
}
