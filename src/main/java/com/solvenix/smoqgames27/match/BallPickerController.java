/*
 * Connects a ball chooser fragment to the screen that opened it. getFragment builds the fragment
 * wired back to this controller, and the fragment reports a pick through onBallSelected. That pick
 * goes to the optional BallChoiceListener, and then the activity navigates back.
 */
package com.solvenix.smoqgames27.match;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class BallPickerController implements Screen, BallChooserFragment.BallPickerListener {
    /**
     * Static, so every instance shares it and a new controller sees the state saved through the
     * previous one.
     */
    private static Parcelable savedState;
    private MainActivity activity;
    private BallPickerController.BallChoiceListener listener;

    public BallPickerController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return BallChooserFragment.newInstance(this);
    }

    @Override
    public void onSaveState(Parcelable savedState) {
        this.savedState = savedState;
    }

    public Parcelable getRestoreState() {
        return savedState;
    }

    @Override
    public void onBallSelected(int ballId) {
        // The listener runs first, so the choice is recorded before navigateBack is called.
        if (listener != null) {
            listener.onBallChosen(ballId);
        }
        activity.navigateBack();
    }

    public void setListener(BallPickerController.BallChoiceListener listener) {
        this.listener = listener;
    }

    public interface BallChoiceListener {
        void onBallChosen(Integer ball);

    }
}
