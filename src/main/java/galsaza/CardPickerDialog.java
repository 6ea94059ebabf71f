/*
 * A layout listener that hands its stored pick state to PickFragment.startAllReveals each time
 * onGlobalLayout is called. All five values are fixed at construction, so each call passes the
 * same fragment, dialog, card count, view list and flare list.
 */
package galsaza;

import app.game.BaseFragment;
import app.packs2.RewardDialog;

import java.util.List;

/**
 * Starts the card reveals of a pick once the pick screen has been laid out.
 */
public class CardPickerDialog implements BaseFragment.LayoutListener {
    private final PickFragment pickFragment;
    private final RewardDialog rewardDialog;
    private final int cardCount;
    private final List pickViews;
    private final List flares;

    /**
     * The two lists are kept as given, not copied, so startAllReveals sees any changes the caller
     * makes to them later.
     */
    public CardPickerDialog(PickFragment pickFragment, RewardDialog rewardDialog, int cardCount, List pickViews, List flares) {
        this.pickFragment = pickFragment;
        this.rewardDialog = rewardDialog;
        this.cardCount = cardCount;
        this.pickViews = pickViews;
        this.flares = flares;
    }

    @Override
    public void onGlobalLayout() {
        PickFragment.startAllReveals(pickFragment, rewardDialog, cardCount, pickViews, flares);
    }
}
