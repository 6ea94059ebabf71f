/*
 * Backs a pager of 20 tabs for one group. Each tab's fragment comes from a new TransferController.
 * A PlayerCard given to selectTab is kept only for the tab selected with it. getTabState returns
 * that card only for the current tab, and clearTabState drops it.
 */
package app.veltetor.ui;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.model.PlayerCard;
import app.ui.Screen;

public class LogoTabsController implements Screen, LogoTabsFragment.LogoTabsHost, ChoiceCallback {
    private MainActivity navigator;
    private int groupIndex;
    private int currentTab;
    private PlayerCard tabState;

    public LogoTabsController(MainActivity navigator, int groupIndex, int currentTab) {
        this.navigator = navigator;
        this.groupIndex = groupIndex;
        this.currentTab = currentTab;
    }

    @Override
    public Fragment getFragment() {
        return LogoTabsFragment.newInstance(this);
    }

    @Override
    public int getTabCount() {
        return 20;
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public Fragment createTabFragment(int stageNumber, PlayerCard player) {
        return new TransferController(navigator, groupIndex, stageNumber, this, player).getFragment();
    }

    @Override
    public PlayerCard getTabState(int stageNumber) {
        // Every other tab gets null, so with currentTab 3 a request for tab 4 passes no card.
        return stageNumber == currentTab ? tabState : null;
    }

    @Override
    public void clearTabState() {
        tabState = null;
    }

    @Override
    public void selectTab(int stageNumber, PlayerCard player) {
        this.currentTab = stageNumber;
        this.tabState = player;
    }
}
