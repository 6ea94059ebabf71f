/*
 * Presenter behind the draft menu: it reads persisted draft state from the DraftPrefs reached
 * through the host's AppManager and decides which screen to show. On entering, stored state 1
 * resumes or starts a draft through startDraft, and any other state opens the draft reward screen.
 * A new draft resets the prefs, sets state 1 with a fresh random ticket, then takes the same
 * startDraft path.
 */
package app.squad;

import androidx.fragment.app.Fragment;

import java.util.UUID;

import app.game.AppManager;
import app.game.DraftPrefs;
import app.game.MainActivity;
import app.ui.Screen;
import rewards.RewardsTab;

public class DraftMenuPresenter implements Screen, DraftMenuFragment.DraftMenuListener
{
    private MainActivity host;
    private DraftPrefs draftState;

    public DraftMenuPresenter(MainActivity host)
    {
        this.host = host;
        AppManager gameDataHolder = host.getOpenPackComponent();
        draftState = gameDataHolder.getSeasonTickets().getDrConvManager();
    }

    private void startDraft()
    {
        MatchState matchState;

        // A saved draft is resumed only when a seed other than -1 and a formation are both stored;
        // otherwise a fresh MatchState starts in NEW_DRAFT mode.
        if(draftState.getSeed()!=-1 && draftState.getFormation()!=null)
        {
            matchState = new MatchState(host, MatchState.StartMode.IN_PROGRESS_DRAFT);
            matchState.restoreDraft(draftState.getFormation(), draftState.getSquad(), draftState.getManager());
            matchState.setSeed(draftState.getSeed());
        }
        else
        {
            matchState = new MatchState(host, MatchState.StartMode.NEW_DRAFT);
        }

        host.showScreen(matchState);
    }

    @Override
    public Fragment getFragment()
    {
        return DraftMenuFragment.newInstance(this);
    }

    @Override
    public void onEnterDraft()
    {
        if(draftState.getState()==1)
        {
            startDraft();
        }
        else
        {
            DraftRewardPresenter presenter = new DraftRewardPresenter(host);

            host.showScreen(presenter);
        }
    }

    @Override
    public void onShowRanks()
    {
        host.showScreen(new RewardsTab(host, true));
    }

    @Override
    public boolean hasDraftProgress() {
        // Any state other than 0 counts as progress, which makes the enter button offer a choice
        // between continuing and starting over.
        return  draftState.getState() != 0;
    }

    @Override
    public void onShowLeaderboard() {
        host.showDraftLeaderboard();
    }

    @Override
    public void onNewDraft()
    {
        draftState.reset();
        draftState.setState(1);
        draftState.setTicket(UUID.randomUUID().toString());
        startDraft();
    }

    @Override
    public void onShowRanksAll()
    {
        host.showScreen(new RewardsTab(host, false));
    }
}
