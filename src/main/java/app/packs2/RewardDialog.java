/*
 * Offers one extra card in a full-screen overlay and grants it when either button is pressed.
 * showRewardDialog draws the card from a freshly generated bronze pack. Both buttons route through
 * giveReward, which adds the card to the SquadManager once and may refill the bonus counter held
 * in PlayerState. consumeReward counts that bonus down by one, and showIfNoRewards shows the
 * dialog only once the bonus reaches zero or below, so the counter decides how often the offer
 * appears.
 */
package app.packs2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.smoqgames.smoq27.R;

import java.util.Random;

import app.cards2.CardListProvider;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.PlayerState;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.ui2.FullScreenDialogFragment;

public class RewardDialog {
    private SquadManager squadManager;
    private PlayerState rewardCounter;
    /**
     * Set by the first button press of a dialog and cleared each time the dialog content is built,
     * so a second press cannot add the card twice.
     */
    private boolean junkGiven;
    private MainActivity gameContext;
    private BaseFragment dialogHost;

    public RewardDialog(BaseFragment host, MainActivity activity) {
        gameContext = activity;
        dialogHost = host;
        squadManager = activity.getOpenPackComponent().getInventory();
        rewardCounter = activity.getOpenPackComponent().getClubsManager();
    }

    /**
     * bonusValue is the counter read when the dialog was built, not the current one. The refill
     * range is 50 to 99. Example: if bonusValue was 0 and nextInt(50) yields 17, the bonus becomes
     * 67.
     */
    private void giveReward(final PlayerCard currentCard, int bonusValue, PlayerState rewardCount, Random random) {
        if (!junkGiven) {
            junkGiven = true;
            squadManager.addOneCard(currentCard, true);
            if(bonusValue<=0){
                rewardCount.setBonus(random.nextInt(50)+50);
            }
        }
    }

    /**
     * A bonus of zero or below means the countdown has run out; any positive value keeps the
     * dialog hidden.
     */
    public void showIfNoRewards() {
        if (rewardCounter.getBonus()<=0) {
            showRewardDialog();
        }
    }

    /**
     * No floor is applied, so repeated calls can push the bonus below zero; showIfNoRewards treats
     * that the same as zero.
     */
    public void consumeReward() {
        int bonusValue = rewardCounter.getBonus();
        rewardCounter.setBonus(bonusValue - 1);
    }

    public void showRewardDialog() {
        dialogHost.showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                View view;
                PackConfig packData = (PackConfig) gameContext.getOpenPackComponent().getDataManager().getByKey(PackType.BRONZE.getKey());
                CardRepository cardRepository = gameContext.getOpenPackComponent().getTeams();
                RareCardIndex rareItemStore = gameContext.getOpenPackComponent().getClubsData();
                // The reward is the first card of a newly generated bronze pack, so it is drawn
                // with that pack's odds.
                PlayerCard currentCard = (PlayerCard) new PackGenerator(cardRepository, rareItemStore, packData, gameContext.random).generatePack().cards.get(0);
                view = LayoutInflater.from(gameContext).inflate(R.layout.dialog_additional_reward_card, container, false);
                // Cancel is disabled so the dialog can only close through one of the two buttons,
                // and each of them grants the card.
                dialog.disableCancel();
                final Random random = gameContext.random;
                final Button continueButton = view.findViewById(R.id.ok_button);
                final Button cancelButton = view.findViewById(R.id.cancel_button);

                ViewGroup cardContainer = view.findViewById(R.id.card);
                CardViewBinder.bindSbCardForPlayer(gameContext, squadManager, currentCard, cardContainer);

                // Captured now, so giveReward decides the refill from the value at the moment the
                // dialog opened.
                final int bonusValue = rewardCounter.getBonus();

                // Randomly swaps which button leads to the card list
                final boolean cardToCardListMode = random.nextBoolean();

                if (cardToCardListMode) {
                    continueButton.setText(R.string.goto_mycards);
                    cancelButton.setText(R.string.ok);
                } else {
                    continueButton.setText(R.string.ok);
                    cancelButton.setText(R.string.goto_mycards);
                }
                junkGiven = false;
                // Whichever button carries the goto_mycards label opens the card list after
                // granting; the other one only grants and closes.
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        giveReward(currentCard, bonusValue, rewardCounter, random);
                        if (cardToCardListMode) {
                            gameContext.pushScreen(new CardListProvider(gameContext));
                        }
                        dialog.hideMainSheet();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        giveReward(currentCard, bonusValue, rewardCounter, random);
                        if (!cardToCardListMode) {
                            gameContext.pushScreen(new CardListProvider(gameContext));
                        }
                        dialog.hideMainSheet();
                    }
                });

                return view;
            }
        });
    }
}
