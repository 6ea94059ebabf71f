/*
 * Turns a finished draft match into a scored result and backs the result screen that shows it.
 * getFragment passes this object to DraftScoreFragment, which calls loadSummary and then the other
 * host methods. When the controller reports the finish, the listener builds a MatchSummary and
 * rebuilds the opponent's squad from the reported card ids. It then compares total scores, using
 * time as the tie-break, credits coins and hands the summary back. showSquads reads the stored
 * summary, so it only works after that listener has run.
 */
package app.drareno;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.drareno.model.FinishMatchInfo;

import app.ui.Screen;

import java.util.List;

import app.model.CardGroup;
import app.model.PlayerCard;

import app.game.AppManager;
import app.game.CardViewBinder;
import app.game.MainActivity;

import app.squad.ManagerCatalog;
import app.squad.Squad;

//end screen, results
public class DraftMatchPresenter implements Screen, DraftScoreFragment.ScoreHost {

    private MainActivity activity;
    private DraftMatchController model;
    private TeamInfo squadInfo;
    private Squad opponentSquad;
    private int timeSpent;
    /**
     * Null until the finish listener in loadSummary fills it, and showSquads dereferences it.
     */
    private MatchSummary matchSummary;

    public DraftMatchPresenter(MainActivity activity, TeamInfo squadInfo, Squad opponentSquad, int timeSpent) {
        this.activity = activity;
        this.opponentSquad = opponentSquad;
        this.squadInfo = squadInfo;
        this.model = activity.draftMatchController;
        this.timeSpent = timeSpent;
    }

    /**
     * Card ids are read by position: the list index becomes the slot index, and an id of 0 leaves
     * that slot empty but still advances the index. Every element must be an Integer or the cast
     * fails. For ids [12, 0, 7], slot 0 gets card 12, slot 1 stays empty and slot 2 gets card 7.
     */
    private Squad buildOpponentSquad(List opponentPlayerIds, String formationId) {
        AppManager appManager = activity.getOpenPackComponent();
        CardGroup cardGroup = appManager.getSb().getGroup(formationId);
        Squad squad = new Squad(cardGroup, true);

        int i = 0;
        for (Object cardIdObj : opponentPlayerIds) {
            int cardId = (Integer) cardIdObj;
            if (cardId != 0) {
                PlayerCard card = appManager.getTeams().getCard(cardId);
                // An id missing from the card lookup aborts the whole summary with a
                // RuntimeException rather than leaving a gap.
                if (card == null) {
                    throw new RuntimeException("Card not found:" + cardId);
                }
                squad.placePlayer(i, CardViewBinder.getCardModel(appManager.getInventory(), card));
            }
            i++;
        }
        squad.setFlagged(true);
        return squad;
    }

    @Override
    public Fragment getFragment() {
        return DraftScoreFragment.newInstance(this);
    }

    @Override
    public void loadSummary(final MatchSummaryCallback callback) {
        // Nothing is computed here. The summary is assembled only when the controller reports the
        // finish through this listener.
        model.setFinishListener(new DraftMatchController.FinishListener() {
            @Override
            public void onMatchFinished(FinishMatchInfo info) {
                matchSummary = new MatchSummary();
                matchSummary.elo = model.getElo();
                matchSummary.myTime = timeSpent;
                matchSummary.playerName = squadInfo.name;
                matchSummary.avatarId = squadInfo.avatarId;

                matchSummary.opponentName = squadInfo.opponentName;
                matchSummary.opponentAvatarId = squadInfo.opponentAvatarId;
                matchSummary.opponentTime = info.opponentTime;

                // The squad given to the constructor is stored as summary.squad, and its total is
                // the player's side of the comparison.
                matchSummary.squad = opponentSquad;
                int totalPlayerScore = matchSummary.squad.getTotalScore();

                // The opponent lineup uses the formation name of that squad as its group id. The
                // opponent's manager id sets its chemistry bonus before its total is taken.
                matchSummary.opponentSquad = buildOpponentSquad(info.opponentPlayers,
                        opponentSquad.getFormation().name);
                matchSummary.opponentSquad.setChemistryBonus(ManagerCatalog.getManagerById(info.opponentManagerId));
                int totalOpponentScore = matchSummary.opponentSquad.getTotalScore();

                // result: 3 = win, 1 = lost, 2 = draw
                if (totalPlayerScore > totalOpponentScore) {
                    matchSummary.result = 3;
                } else if (totalPlayerScore < totalOpponentScore) {
                    matchSummary.result = 1;
                } else { //equal
                    // Equal scores fall back to time, and the smaller time wins. With both totals
                    // at 80, myTime 45 and opponentTime 60 give result 3, and equal times give 2.
                    if (matchSummary.myTime < matchSummary.opponentTime) {
                        matchSummary.result = 3;
                    } else if (matchSummary.myTime > matchSummary.opponentTime) {
                        matchSummary.result = 1;
                    } else { //same time
                        matchSummary.result = 2;
                    }
                }
                // The coins credited equal the result code, so a win adds 3, a draw 2 and a loss
                // 1.
                model.addCoins(matchSummary.result);

                callback.onSummaryReady(matchSummary);
            }
        });
    }

    @Override
    //exit match
    public void onMenuButtonClicked() {
        // Leaving through the timeout button credits the same single coin as a loss.
        model.addCoins(1);
        activity.navigateBack();
    }

    @Override
    public void onExitToMenu() {
        activity.navigateBack();
    }

    @Override
    public int getCoins() {
        return model.getCoins();
    }

    @Override
    public int getTimeoutSeconds() {
        // Seconds left before the score screen gives up waiting. A timeSpent of 100 leaves 30, and
        // a timeSpent of 130 or more gives zero or less, so DraftScoreFragment schedules no
        // timeout.
        return 130 - timeSpent;
    }

    @Override
    public void showSquads() {
        activity.replaceScreen(new MatchPagerAdapter(activity, matchSummary.squad.getFormation().name, matchSummary.squad.getSlotIds(),
                matchSummary.opponentSquad.getSlotIds(), matchSummary.squad.getChemistryBonusPoints(), matchSummary.opponentSquad.getChemistryBonusPoints()));
    }

    @Override
    public void cancelSearch() {
        model.cancelSearch();
    }

    @Override
    public int getEloDelta() {
        return model.getEloDelta();
    }

    @Override
    public int getElo() {
        return model.getElo();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    interface MatchSummaryCallback {
        void onSummaryReady(MatchSummary summary);
    }

    /**
     * A plain holder that DraftScoreFragment reads directly in the same package; result holds the
     * 3/2/1 codes set above.
     */
    public static class MatchSummary {
        Squad squad;
        Squad opponentSquad;
        int myTime;
        int opponentTime;
        int result;
        String playerName;
        String opponentName;
        int avatarId;
        int opponentAvatarId;
        int elo;
    }

}
