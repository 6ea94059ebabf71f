/*
 * Supplies PackOpenFragment with data from the activity's MatchSimulation. The constructor
 * generates the packs once, then keeps the pack list and the per-side card groups that the host
 * methods index by side and pack number. Each walkout is a CardPickerView: its refresh reports
 * completion through WalkoutCallback, its affordability check returns true, and its card is the
 * first entry of that side's group for the pack. When all packs are done, an eleven-zero squad is
 * saved under a fixed key and the match status page for side A's cards replaces this screen.
 */
package app.simulation;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.lineup.LineupStatus;
import app.model.PlayerCard;
import app.packs2.CardPickerView;
import app.packs2.PackConfig;
import app.packs2.PackEntry;
import app.packs2.SquadManager;
import app.ui.Screen;

public class PackOpenPresenter implements Screen, PackOpenFragment.PackOpenHost {

    private AppManager store;
    private MainActivity activity;
    private List cards;
    private MatchSimulation deck;
    private List[] cardGroups;

    public PackOpenPresenter(MainActivity activity) {
        this.activity = activity;
        this.store = activity.getOpenPackComponent();
        this.deck = activity.matchSimulation;
        // Packs are generated once per presenter, before the pack list and card groups are read.
        deck.generatePacks();
        cards = deck.getPacks();
        cardGroups = deck.getPackCards();
    }

    @Override
    public Fragment getFragment() {
        return PackOpenFragment.newInstance(this);
    }

    @Override
    public void onPacksFinished() {
        PlayerState clubsManager = store.getClubsManager();
        clubsManager.saveSquad("PACK_AND_PLAY", Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));

        MainActivity mainActivity = activity;
        mainActivity.replaceScreen(new MatchStatusPage(mainActivity, deck.getCardsA()));

    }

    @Override
    public int getPackValue(int index) {
        // The fragment passes this pack's count to setImageResource as the pack image.
        PackConfig pack = (PackConfig) cards.get(index);
        return pack.count;
    }

    @Override
    public LineupStatus getCardGroup(int i, int index) {
        // i selects the side (0 or 1) and index the pack; an index past the list throws. The local
        // list shadows the field of the same name.
        List cards = cardGroups[i];
        return (LineupStatus) cards.get(index);
    }

    @Override
    public SquadManager getCardSource() {
        return store.getInventory();
    }

    @Override
    public CardPickerView createWalkout(WalkoutCallback walkoutCallback, int i, int packIndex) {
        CardPickerView cardPickerView = new CardPickerView() {
            @Override
            public void refresh() {
                // The walkout calls refresh when finished, which forwards to the fragment's done
                // handler for that side.
                walkoutCallback.onDone();
            }

            @Override
            public boolean canAfford(int value) {
                return true;
            }

            @Override
            public PlayerCard getCard() {
                // Looked up on every call from the captured side and pack index, so it reflects
                // the group's current first entry.
                LineupStatus lineupStatus = (LineupStatus) cardGroups[i].get(packIndex);
                return ((PackEntry) lineupStatus.entries.get(0)).card;
            }
        };
        return cardPickerView;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    public interface WalkoutCallback {
        void onDone();
    }

}
