/*
 * Static helpers for showing challenges. One grants a challenge's reward and opens the matching
 * screen; the other picks a challenge's display title from the first available source.
 */
package app.sbc;

import java.util.Arrays;

import app.game.AppManager;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.PackPresenter;
import rewards.CardReward;
import rewards.Reward;

public abstract class SbcUiHelper {

    public static void applyReward(SbcChallenge sbcChallenge, MainActivity mainActivity, boolean flag) {
        AppManager openPackComponent = mainActivity.getOpenPackComponent();

        // The reward is granted before any screen is built.
        sbcChallenge.reward.grant(mainActivity);
        Reward reward = sbcChallenge.reward;
        // A card reward gets a single-card pack reveal that cannot be interacted with. Any other
        // reward falls through to a generic reward screen listing just that reward.
        if (reward instanceof CardReward) {
            PlayerCard card = openPackComponent.getTeams().getCard(((CardReward) sbcChallenge.reward).getCardId());
            PackPresenter openPackScreenController = new PackPresenter(mainActivity, card);
            openPackScreenController.setInteractive(false);
            mainActivity.showScreen(openPackScreenController);
            return;
        }


        RewardScreenData rewardScreenData = new RewardScreenData(mainActivity, Arrays.asList(reward));
        mainActivity.showScreen(rewardScreenData);
    }


    private static String getCardName(MainActivity mainActivity, int cardId) {
        PlayerCard card = mainActivity.getOpenPackComponent().getTeams().getCard(cardId);
        if (card != null) {
            // The display name depends on whether the inventory holds club cards for the card's
            // club.
            return card.getDisplayName(mainActivity.getOpenPackComponent().getInventory().hasClubCards(card.clubId));
        }
        throw new RuntimeException("Card not found, cardId: " + cardId);
    }


    /**
     * Precedence is title resource, then description, then the reward card's name, then code. Only
     * the card-name branch can throw, and only when the card is missing.
     */
    public static String getTitle(MainActivity mainActivity, SbcChallenge sbcChallenge) {
        int titleRes = sbcChallenge.titleRes;
        if (titleRes != 0) {
            return mainActivity.getString(titleRes);
        }
        String str = sbcChallenge.description;
        if (str != null) {
            return str;
        }
        Reward reward = sbcChallenge.reward;
        if (reward instanceof CardReward) {
            return getCardName(mainActivity, ((CardReward) reward).getCardId());
        }
        return sbcChallenge.code;
    }
}
