/*
 * Connects the tifo picker fragment to the screen that opened it. The fragment stores its grid
 * state here and reports the tapped tifo position. That position goes to the optional
 * TifoChoiceListener, and the activity then navigates back.
 */
package com.solvenix.smoqgames27.match;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class TifoPickerController implements Screen, TifoPickerFragment.TifoPickerHost {
    /**
     * Static, so the grid position survives from one controller instance to the next.
     */
    private static Parcelable savedState;
    private MainActivity activity;
    private TifoChoiceListener listener;

    public TifoPickerController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return TifoPickerFragment.newInstance(this);
    }

    @Override
    public void setSavedState(Parcelable savedState) {
        this.savedState = savedState;
    }

    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void onTifoSelected(int tifoId) {
        // tifoId is the adapter position; without a listener the choice is dropped and only
        // navigation happens.
        if (listener != null) {
            listener.onTifoChosen(tifoId);
        }
        activity.navigateBack();
    }

    public void setListener(TifoPickerController.TifoChoiceListener listener) {
        this.listener = listener;
    }

    public interface TifoChoiceListener {
        void onTifoChosen(Integer tifo);

    }
}
