/*
 * Connects the grass picker fragment to the screen that opened it. The fragment gets this
 * controller as host, stores its grid state here and reports the tapped pattern position. That
 * position is passed to the optional GrassChoiceListener before the activity navigates back.
 */
package com.solvenix.smoqgames27.match;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class GrassPickerController implements Screen, GrassPickerFragment.GrassPickerHost {
    /**
     * Static, so the grid position saved by one controller is restored by the next one created.
     */
    private static Parcelable savedState;
    private MainActivity activity;
    private GrassChoiceListener listener;

    public GrassPickerController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return GrassPickerFragment.newInstance(this);
    }

    @Override
    public void setSavedState(Parcelable savedState) {
        this.savedState = savedState;
    }

    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void onGrassSelected(int grassId) {
        // grassId is the adapter position; with no listener set, the pick is dropped but
        // navigation still happens.
        if (listener != null) {
            listener.onGrassChosen(grassId);
        }
        activity.navigateBack();
    }

    public void setListener(GrassPickerController.GrassChoiceListener listener) {
        this.listener = listener;
    }

    public interface GrassChoiceListener {
        void onGrassChosen(Integer grass);

    }
}
