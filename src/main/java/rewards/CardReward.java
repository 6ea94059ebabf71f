/*
 * A Reward that holds only a card id. The card is looked up in the open-pack component's teams
 * each time it is shown or described, and grant adds it to the inventory by id.
 */
package rewards;

import android.view.ViewGroup;

import app.game.CardViewBinder;
import app.game.MainActivity;
import app.model.PlayerCard;

/**
 * One player card, named by its card id. Granting it adds the card to the player's club.
 */
public class CardReward extends Reward {
    private final int cardId;

    public CardReward(int cardId) {
        this.cardId = cardId;
    }

    public int getCardId() {
        return cardId;
    }

    /**
     * Looked up on every call, not cached, so the id must resolve in the teams each time.
     */
    private PlayerCard getCard(MainActivity activity) {
        return activity.getOpenPackComponent().getTeams().getCard(cardId);
    }

    @Override
    public void grant(MainActivity activity) {
        activity.getOpenPackComponent().getInventory().addCardById(cardId, true);
    }

    @Override
    public void bindView(MainActivity activity, ViewGroup container, boolean showValue) {
        // showValue is passed straight to the card view; the last flag is always false here.
        CardViewBinder.addCardView(activity, container, getCard(activity), showValue, false);
    }

    @Override
    public String getDescription(MainActivity activity) {
        return getCard(activity).name;
    }

    @Override
    public Object getValue(MainActivity activity) {
        return cardId;
    }
}
