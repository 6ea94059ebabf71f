package app.cards;

import com.smoqgames.smoq27.R;

import app.cards2.ValueCallback;
import app.model.PlayerCard;

/**
 * UI for the concept lineup: tapping a slot opens the cards selection screen
 * and the picked card is handed to the host.
 *
 */
public class SquadFragment extends app.squad.SquadFragment {

    /**
     * Host interface for orchestration. Extends the base lineup page contract.
     *
     */
    public static interface SquadFragmentHost extends app.squad.SquadFragment.SquadPresenter {
        /** The concept page keeps no per-fragment callbacks, so there is nothing to clear. */
        default void clearSquadCallbacks() {}
    }

    public static SquadFragment newInstance(SquadFragmentHost host) {
        SquadFragment fragment = new SquadFragment();
        fragment.setPresenter(host);
        return fragment;
    }

    /**
     * Slot was tapped. Store current state and open the cards selection screen.
     */
    @Override
    protected void onSlotUnavailable(int slot) {
        // The scroll offset is handed to the host before navigating away.
        getSquadHost().onSlotPicked(subScroll.getScrollX());
        // getDraftQueue is used as the card filter; a null background id leaves the layout
        // default.
        CardsPresenter page = new CardsPresenter(null, activity, activity.getDraftQueue());
        // Pre-fill the search with the slot's entry
        if (slot < 11) {
            page.setSearchText((String) squad.getFormation().candidates.get(slot));
        }
        // Excluded ids are matched against clubId, so clubs already in the squad are hidden.
        page.setExcludedCards(squad.getUniqueTeamIds());
        page.setPickListener(new ValueCallback() {
            @Override
            public void accept(Object o) {
                handlePick((PlayerCard) o);
            }

            public void handlePick(PlayerCard card) {
                // A null pick is ignored and the slot is left unchanged.
                if (card == null) return;
                // Hand the picked card to the host
                getSquadHost().onSlotSwapped(slot, card.cardId);
            }
        });

        activity.showScreen(page);
    }

    public SquadFragmentHost getSquadHost() {
        return (SquadFragmentHost) super.getPresenter();
    }

    @Override
    public void onPause() {
        // Host callbacks are cleared before the base onPause runs.
        getSquadHost().clearSquadCallbacks();
        super.onPause();
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();
        rootView.setBackgroundResource(R.drawable.boisko_concept);
    }
}
