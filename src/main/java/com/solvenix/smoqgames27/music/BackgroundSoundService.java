/*
 * Plays a shuffled playlist of four raw tracks one after another as a bound service. Track order
 * and position are static, so they outlive one service instance. A player is built only while the
 * stored volume ratio is above zero. Each finished track releases its player, moves on, reshuffles
 * when the list wraps and builds the next one. isAppActive and wasFadedOut decide whether a new or
 * resumed player actually starts, and clients change both through pause, resume and the fade
 * methods.
 */
package com.solvenix.smoqgames27.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.audio.SoundPlayer;
import app.audio.VolumePrefs;

public class BackgroundSoundService extends Service {
    /**
     * Hands out the service instance itself, so bound clients call fadeInMusic, pause, setVolume
     * and the rest directly.
     */
    public class SoundBinder extends Binder {
        public BackgroundSoundService getService() {
            return BackgroundSoundService.this;
        }
    }

    /**
     * Static, so the shuffle state and track position survive when the service is destroyed and
     * created again within the process.
     */
    private static Random shuffleRandom;
    private static int currentTrackIndex;
    private final IBinder binder = new SoundBinder();
    private static Integer[] trackIds = new Integer[]{
            R.raw.t1,
            R.raw.t2,
            R.raw.t3,
            R.raw.t4};
    private MediaPlayer mediaPlayer;
    private boolean wasFadedOut;
    private boolean destroyed;
    private boolean isAppActive;

    static {
        shuffleRandom = new Random();
        currentTrackIndex = 0;
        // The reshuffle keeps the last two tracks out of the first two slots. With only 3 tracks,
        // one value is left for two slots and the do-while would never end.
        if (trackIds.length < 4) {
            throw new RuntimeException("Musi byc trakow wiecej niz 3");
        }
        // Arrays.asList is backed by the array, so shuffling the list reorders trackIds in place.
        List<Integer> list = Arrays.asList(trackIds);
        Collections.shuffle(list);
        list.toArray(trackIds);
    }

    public BackgroundSoundService() {
        destroyed = false;
        wasFadedOut = false;
        isAppActive = true;
    }

    private MediaPlayer createMediaPlayer(float volume) {
        MediaPlayer mediaPlayer = MediaPlayer.create(BackgroundSoundService.this,
                trackIds[currentTrackIndex]);
        // Looping stays off so completion fires and the listener can move to the next track.
        mediaPlayer.setLooping(false);
        applyVolume(mediaPlayer, volume);
        return mediaPlayer;
    }

    private boolean isAppActive() {
        return isAppActive;
    }

    private void applyVolume(MediaPlayer mediaPlayer, float volume) {
        if (mediaPlayer != null) {
            // The stored ratio is halved for both channels: 1.0 plays at 0.5, and 0.4 plays at
            // 0.2.
            float volume1 = volume * 0.5f;
            mediaPlayer.setVolume(volume1, volume1);
        }
    }

