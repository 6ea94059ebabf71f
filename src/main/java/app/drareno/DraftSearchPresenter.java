/*
 * Connects the search screen to the shared draft controller and, once an opponent is found, opens
 * the match. Search and cancel pass straight through to the controller. onOpponentFound builds a
 * TeamInfo from the draft lineup, the local profile, the controller's elo and form, and the
 * opponent's info. It then replaces this screen with DrareNoPresenter.
 */
package app.drareno;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.drareno.model.DrareNoPlayer;

import app.ui.Screen;

import app.game.MainActivity;
import app.game.PlayerState;

public class DraftSearchPresenter implements Screen, DraftSearchFragment.SearchHost {

    private MainActivity activity;
    private DraftMatchController model;
    private PlayerState profile;

    public DraftSearchPresenter(MainActivity activity) {
        this.activity = activity;
        this.model = activity.draftMatchController;
        this.profile = activity.getProfile();
    }

    @Override
    public Fragment getFragment() {
        return DraftSearchFragment.newInstance(this);
    }

    @Override
    public void cancelSearch() {
        model.cancelSearch();
    }

    @Override
    public void searchForOpponent(DraftMatchController.MatchListener matchListener) {
        model.searchForOpponent(matchListener);
    }

    @Override
    public void onOpponentFound(DrareNoPlayer playerInfo, String playerId, DraftData draftData) {
        // Mixes three sources: the lineup and ids from the search result, the badge and name from
        // the activity, and the rating and formation from the controller.
        TeamInfo squadInfo = new TeamInfo();
        squadInfo.lineup = draftData;
        squadInfo.playerId = playerId;
        squadInfo.avatarId = profile.getBadgeConv();
        squadInfo.name = activity.getPlayerName();
        squadInfo.rating = model.getElo();
        squadInfo.opponentName = playerInfo.name;
        squadInfo.opponentAvatarId = playerInfo.badgeId;
        squadInfo.opponentRating = playerInfo.eloRating;
        squadInfo.opponentFormationId = playerInfo.form;
        squadInfo.formationId = model.getForm();
        activity.replaceScreen(new DrareNoPresenter(activity, squadInfo));
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }
}
