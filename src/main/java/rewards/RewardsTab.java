/*
 * Supplies the draft rewards list to the reward list fragment. It builds five rows, one per win
 * count from 0 to 4. Each row carries three reward pack keys from ChampionData for the bot or
 * online draft, a plural win label and a win icon. It also holds the list's saved state and picks
 * the title by the bot flag.
 */
package rewards;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.champions.RewardListFragment;
import com.solvenix.smoqgames27.match.ChampionData;
import com.smoqgames.smoq27.R;

import app.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import app.game.MainActivity;

import app.packs2.PackCatalog;
import app.packs2.PackType;

import app.util.UiHelper;

public class RewardsTab implements Screen, RewardListFragment.RewardListProvider {
    private MainActivity activity;
    private Parcelable savedState = null;
    private boolean bot;
    /**
     * Indexed by win count, so its five entries must line up with the 0 to 4 loop in getRewards.
     */
    private int[] winIcons = new int[] { R.drawable.win0, R.drawable.win1, R.drawable.win2, R.drawable.win3, R.drawable.win4 };

    public RewardsTab(MainActivity activity, boolean bot) {
        this.activity = activity;
        this.bot = bot;
    }

    @Override
    public Fragment getFragment() {
        return RewardListFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable listState) {
        // Held only in this field; getSavedState returns it unchanged until the next save, and
        // null before the first.
        this.savedState = listState;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public List getRewards() {
        List<ChampionData.RankInfo> list = new ArrayList<>();
        for (int i = 0; i <= 4; i++) {
            ChampionData.RankInfo rankInfo = new ChampionData.RankInfo();
            // getRankCards must return at least three packs, or get(2) throws
            // IndexOutOfBoundsException.
            List<PackType> cards = ChampionData.getRankCards(i, bot);
            rankInfo.cardName1 = cards.get(0).getKey();
            rankInfo.cardName2 = cards.get(1).getKey();
            rankInfo.cardName3 = cards.get(2).getKey();
            // All five rows use zero as the point threshold.
            rankInfo.minPoints = 0;
            // i is both the plural quantity and the format argument, so 1 selects the singular
            // form with 1 inserted.
            rankInfo.name = activity.getResources().getQuantityString(R.plurals.many_wins, i, i);
            rankInfo.icon = new UiHelper(activity).getDrawableById(winIcons[i]);
            list.add(rankInfo);
        }
        return list;
    }

    @Override
    public PackCatalog getRewardStyle() {
        return activity.getOpenPackComponent().getDataManager();
    }

    @Override
    public int getBackgroundResource() {
        return R.drawable.background_draft;
    }

    @Override
    public String getTitle() {
        if (bot) {
            return activity.getString(R.string.bot_rewards);
        } else {
            return activity.getString(R.string.online_rewards);
        }
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