    /**
     * Needs mediaPlayer to be non-null. It installs the chaining listener, then starts playback.
     */
    private void startMediaPlayer() {
        Log.i("BackgroundSoundService", "startMediaPlayer");
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("BackgroundSoundService", "MediaPlayer onCompletion");
                // The old player is released and set to null first, so calls made during the swap
                // find no player and skip.
                mediaPlayer.release();
                mediaPlayer=null;

                Log.i("BackgroundSoundService", "completed " + currentTrackIndex + " " + trackIds[currentTrackIndex]);

                // With 4 tracks, index 3 wraps to 0, which sets off the reshuffle below.
                currentTrackIndex = (currentTrackIndex + 1) % trackIds.length;


                if (currentTrackIndex == 0) {
                    Log.i("BackgroundSoundService", "shufflig");
                    List<Integer> list = Arrays.asList(trackIds);
                    // Both are read before shuffling, so they hold the two tracks just played.
                    // They are unboxed ints, so the == checks compare values. With 4 tracks, only
                    // orders that open with the old first two tracks pass.
                    int last = trackIds[trackIds.length - 1];
                    int secondFromLast = trackIds[trackIds.length - 2];
                    // Avoid replaying the last two tracks at the start of the new round
                    do {
                        Collections.shuffle(list, shuffleRandom);
                    }
                    while (list.get(0) == last ||
                            list.get(0) == secondFromLast ||
                            list.get(1) == last ||
                            list.get(1) == secondFromLast);
                    list.toArray(trackIds);
                    Log.i("BackgroundSoundService", list.toString());
                }

                // The volume is read again at each track end. At zero, mediaPlayer stays null and
                // the chain stops until setVolume or onStartCommand builds a new player.
                float volume = VolumePrefs.getSoundVolumeRatio(BackgroundSoundService.this);
                if (volume > 0) {
                    Log.i("BackgroundSoundService", "vol > 0 mediaPlayer created");
                    mediaPlayer = createMediaPlayer(volume);
                    // While faded out or inactive, the next player is prepared but not started, so
                    // a later resume or fadeInMusic starts it.
                    if (wasFadedOut || !isAppActive()) {
                        Log.i("BackgroundSoundService", "not started: wasFadedOut:" + wasFadedOut + " appActive " + isAppActive());
                    } else {
                        Log.i("BackgroundSoundService", "app active so start media player");
                        mediaPlayer.start();
                    }
                    // Reusing this listener carries the chain on to the next track.
                    mediaPlayer.setOnCompletionListener(this);
                } else {
                    Log.i("BackgroundSoundService", "vol == 0 mediaPlayer not created");
                }
            }
        });

        Log.i("BackgroundSoundService", "First start");
        mediaPlayer.start();
    }

    public void fadeInMusic() {
        Log.i("BackgroundSoundService", "fadeInMainSound");
        // The 1000 duration is passed straight to SoundPlayer, and clearing wasFadedOut lets
        // resume and track changes start playback again.
        if (!destroyed && mediaPlayer != null && isAppActive()) {
            Log.i("BackgroundSoundService", "fadeInMainSound inside");
            mediaPlayer.start();
            SoundPlayer.fadeIn(this, mediaPlayer, 1000);
            wasFadedOut = false;
        }
    }

    public void fadeOutMusic() {
        Log.i("BackgroundSoundService", "fadeOutMainSound");
        if (!destroyed && mediaPlayer != null && isAppActive()) {
            Log.i("BackgroundSoundService", "fadeOutMainSound inside");
            SoundPlayer.fadeOut(this, mediaPlayer, 1000);
            // The flag stops resume and the next track from restarting sound until fadeInMusic
            // runs.
            wasFadedOut = true;
        }
    }

    public void pause() {
        // The flag is cleared even when no player exists, so a track that ends later is not
        // started.
        isAppActive = false;
        Log.i("BackgroundSoundService", "Pause");
        if (!destroyed && mediaPlayer != null && mediaPlayer.isPlaying()) {
            Log.i("BackgroundSoundService", "Pause inside");
            mediaPlayer.pause();
        }
    }

    public void resume() {
        isAppActive = true;
        Log.i("BackgroundSoundService", "Resume");
        // A player that was faded out stays silent here, and only fadeInMusic brings it back.
        if (!destroyed && mediaPlayer != null && !wasFadedOut) {
            Log.i("BackgroundSoundService", "Resume inside");
            mediaPlayer.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public void onCreate() {
        // The service is being created
        super.onCreate();
        Log.i("BackgroundSoundService", "onCreate");

        // Builds the player without starting it, and onStartCommand starts it later.
        float volume = VolumePrefs.getSoundVolumeRatio(this);
        if (volume > 0) {
            mediaPlayer = createMediaPlayer(volume);
        }

        Log.i("BackgroundSoundService", "onCreate end");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("BackgroundSoundService", "onStartCommand, intent == null? " + (intent == null));
        if (isAppActive()) {
            Log.i("BackgroundSoundService", "onStartCommand inside");
            float volume = VolumePrefs.getSoundVolumeRatio(this);

            if (volume > 0) {
                if (mediaPlayer == null) {
                    Log.i("BackgroundSoundService", "onStartCommand no media player - create");
                    mediaPlayer = createMediaPlayer(volume);
                }
                startMediaPlayer();
            } else {
                Log.i("BackgroundSoundService", "onStartCommand volume 0 - do noting ");
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i("BackgroundSoundService", "onDestroy");
        // Both flags make later client calls do nothing once the player is gone.
        isAppActive = false;
        destroyed = true;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * With a player, this only applies the given value, halved. Without one, it reads the stored
     * ratio instead of the argument, and if that ratio is positive it builds a player and starts
     * it. This is how raising the volume from zero brings the music back.
     */
    public synchronized void setVolume(float volume) {
        Log.i("BackgroundSoundService", "setVolume");
        if (!destroyed && isAppActive()) {
            if (mediaPlayer != null) {
                Log.i("BackgroundSoundService", "setVolume mediaPlayer!=null");
                applyVolume(mediaPlayer, volume);
            } else {
                Log.i("BackgroundSoundService", "setVolume mediaPlayer==null");
                float _volume = VolumePrefs.getSoundVolumeRatio(this);
                if (_volume > 0) {
                    Log.i("BackgroundSoundService", "setVolume create");
                    mediaPlayer = createMediaPlayer(_volume);
                    startMediaPlayer();
                } else {
                    Log.i("BackgroundSoundService", "setVolume nothing");
                }
            }
        }
    }
}
