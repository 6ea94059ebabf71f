/*
 * Controller for the ranks screen. It builds RanksFragment with itself as callbacks and answers
 * its queries from a PenaltyStore on the application context. Rows come from ChampionData pack
 * cards, the stage comes from the stored score, and play launches the Unity activity in the chosen
 * mode.
 */
package app.penalties;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.unity.MainUnityGameActivity;

import java.util.ArrayList;
import java.util.List;

import app.game.MainActivity;
import app.ui.Screen;

public class RanksController implements Screen, RanksFragment.RanksCallbacks {

    private PenaltyStore store;
    private MainActivity activity;

    public RanksController(MainActivity activity) {
        this.activity = activity;
        this.store = new PenaltyStore(activity.getApplicationContext());
    }

    @Override
    public Fragment getFragment() {
        return RanksFragment.newInstance(this);
    }

    @Override
    public int getStage() {
        return store.computeScore();
    }

    @Override
    public void onModeSelected(PenaltyMode mode) {
        MainUnityGameActivity.launch(activity, mode);
    }

    @Override
    public List getRanks() {
        // Rows are numbered 1 to rankCount, with wins equal to that number. The row matching
        // getCurrentRank is marked, and at rank 0 no row is marked.
        int currentRank = store.getCurrentRank();

        List ranks = new ArrayList();

        for (int i = 1; i <= RanksFragment.rankCount; i++) {
            List pt = ChampionData.getPackCards(i);
            RankInfo ri = new RankInfo(pt, i);
            if (i == currentRank) {
                ri.selected = true;
            }
            ranks.add(ri);
        }
        Log.i("smok", " ranks "+ranks.size());
        return ranks;
    }


}
