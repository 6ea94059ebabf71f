/*
 * Acts as both the season-list screen and its presenter. Seasons come in reverse order from the
 * season objectives manager, and selecting one opens a SeasonTabsProvider for it. Progress is
 * reported per season as claimed rewards over total rewards, both as text and as a percentage. The
 * presenter also keeps the list's layout state between fragment rebuilds.
 */
package app.season;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.seasonsobjectives.SeasonObjectivesManager;

import app.game.MainActivity;
import app.game.PlayerState;
import app.ui.Screen;

import java.util.List;

public class SeasonsPresenterImpl implements Screen, SeasonsFragment.SeasonsPresenter {
    private MainActivity activity;
    private Parcelable savedState;
    private PlayerState playerData;
    private SeasonObjectivesManager seasonData;

    public SeasonsPresenterImpl(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.playerData = mainActivity.getProfile();
        this.seasonData = mainActivity.getOpenPackComponent().getSeasonObjectives();
    }

    @Override
    public Fragment getFragment() {
        return SeasonsFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        savedState = parcelable;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public void onSeasonSelected(int i) {
        // SeasonTabsProvider rejects indexes outside 1–2, so selecting any other season throws
        // here.
        activity.showScreen(new SeasonTabsProvider(activity, i));
    }

    @Override
    public List getSeasons() {
        return activity.getOpenPackComponent().getSeasonObjectives().getSeasonsReversed();
    }

    @Override
    public String getProgressText(int i) {
        // Seasons above 2 are not looked up and show a fixed 0/0.
        if (i > 2) {
            return "0/0";
        }
        int size = seasonData.getSeasonRewardList(i).size();
        // The claimed count comes from a fresh getSeasonObjectives call, while the total uses the
        // manager cached in the constructor.
        return activity.getOpenPackComponent().getSeasonObjectives().getClaimedIds(i, false).size() + "/" + size;
    }

    @Override
    public int getProgressPercent(int i) {
        if (i > 2) {
            return 0;
        }
        int size = seasonData.getSeasonRewardList(i).size();
        int size2 = seasonData.getClaimedIds(i, false).size();
        // Integer division rounds down, so 3 claimed of 8 gives 37. An empty reward list counts as
        // 100 instead of dividing by zero.
        return size == 0 ? 100 : (size2 * 100) / size;
    }

    @Override
    public int getCurrentSeason() {
        return seasonData.getSavedSeason(activity);
    }
}
