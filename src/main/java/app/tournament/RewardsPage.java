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

import app.resources.DrawableLoader;

/**
 * Backs the rewards screen. The five title ids are the tiers, listed from the first knockout round
 * up to the winner.
 */
public class RewardsPage implements Screen, RewardsFragments.RewardsDataSource {
    private MainActivity activity;
    private Parcelable savedState = null;
    private int[] titleIds = {R.string.final_1_8, R.string.quarterfinal, R.string.semi_final, R.string.second_place, R.string.winner};

    public RewardsPage(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public Fragment getFragment() {
        return RewardsFragments.newInstance(this);
    }

    @Override
    public void setSavedState(Parcelable p) {
        this.savedState = p;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public List buildItems() {
        List entries = new ArrayList<>();
        // Must stay parallel to titleIds, with one icon per tier. Only the winner tier gets a
        // different icon.
        int[] icons = new int[]{R.drawable.pustak, R.drawable.pustak, R.drawable.pustak, R.drawable.pustak, R.drawable.tournaments_menu};
        for (int i = 0; i < titleIds.length; i++) {
            ChampionData.RankInfo ri = new ChampionData.RankInfo();
            // The tier index i is passed straight through. Each tier must have at least three card
            // type ids, or the get(2) below throws.
            List<String> items = ChampionData.getCardTypeIds(i);
            ri.cardName1 = items.get(0);
            ri.cardName2 = items.get(1);
            ri.cardName3 = items.get(2);
            // Rewards here depend only on the tier, so no point threshold applies.
            ri.minPoints = 0;
            ri.name = activity.getString(titleIds[i]);
            ri.icon = DrawableLoader.getDrawable(activity, icons[i]);
            entries.add(ri);
        }
        return entries;
    }

    @Override
    public PackCatalog getStats() {
        return activity.getOpenPackComponent().getDataManager();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }


}
