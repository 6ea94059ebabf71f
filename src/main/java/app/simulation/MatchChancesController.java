/*
 * Screen that hosts the match-chances summary for one finished MatchResult and reacts to how it
 * ends. It creates a new MatchChancesFragment each time it is asked for one and hands that
 * fragment the result. When a card is picked it grants the reward and shows it. On continue it
 * replaces itself with a DropPresenter built from side A's starting cards; it is not restorable
 * and hides the main top bar.
 */
package app.simulation;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.ui.Screen;

import rewards.Reward;

import app.game.MainActivity;

public class MatchChancesController implements Screen, MatchChancesFragment.ChancesListener {

    private MainActivity activity;
    private MatchSimulation.MatchResult result;

    public MatchChancesController(MainActivity activity, MatchSimulation.MatchResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public Fragment getFragment() {
        return MatchChancesFragment.newInstance(this);
    }

    @Override
    public MatchSimulation.MatchResult getResult() {
        return result;
    }

    @Override
    public void onCardPicked(Reward card) {
        // The reward is granted before the dialog is shown, and the dialog gets no extra callback.
        card.grant(activity);
        activity.showRewardDialog(card, null);
    }

    @Override
    public void onContinue() {
        // Replaces this screen with the card drop, drawn from side A's starters.
        List<Reward> cards = activity.matchSimulation.getTeamACards();
        activity.replaceScreen(new DropPresenter(activity, cards));
    }
}
