package app.simulation;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.cards2.ValueCallback;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.sbc.SbcChallenge;
import app.squad.FormationPresenter;
import app.squad.Squad;

/**
 * Pack & Play squad building: the player fills eleven slots from the cards of his own packs, then
 * plays against the bot. The building time, in seconds, is side A's strength.
 */
public class MatchStatusPage extends FormationPresenter implements MatchStatusFragment.MatchStatusHost {
    private final List cards;
    private final long startTime;

    public MatchStatusPage(MainActivity activity, List cards) {
        super(activity, createChallenge());
        // Slots hold card ids, not owned entries, as the cards come from the packs just opened.
        setFinished(true);
        this.cards = cards;
        this.startTime = SystemClock.elapsedRealtime();
    }

    private static SbcChallenge createChallenge() {
        SbcChallenge challenge = new SbcChallenge();
        // The key PackOpenPresenter clears before this screen opens.
        challenge.code = "PACK_AND_PLAY";
        return challenge;
    }

    @Override
    public Fragment getFragment() {
        return MatchStatusFragment.newInstance(this);
    }

    /**
     * Opens the chooser on the pack cards, filtered by the slot's position and without the cards
     * already placed.
     */
    @Override
    public void onPlayerSelected(final Squad squad, final int index, String position) {
        PackAndPlayController chooser = new PackAndPlayController(host, cards);
        chooser.setExcluded(squad.getUniqueTeamIds());
        chooser.setSearch(position);
        chooser.setPickListener(new ValueCallback() {
            @Override
            public void accept(Object value) {
                PlayerCard card = (PlayerCard) value;
                prefs.setSquadPlayer(getFormationKey(), index, card.cardId);
                squad.placePlayer(index, CardViewBinder.buildCardModel(gameData.getInventory(), card, 0, true));
            }
        });
        host.showScreen(chooser);
    }

    @Override
    public int getElapsedSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    @Override
    public void onPlay(Squad squad) {
        host.matchSimulation.setTeamA(squad, getElapsedSeconds());
        host.replaceScreen(new WaitPresenter(host));
    }

    @Override
    public boolean isSwapping() {
        return false;
    }

    @Override
    public boolean hasFilters() {
        return false;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
