/*
 * Screen that lists the tournament reward tiers in a RewardListFragment and acts as its data
 * provider. getRewards builds one RankInfo for each entry of titleIds, taking three card type ids
 * per tier from ChampionData. Unlike TournamentPage, the scroll state here is kept per instance.
 */
package app.tournament;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.match.ChampionData;
import com.smoqgames.smoq27.R;

import app.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import app.game.MainActivity;

import app.packs2.PackCatalog;

import app.util.UiHelper;

import com.solvenix.smoqgames27.champions.RewardListFragment;

public class RewardsPage implements Screen, RewardListFragment.RewardListProvider {
    private MainActivity activity;
    private Parcelable savedState = null;
    /**
     * Tier titles in order; the index into this array is also the rank passed to
     * ChampionData.getCardTypeIds and the index into the icons array in getRewards.
     */
    private int[] titleIds = {R.string.final_1_8, R.string.quarterfinal, R.string.semi_final, R.string.second_place, R.string.winner};

    public RewardsPage(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public Fragment getFragment() {
        return RewardListFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable p) {
        this.savedState = p;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public List getRewards() {
        List entries = new ArrayList<>();
        // Parallel to titleIds: the first four tiers share one icon and the last gets the
        // tournaments menu icon, so both arrays must keep the same length.
        int[] icons = new int[]{R.drawable.pustak, R.drawable.pustak, R.drawable.pustak, R.drawable.pustak, R.drawable.tournaments_menu};
        for (int i = 0; i < titleIds.length; i++) {
            ChampionData.RankInfo ri = new ChampionData.RankInfo();
            // Each returned list must hold at least three ids, since the first three are read
            // without a size check.
            List<String> items = ChampionData.getCardTypeIds(i);
            ri.cardName1 = items.get(0);
            ri.cardName2 = items.get(1);
            ri.cardName3 = items.get(2);
            ri.minPoints = 0;
            ri.name = activity.getString(titleIds[i]);
            ri.icon = new UiHelper(activity).getDrawableById(icons[i]);
            entries.add(ri);
        }
        return entries;
    }

    @Override
    public PackCatalog getRewardStyle() {
        return activity.getOpenPackComponent().getDataManager();
    }

    @Override
    public int getBackgroundResource() {
        return R.drawable.background_champions;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.rewards);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }


}
