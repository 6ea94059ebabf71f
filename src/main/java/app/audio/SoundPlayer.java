/*
 * Plays raw audio resources through Android MediaPlayer instances and keeps the ones it started in
 * a list, so they can be paused, resumed or released together. play, playWithVolume,
 * playFromPosition and playBackground all end in playWithOptions. That method scales the volume by
 * a stored preference ratio, starts playback and registers a completion listener that releases the
 * player and drops it from the list. The static fade helpers are separate: they step one player's
 * volume on a Handler every 100 ms.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {

    /**
     * This list is shared with the completion listeners, and every access to it in this class
     * holds this SoundPlayer's monitor.
     */
    private List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Raises the volume linearly up to the sound-volume ratio over duration milliseconds, in 100
     * ms steps. Example: duration 1000 and ratio 0.5 set 0.05 on the first tick and 0.25 at 500
     * ms. The tenth tick sets 0.5, and total then equals duration, so no further tick is posted.
     * new Handler() binds to the calling thread's Looper, so the caller needs one.
     */
    public static void fadeIn(Context context, final MediaPlayer mediaPlayer, final int duration) {
        final float maxVolume = VolumePrefs.getSoundVolumeRatio(context);

        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            // These counters live in the Runnable itself, so each reposted tick continues from the
            // previous one.
            float total = 0;
            float v = 0;
            @Override
            public void run() {

                total += 100;
                v = maxVolume * total / duration;

                // Any exception ends the fade, because returning here skips the reschedule below.
                try {
                    mediaPlayer.setVolume(v, v);
                } catch (Exception e) {
                    return;
                }

                if (total < duration) {
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Lowers the volume linearly from the sound-volume ratio to zero in 100 ms steps, then pauses
     * the player. Example: duration 500 and ratio 0.8 set 0.64, 0.48, 0.32, 0.16 and then 0 on the
     * fifth tick, and that tick pauses. The player is paused, not released.
     */
    public static void fadeOut(Context context, final MediaPlayer mediaPlayer, final int duration) {
        final float maxVolume = VolumePrefs.getSoundVolumeRatio(context);

        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            float total = duration;
            float v = 0;
            @Override
            public void run() {

                total -= 100;

                v = maxVolume * total / duration;
                try {
                    mediaPlayer.setVolume(v, v);

                    // The pause happens only after the final setVolume succeeded. Any exception in
                    // this block ends the fade without pausing.
                    if (total > 0) {
                        handler.postDelayed(this, 100);
                    } else {
                        mediaPlayer.pause();
                        Log.i("BackgroundSoundService", "pause fadeOut");
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }, 100);
    }

    /**
     * Uses a throwaway SoundPlayer at the effects ratio. The completion listener holds its own
     * reference to that instance, so the player is still released when playback ends.
     */
    public static void playOnce(Context context, int resId) {
        SoundPlayer soundPlayer = new SoundPlayer(context);
        soundPlayer.play(resId, true);
    }

    public void pauseAll() {
        synchronized (this) {
            for (MediaPlayer mediaPlayer : players) {
                // Each player's failure is ignored separately, so one bad player does not stop the
                // rest from pausing.
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    /**
     * sound true selects the effects ratio and false the sound ratio. Playback does not loop, runs
     * at factor 1 and starts from the beginning.
     */
    public MediaPlayer play(int resId, boolean sound) {
        return playWithVolume(resId, false, 1.0f, sound);
    }

    public MediaPlayer playWithVolume(int resId, boolean loop, float volumeFactor, boolean sound) {
        return playWithOptions(resId, loop, volumeFactor, sound, 0);
    }

    /**
     * Returns null when MediaPlayer.create fails. at is a position in milliseconds and is applied
     * only when positive. Example: an effects volume of 50 with volumeFactor 0.6 gives 0.5 * 0.6 =
     * 0.3 on both channels.
     */
    public MediaPlayer playWithOptions(int resId, boolean loop, float volumeFactor, boolean sound, int at) {
        final MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer == null) {
            return null;
        }
        if (at > 0) {
            mediaPlayer.seekTo(at);
        }
        mediaPlayer.setLooping(loop);

        float fromVolume = (sound) ? VolumePrefs.getEffectsVolumeRatio(context) : VolumePrefs.getSoundVolumeRatio(context);
        float newVolume = fromVolume * volumeFactor;

        mediaPlayer.setVolume(newVolume, newVolume);
        mediaPlayer.start();

        synchronized (this) {
            players.add(mediaPlayer);
        }

        // A looping player does not fire completion, so it stays in the list until releaseAll
        // runs.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (SoundPlayer.this) {
                    // The release and the removal happen under the same lock as the loops below,
                    // so a finished player cannot be touched by them afterwards.
                    mp.release();
                    players.remove(mp);
                }
            }
        });
        return mediaPlayer;

    }

    public MediaPlayer playFromPosition(int resId, boolean sound, int at) {
        return playWithOptions(resId, false, 1.0f, sound, at);
    }

    /**
     * With stopOther set, every tracked player is released before the new one starts at the sound
     * (not effects) ratio.
     */
    public void playBackground(int resId, boolean looping, boolean stopOther) {
        if (stopOther) {
            releaseAll();
        }
        playWithVolume(resId, looping, 1.0f, false);
    }

    public void releaseAll() {
        synchronized (this) {
            for (MediaPlayer mediaPlayer : players) {
                mediaPlayer.release();
            }
            // Clearing the list keeps pauseAll and resumeAll from calling already released
            // players.
            players.clear();
        }
    }

    public void resumeAll() {
        synchronized (this) {
            for (MediaPlayer mediaPlayer : players) {
                try {
                    // start() is called on every tracked player, including ones that were never
                    // paused; errors are ignored per player.
                    mediaPlayer.start();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }
}
