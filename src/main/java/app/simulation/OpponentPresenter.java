/*
 * Presents a generated opponent squad in a formation screen that cannot be edited: the editing
 * callbacks are empty, and isSwapping and hasFilters return false. It is built with an
 * SbcChallenge whose code is the fixed opponent key. onLoad saves an eleven-zero squad under that
 * same key in the clubs manager when the fragment sets up. When the fragment finishes its reveal,
 * onRevealDone runs the activity's match simulation and replaces the screen with the match chances
 * view.
 */
package app.simulation;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.sbc.SbcChallenge;
import app.squad.FormationPresenter;
import app.squad.SavedSquad;
import app.squad.Squad;

public class OpponentPresenter extends FormationPresenter implements OpponentFragment.OpponentHost {
    private MainActivity activity;
    private Squad deck;

    public OpponentPresenter(MainActivity activity, Squad pageData) {
        // createStore is static because it runs inside the super call, before any instance field
        // exists.
        super(activity, createStore());
        setFinished(true);
        formationName = pageData.getFormation().name;
        this.activity = activity;
        this.deck = pageData;

    }

    private static SbcChallenge createStore() {
        SbcChallenge store = new SbcChallenge();
        store.code = opponentKey();

        return store;
    }

    /**
     * Shared by createStore and onLoad so the challenge code and the saved squad key stay
     * identical.
     */
    private static String opponentKey() {
        return "PACK_AND_PLAY_OPPONENT";
    }

    @Override
    public Fragment getFragment() {
        return OpponentFragment.newInstance(this);
    }

    @Override
    public void onPlayerSelected(Squad deck, int position, String cardId) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public boolean isSwapping() {
        return false;
    }

    @Override
    public AppManager getGameData() {
        return activity.getOpenPackComponent();
    }

    @Override
    public void onEdit() {

    }

    @Override
    public void applyFormation(SavedSquad formation) {

    }

    @Override
    public boolean hasFilters() {
        return false;
    }

    @Override
    public void onLoad() {
        PlayerState clubsManager = gameData.getClubsManager();
        clubsManager.saveSquad(opponentKey(), Arrays.asList(0,0,0,0,0,0,0,0,0,0,0));
    }

    @Override
    public void onRevealDone() {
        // The simulation runs synchronously on the calling thread, here the fragment's Handler
        // post on the main thread.
        MatchSimulation.MatchResult matchResult = this.activity.matchSimulation.simulateMatch();
        activity.replaceScreen(new MatchChancesController(activity, matchResult));
    }

    @Override
    public Squad getDeck() {
        return deck;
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
