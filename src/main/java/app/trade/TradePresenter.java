/*
 * Runs one card-and-coin trade between the local player and an opponent, tracking the local side
 * in state and the opponent's side in pendingState as each moves from ADDING_SKINS through
 * PROPOSAL_SENT, ACCEPT_SENT and CONFIRM_SENT to TRADE_COMPLETE. Outgoing actions go through view,
 * which attachView sets to the TradeSession, while incoming session callbacks update the fields
 * and redraw through ui, which getFragment sets. Once both sides have accepted, confirmTrade
 * validates the offered cards and sends them, and finishTrade or the delayed task in setReady
 * moves cards and coins through the inventory and the activity. Both view and ui must be set
 * before any callback that uses them runs.
 */
package app.trade;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames27.trading.Emoticon;
import com.smoqgames.smoq27.R;

import app.events.ObjectiveEvents;
import app.friendly.PlayedPlayer;
import app.game.AppManager;
import app.game.CoinSource;
import app.game.MainActivity;
import app.model.ChemistryCalculator;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.signin.PlayerInfo;
import app.ui.Screen;
import app.ui2.ToastMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TradePresenter implements Screen, TradeFragment.TradePresenter, TradeScreen {
    /**
     * Set by onLeave and finishTrade; the delayed task in setReady checks it so that nothing is
     * settled after the trade has ended.
     */
    private boolean done = false;
    /**
     * Local side's progress; pendingState is the opponent's, and each handler checks the pair
     * before acting.
     */
    private TradeState state = TradeState.ADDING_SKINS;
    private TradeState pendingState = TradeState.ADDING_SKINS;
    private List offeredCards = new ArrayList();
    private List receivedCards = new ArrayList();
    /**
     * Set when the delayed task in setReady has already moved the cards and coins, so finishTrade
     * does not settle them a second time; attachView clears it.
     */
    private boolean skipCommit = false;
    private TradeSession session;
    private FriendlyInvitation invitation;
    private com.google.firebase.firestore.DocumentReference roomRef;
    private TradeView ui;
    private AppManager inventory;
    private long offeredCoins;
    private long receivedCoins;
    private TradeContract view;
    /**
     * Makes isDealUnfair evaluate only once per incoming proposal; onSelected clears it whenever
     * it accepts a new proposal.
     */
    private boolean timeoutChecked = false;
    private PlayedPlayer room;
    private MainActivity activity;

    public TradePresenter(MainActivity activity) {
        this.activity = activity;
        inventory = activity.getOpenPackComponent();
        session = new TradeSession(activity, this);
    }

    /**
     * Each constructor builds a TradeSession with different arguments; this one also keeps the
     * invitation and room reference.
     */
    public TradePresenter(MainActivity activity, FriendlyInvitation invitation, com.google.firebase.firestore.DocumentReference roomRef) {
        this.activity = activity;
        inventory = activity.getOpenPackComponent();
        session = new TradeSession(activity, this, invitation, roomRef);
        this.invitation = invitation;
        this.roomRef = roomRef;
    }

    public TradePresenter(MainActivity activity, PlayedPlayer room) {
        this.activity = activity;
        inventory = activity.getOpenPackComponent();
        session = new TradeSession(activity, this, room);
        this.room = room;
    }

    public void setUi(TradeView ui) {
        this.ui = ui;
    }

    @Override
    public void attachView(Fragment view) {
        // Outgoing calls go to the session from here on, so this must run before any method that
        // uses view.
        this.view = session;
        skipCommit = false;
        session.checkSignIn();
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    @Override
    public void removeFromDeal(int cardId) {
        view.selectTab(cardId);
    }

    @Override
    public void onReady() {
        // The opponent's proposal or acceptance is dropped, so both sides go back to editing and
        // the player is told it was rejected.
        if (pendingState == TradeState.PROPOSAL_SENT || pendingState == TradeState.ACCEPT_SENT) {
            state = TradeState.ADDING_SKINS;
            pendingState = TradeState.ADDING_SKINS;
            ToastMessage.fromResource(activity, R.string.proposal_has_been_rejected, 0).show();
            ui.onTradeStateChanged(state, pendingState);
        }
    }

    @Override
    public long getMyCoins() {
        return sumValue(receivedCards) + receivedCoins;
    }

    @Override
    public int getMyAvatar() {
        return activity.getProfile().getBadgeConv();
    }

    @Override
    public int getMyLevel() {
        return AppManager.getMaxLevel();
    }

    @Override
    public boolean isNewCard(int cardId) {
        return getInventory().findIdByCard(cardId) != null;
    }

    @Override
    public void onLeave() {
        view.acceptTrade();
        done = true;
    }

    @Override
    public void sendChatMessage(TradeMessage message) {
        view.addMessage(message);
    }

    @Override
    public void onRematch() {
        ToastMessage.fromResource(activity, R.string.to_many_with_max_overall, 1).show();
        onLeave();
    }

    @Override
    public void showMessage(String message) {
        ui.showWaitingInfo(message);
    }

    @Override
    public void onStart() {
        ToastMessage.fromResource(activity, R.string.error_card_was_used_on_market, 1).show();
        onLeave();
    }

    @Override
    public void onSelected(List<CardValues> cards, long coins) {
        // The incoming offer is checked before use: more than five cards, negative coins, or any
        // card above the max level ends the trade through onLeave.
        if (cards.size() > 5) {
            onLeave();
            return;
        }
        if (coins < 0) {
            onLeave();
            return;
        }
        // Larger coin amounts are capped, so an offer of 5,000,000 is stored as 2,000,000.
        if (coins > 2000000) {
            coins = 2000000;
        }
        for (CardValues card : cards) {
            if (card.getLevel() > getMaxCards()) {
                onLeave();
                return;
            }
        }
        // The offer is applied only while the opponent is still editing; in any other opponent
        // state it is ignored.
        if (pendingState == TradeState.ADDING_SKINS) {
            timeoutChecked = false;
            receivedCoins = coins;
            pendingState = TradeState.PROPOSAL_SENT;
            ui.setOpponentItems(cards, true);
            ui.showOpponentCoins(coins);
            receivedCards = cards;
            ui.onTradeStateChanged(state, pendingState);
        }
    }

    @Override
    public void onTimer(long seconds) {
        ui.showOpponentCoins(seconds);
    }

    @Override
    public boolean isDealUnfair() {
        // Compares the two totals once. With myCoins 100, an otherCoins of 301 returns true and
        // 300 returns false, and any later call returns false until onSelected resets the flag.
        if (!timeoutChecked) {
            timeoutChecked = true;
            long myCoins = getMyCoins();
            long otherCoins = getOpponentCoins();
            if (otherCoins > myCoins * 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setReady(boolean success) {
        session.isActive();
        // Only acts once the local side has confirmed and the result is a success.
        if (state == TradeState.CONFIRM_SENT) {
            if (success) {
                Handler handler = new Handler();
                // Gives a delay between 1000 and 3999 ms, since nextInt(3000) yields 0 to 2999.
                // The no-argument Handler posts to the calling thread's looper.
                long delay = 1000 + activity.random.nextInt(3000);
                // Completes the trade after a random delay if the session is still connected
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (done || !session.isActive()) {
                            return;
                        }
                        long myCoins = getMyCoins();
                        long otherCoins = getOpponentCoins();
                        // When the opponent side's total is higher, the cards and coins are moved
                        // here, and skipCommit keeps finishTrade from moving them again.
                        if (otherCoins > myCoins) {
                            skipCommit = true;
                            settleTrade(offeredCards, receivedCards);
                        }
                        pendingState = TradeState.TRADE_COMPLETE;
                        view.cancelTrade();
                    }
                }, delay);
            }
        }
    }

    @Override
    public void onEvent(TradeMessage message) {
        ui.showChatMessage(message);
    }

    @Override
    public void setScore(int success) {
        if (pendingState == TradeState.ADDING_SKINS) {
            ui.removeOpponentItem(success);
        }
    }

    private void syncCards(Set selectedCards) {
        ChosenCardsStore cardsStore = new ChosenCardsStore(activity);
        List chosenCards = cardsStore.getChosenCardIds();
        for (Object ref : selectedCards) {
            CardValues card = (CardValues) ref;
            // The store's id list is read once before the loop, and an id already listed is
            // removed before it is added back.
            if (chosenCards.contains(card.strength)) {
                cardsStore.removeChosenCard(card.strength);
            }
            cardsStore.addChosenCard(card.strength);
        }
    }

    @Override
    public void onConcede() {
        // Only completes when the local side has confirmed. If the opponent had also confirmed,
        // the session is told as well, then the trade is settled and the finish animation plays.
        if (state == TradeState.CONFIRM_SENT) {
            state = TradeState.TRADE_COMPLETE;
            if (pendingState == TradeState.CONFIRM_SENT) {
                pendingState = TradeState.TRADE_COMPLETE;
                view.cancelTrade();
            }
            finishTrade(offeredCards, receivedCards);
            ui.playDealFinishAnimation();
            ui.onTradeStateChanged(state, pendingState);
        }
    }

    @Override
    public void onStop() {
        ToastMessage.fromResource(activity, R.string.request_error, 1).show();
        onLeave();
    }

    @Override
    public boolean isTradeActive() {
        return done;
    }

    @Override
    public SquadManager getInventory() {
        return activity.getOpenPackComponent().getInventory();
    }

    @Override
    public boolean isTransient() {
        return ui.onBackPressed();
    }

    @Override
    public void onReset() {
        // Records the opponent's acceptance of a standing proposal. If the local side has already
        // accepted, both have agreed and confirmTrade runs at once.
        if (pendingState == TradeState.PROPOSAL_SENT) {
            if (state == TradeState.PROPOSAL_SENT || state == TradeState.ACCEPT_SENT) {
                pendingState = TradeState.ACCEPT_SENT;
                if (state == TradeState.ACCEPT_SENT) {
                    confirmTrade();
                }
                ui.onTradeStateChanged(state, pendingState);
            }
        }
    }

    @Override
    public void onDealFinished() {
        activity.navigateBack();
    }

    @Override
    public void showCards(List<CardValues> offered) {
        // Any card above the max level ends the trade; otherwise the cards are shown only while
        // the opponent is still editing.
        for (CardValues card : offered) {
            if (card.getLevel() > getMaxCards()) {
                onLeave();
                return;
            }
        }
        if (pendingState == TradeState.ADDING_SKINS) {
            ui.setOpponentItems(offered, false);
        }
    }

    @Override
    public long getOpponentCoins() {
        return sumValue(offeredCards) + offeredCoins;
    }

    @Override
    public ItemSelectionFragment getCardSelection(List cardIds) {
        CardPickerPresenter itemSelection = new CardPickerPresenter(activity, cardIds, getMaxCards(), new CardPickerPresenter.SelectionCallback() {
            @Override
            public void onSelected(Set cards) {
                syncCards(cards);
                ui.addItems(cards);
            }
        });
        return ItemSelectionFragment.newInstance(itemSelection);
    }

    @Override
    public WishlistSelectionFragment getWishlistSelection(List wishlist) {
        TradeMatcher tradeMatcher = new TradeMatcher(activity, view.getPendingTrades(), wishlist, getMaxCards(), new TradeMatcher.MatchListener() {

            @Override
            public void onCardsSelected(Set result) {
                syncCards(result);
                ui.addItems(result);
            }
        });
        return WishlistSelectionFragment.newInstance(tradeMatcher);
    }

    public void finishTrade(List offered, List selected) {
        // Skipped when the delayed task in setReady has already settled.
        if (!skipCommit) {
            settleTrade(offered, selected);
        }
        view.updateOffer(getOfferedIds());
        ObjectiveEvents.reportFlag(activity, true);
        activity.showTop9Score();
        done = true;
    }

    @Override
    public void showEmoticon(int index, Emoticon id) {
        ui.setOpponentEmoticon(index, id);
    }

    @Override
    public void sendEmoticon(int index, Emoticon id) {
        view.sendEmoticon(index, id);
    }

    @Override
    public void proposeTrade(List itemIds, long coins) {
        // The coin balance is checked before the state, so the warning can show even when no
        // proposal would be sent.
        if (activity.getCoins() < coins) {
            showNotEnoughCoins();
            return;
        }
        if (state != TradeState.ADDING_SKINS) {
            return;
        }
        // Copies the list so that later changes by the caller do not alter the stored offer.
        offeredCards = new ArrayList(itemIds);
        offeredCoins = coins;
        if (state == TradeState.ADDING_SKINS) {
            state = TradeState.PROPOSAL_SENT;
            view.offerCards(offeredCards, coins);
            ui.onTradeStateChanged(state, pendingState);
        }
    }

    @Override
    public void acceptDeal() {
        if (state == TradeState.PROPOSAL_SENT) {
            state = TradeState.ACCEPT_SENT;
            view.confirmTrade();
            ui.onTradeStateChanged(state, pendingState);
            // When the opponent accepted first, this acceptance completes the pair and
            // confirmation starts; otherwise onReset starts it when the opponent's acceptance
            // arrives.
            if (pendingState == TradeState.ACCEPT_SENT) {
                confirmTrade();
            }
        }
    }

    @Override
    public void rejectDeal() {
        if (state == TradeState.PROPOSAL_SENT) {
            state = TradeState.ADDING_SKINS;
            pendingState = TradeState.ADDING_SKINS;
            view.refresh();
            ui.onTradeStateChanged(state, pendingState);
        }
    }

    @Override
    public void showOpponent(PlayerInfo profile) {
        ui.startTrade(profile);
    }

    @Override
    public String getOpponentName() {
        return activity.getPlayerName();
    }

    @Override
    public void onCancel() {
        // A disconnect after completion is ignored; before that, navigation is cleared and the
        // exchanges screen replaces this one.
        if (state != TradeState.TRADE_COMPLETE) {
            ToastMessage.fromResource(activity, R.string.player_disconnected, 1).show();
            activity.clearNavigation();
            activity.showScreen(new ExchangesController(activity));
        }
    }

    @Override
    public void offerCoins(long coins) {
        if (activity.getCoins() < coins) {
            showNotEnoughCoins();
            return;
        }
        view.removeTrade(coins);
    }

    @Override
    public Fragment getFragment() {
        // Creating the fragment is what sets ui, so UI callbacks depend on this having run.
        TradeFragment ui = TradeFragment.create(this);
        setUi(ui);
        return ui;
    }

    @Override
    public void offerItems(List cards) {
        view.setCards(cards);
    }

    private void confirmTrade() {
        state = TradeState.CONFIRM_SENT;
        pendingState = TradeState.CONFIRM_SENT;
        ui.onTradeStateChanged(state, pendingState);
        // Both sides are marked confirmed before validation. A null result, meaning a duplicate or
        // incompatible card, ends the trade instead of sending it.
        List ids = getValidatedCounts();
        if (ids == null) {
            onLeave();
            return;
        }
        view.updateTradeCards(ids, getOfferedIds(), getReceivedCounts());
    }

    private void showNotEnoughCoins() {
        ToastMessage.fromText(activity, activity.getString(R.string.not_enough_coins), 0).show();
    }

    /**
     * Adds up the chemistry score of each card as an int. An empty list gives 0, so a coins-only
     * offer is valued by its coins alone.
     */
    public int sumValue(List list) {
        ChemistryCalculator chemistryCalculator = activity.getOpenPackComponent().getPrices();
        int sum = 0;
        for (Object ref : list) {
            CardValues card = (CardValues) ref;
            sum += chemistryCalculator.getCardChemistryScore(card.card);
        }
        return sum;
    }

    private void settleTrade(List offered, List selected) {
        SquadManager inventory = this.inventory.getInventory();
        inventory.addCards(selected, false);
        for (Object ref : offered) {
            CardValues card = (CardValues) ref;
            inventory.removeEntry(card);
        }
        // Net coin change for the local player: receiving 500 and offering 200 gives +300 as
        // income, and the reverse passes -300 as outcome. Zero rewards nothing.
        int amount = (int) (receivedCoins - offeredCoins);
        if (amount > 0) {
            activity.rewardCoins(amount, CoinSource.TRADE_INCOME);
        } else if (amount < 0) {
            activity.rewardCoins(amount, CoinSource.TRADE_OUTCOME);
        }
    }

    private int getMaxCards() {
        return AppManager.getMaxLevel();
    }

    /**
     * Returns the card ids of the offered cards in order. It returns null if two cards share a
     * strength value or any card fails the inventory compatibility check, and an empty list if
     * nothing was offered.
     */
    private List getValidatedCounts() {
        SquadManager myCards = activity.getOpenPackComponent().getInventory();
        List itemIds = new ArrayList();
        Set usedIds = new HashSet();

        for (Object ref : offeredCards) {
            CardValues item = (CardValues) ref;
            if (usedIds.contains(item.strength)) {
                return null;
            }
            usedIds.add(item.strength);
            if (myCards.isCompatible(item.strength, item.card.cardId)) {
                itemIds.add(item.card.cardId);
            } else {
                return null;
            }
        }
        return itemIds;
    }

    /**
     * Collects the label of each offered card; finishTrade and confirmTrade pass these to the
     * session.
     */
    private List getOfferedIds() {
        List labels = new ArrayList();
        for (Object ref : offeredCards) {
            CardValues item = (CardValues) ref;
            labels.add(item.label);
        }
        return labels;
    }

    /**
     * Collects the card id of each received card, in list order, for the confirmation sent by
     * confirmTrade.
     */
    private List getReceivedCounts() {
        List ids = new ArrayList();
        for (Object ref : receivedCards) {
            CardValues item = (CardValues) ref;
            ids.add(item.card.cardId);
        }
        return ids;
    }
}
