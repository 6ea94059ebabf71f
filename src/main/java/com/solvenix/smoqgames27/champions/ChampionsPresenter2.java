/*
 * Backs a rewards list screen: getFragment creates RewardListFragment2 with this presenter as its
 * host, and that fragment takes its entries from getRewards. Saved view state is held in a field
 * between saveState and getSavedState. getRewards reads rank info for ranks 1 to 100 from
 * ChampionData.
 */
package com.solvenix.smoqgames27.champions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

import com.solvenix.smoqgames27.match.ChampionData;

import java.util.ArrayList;
import java.util.List;

public class ChampionsPresenter2 implements Screen, RewardListFragment2.RewardListHost {
    private MainActivity context;

    private Parcelable savedState = null;

    public ChampionsPresenter2(MainActivity context) {
        this.context = context;
    }

    @Override
    public Fragment getFragment() {
        return RewardListFragment2.newInstance(this);
    }

    @Override
    public void saveState(Parcelable savedState) {
        this.savedState = savedState;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public List getRewards() {
        List<RewardInfo> l = new ArrayList<>();

        // Only keep ranks whose reward label differs from the previous one
        RewardInfo top1 = ChampionData.getTopRankInfo(context, 1);
        l.add(top1);
        // Example: if ranks 1 to 3 share one label and rank 4 has another, the list holds rank 1
        // and then rank 4, since each rank is compared with the last entry kept.
        for (int i = 2; i <= 100; i++) {
            RewardInfo s = ChampionData.getTopRankInfo(context, i);
            if (!s.label.equals(top1.label)) {
                l.add(s);
                top1 = s;
            }
        }

        return l;
    }

}
