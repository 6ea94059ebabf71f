/*
 * Backs the main penalties menu. It hands the activity a PenaltyMenuFragment that calls back into
 * this controller. The ranks button opens a RanksController screen. Create and join launch the
 * Unity game activity with the matching PenaltyMode.
 */
package app.penalties;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.unity.MainUnityGameActivity;

import app.game.MainActivity;
import app.ui.Screen;

public class MenuController implements Screen, PenaltyMenuFragment.MenuCallbacks {

    private MainActivity activity;

    public MenuController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment that holds this controller as its callbacks.
        return PenaltyMenuFragment.newInstance(this);
    }

    @Override
    public void onOpenRanks() {
        activity.showScreen(new RanksController(activity));
    }

    @Override
    public void onJoin() {
        MainUnityGameActivity.launch(activity, PenaltyMode.JOIN_PENALTIES);
    }

    @Override
    public void onCreate() {
        MainUnityGameActivity.launch(activity, PenaltyMode.CREATE_PENALTIES);
    }
}
