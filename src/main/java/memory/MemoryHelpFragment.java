/*
 * Shows a help screen with two example pairs. It fetches four cards by fixed ids from the
 * CardSource given to newInstance and renders each one into one of the two containers in its
 * pair's row.
 */
package memory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.model.PlayerCard;

public class MemoryHelpFragment extends BaseFragment {

    /**
     * getCard looks up a card by id, and addCardView renders that card into the given container.
     */
    interface CardSource {
        PlayerCard getCard(int id);

        View addCardView(PlayerCard card, ViewGroup cardContainer);
    }

    /**
     * Set through newInstance; null when the system recreates the fragment.
     */
    private CardSource memoryGame;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_memory_help, container, false);
    }

    @Override
    protected void setUpContent() {
        ViewGroup firstPairView = rootView.findViewById(R.id.first_link);
        ViewGroup secondPairView = rootView.findViewById(R.id.second_link);
        // Without a source the layout still shows, but its card containers stay empty.
        if (memoryGame == null) {
            return;
        }

        // The ids are fixed, so the same four example cards appear every time the screen opens.
        PlayerCard firstPair = memoryGame.getCard(312189);
        memoryGame.addCardView(firstPair, (ViewGroup) firstPairView.findViewById(R.id.card_container));
        PlayerCard firstPair2 = memoryGame.getCard(311585);
        memoryGame.addCardView(firstPair2, (ViewGroup) firstPairView.findViewById(R.id.card_container2));


        PlayerCard secondPair = memoryGame.getCard(311627);
        memoryGame.addCardView(secondPair, (ViewGroup) secondPairView.findViewById(R.id.card_container));
        PlayerCard secondPar2 = memoryGame.getCard(312002);
        memoryGame.addCardView(secondPar2, (ViewGroup) secondPairView.findViewById(R.id.card_container2));

    }

    public static MemoryHelpFragment newInstance(CardSource memoryGame) {
        MemoryHelpFragment memoryHelpFragment = new MemoryHelpFragment();
        memoryHelpFragment.memoryGame = memoryGame;
        return memoryHelpFragment;
    }
}
