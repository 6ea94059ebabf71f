/*
 * Evolutions menu screen: four buttons forward to an EvolutionsListener, and three card slots show
 * the inventory's top cards. setUpContent wires the buttons and fills the slots.
 * populateSeasonPlayers reads the inventory through the activity, so the host must be a
 * MainActivity and rootView must already be inflated.
 */
package evolutions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.Iterator;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.PlayerParser;
import app.model.CardView;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.ui.TouchFeedback;

public class EvolutionsFragment extends BaseFragment {

    private EvolutionsListener listener;

    /**
     * The listener is stored on the instance, not in the arguments Bundle, so a fragment that the
     * system recreates has a null listener, and its buttons do nothing.
     */
    public static EvolutionsFragment newInstance(EvolutionsListener listener) {
        EvolutionsFragment f = new EvolutionsFragment();
        f.listener = listener;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.menu_evolutions, container, false);
        return contentView;
    }

    @Override
    public void setUpContent() {
        // Each handler reads listener when clicked, not when it is wired.
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.evo1)).setOnClickListener(v -> { if (listener != null) listener.openEvo1(); });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.evo2)).setOnClickListener(v -> { if (listener != null) listener.openEvo2(); });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.evo3)).setOnClickListener(v -> { if (listener != null) listener.openEvo3(); });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.my_evolutions)).setOnClickListener(v -> { if (listener != null) listener.openMyEvolutions(); });
        populateSeasonPlayers();
    }

    /**
     * Public so the slots can be refreshed after setup; each call rebinds all three.
     */
    public void populateSeasonPlayers() {
        ViewGroup seasonPlayer1 = rootView.findViewById(R.id.season_player1);
        ViewGroup seasonPlayer2 = rootView.findViewById(R.id.season_player2);
        ViewGroup seasonPlayer3 = rootView.findViewById(R.id.season_player3);

        SquadManager squadManager = ((MainActivity) activity).getOpenPackComponent().getInventory();
        ((MainActivity) activity).getOpenPackComponent().getClubsManager();
        // Takes at most three cards; any that are missing stay null, so two top cards leave
        // topCard3 null.
        Iterator<CardValues> iterator = squadManager.getTopCards().iterator();
        CardValues topCard = iterator.hasNext() ? iterator.next() : null;
        CardValues topCard2 = iterator.hasNext() ? iterator.next() : null;
        CardValues topCard3 = iterator.hasNext() ? iterator.next() : null;

        // Slot order is not list order: the first card fills the middle slot season_player2, the
        // second season_player1 and the third season_player3.
        if (topCard != null) {
            CardView c2 = PlayerParser.createPlayerRowFromScored(topCard);
            CardViewBinder.bindSbCard(activity, c2, seasonPlayer2, false);
        } else {
            // Empty slots are cleared as placeholders, the middle one with EVOLUTIONS2 and the
            // side ones with EVOLUTIONS1.
            CardViewBinder.clearCard(activity, CardType.EVOLUTIONS2, seasonPlayer2);
        }

        if (topCard2 != null) {
            CardView c = PlayerParser.createPlayerRowFromScored(topCard2);
            CardViewBinder.bindSbCard(activity, c, seasonPlayer1, false);
        } else {
            CardViewBinder.clearCard(activity, CardType.EVOLUTIONS1, seasonPlayer1);
        }

        if (topCard3 != null) {
            CardView c3 = PlayerParser.createPlayerRowFromScored(topCard3);
            CardViewBinder.bindSbCard(activity, c3, seasonPlayer3, false);
        } else {
            CardViewBinder.clearCard(activity, CardType.EVOLUTIONS1, seasonPlayer3);
        }

    }

    /**
     * One callback for each button wired in setUpContent.
     */
    public interface EvolutionsListener {
        void openEvo1();

        void openEvo2();

        void openEvo3();

        void openMyEvolutions();
    }

}
