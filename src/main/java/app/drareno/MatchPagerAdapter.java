/*
 * Shows two read-only draft squads, the player's and the opponent's, as two bottom tabs.
 * getFragment hands this object to BottomTabsFragment, which asks it for the tab count, icons,
 * titles and items. getTabItems builds a new SquadScreen for each side on every call. The selected
 * tab is kept in a static field, so it is shared by all instances and survives rebuilding the
 * adapter.
 */
package app.drareno;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.packs.BaseTabsFragment;
import app.packs.BottomTabsFragment;
import app.packs.FragmentHolder;
import app.squad.SquadScreen;
import app.ui.Screen;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

public class MatchPagerAdapter implements Screen, BaseTabsFragment.TabProvider {

    private MainActivity activity;
    private List opponentDrafts;
    private List myDrafts;
    private String playerName;
    private int myFormation;
    private int opponentFormation;
    /**
     * These lists are indexed by tab: 0 is the player's team and 1 is the opponent's team.
     */
    List icons = Arrays.asList(R.drawable.icon_club, R.drawable.icon_club);
    List selectedIcons = Arrays.asList(R.drawable.icon_club_filled, R.drawable.icon_club_filled);
    List titles = Arrays.asList(R.string.your_team, R.string.opponents_team);
    /**
     * Starts at 0, the player's team; onTabSelected updates it and getDefaultTab returns it.
     */
    public static int currentTab = 0;

    public MatchPagerAdapter(MainActivity activity, String playerName, List myDrafts, List opponentDrafts, int myFormation, int opponentFormation) {
        this.activity = activity;
        this.opponentDrafts = opponentDrafts;
        this.myDrafts = myDrafts;
        this.playerName = playerName;
        this.myFormation = myFormation;
        this.opponentFormation = opponentFormation;
    }

    @Override
    public Fragment getFragment() {
        return BottomTabsFragment.newInstance(this);
    }

    @Override
    public int getTabCount() {
        return 2;
    }

    @Override
    public void onTabSelected(int tab) {
        MatchPagerAdapter.currentTab = tab;
    }

    @Override
    public int getIconRes(int i) {
        // The cast unboxes the stored Integer; i must be 0 or 1.
        return (int) icons.get(i);
    }

    @Override
    public String getTabTitle(int i) {
        return activity.getString((int) titles.get(i));
    }

    @Override
    public int getSelectedIconRes(int i) {
        return (int) selectedIcons.get(i);
    }

    @Override
    public List getTabItems() {
        SquadScreen fragment = new SquadScreen(activity, SquadScreen.Mode.READ_ONLY_DRAFT);
        fragment.showDraft(playerName, myDrafts, myFormation);
        SquadScreen fragment2 = new SquadScreen(activity, SquadScreen.Mode.READ_ONLY_DRAFT);
        fragment2.showDraft(playerName, opponentDrafts, opponentFormation);

        return Arrays.asList(new FragmentHolder(fragment),
                new FragmentHolder(fragment2));
    }

    @Override
    public int getDefaultTab() {
        return currentTab;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
