/*
 * Runs one live card trade with a remote player over FirestoreTradeController. Each action is
 * encoded as a flat integer list (command letter, value, amount, emoticon ordinal, then card id
 * and strength pairs) and sent to roomId. Incoming lists come through handleCards, are parsed back
 * with ids resolved against the team cards, and are dispatched by letter to the TradeScreen.
 * checkSignIn starts the session, and its SessionListener fills in roomId, opponentLevel and
 * wishlist. Network loss, the 200-message cap, send errors and unknown cards all end the session
 * and return to the exchanges screen.
 */
package app.trade;

import com.solvenix.smoqgames27.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames27.trading.Emoticon;
import com.solvenix.smoqgames27.trading.MessageType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.PlayerCard;

import app.friendly.PlayedPlayer;

import app.game.MainActivity;

import app.packs2.CardValues;

import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;

import app.ui2.ToastMessage;

import app.util.UiHelper;

public class TradeSession implements TradeContract {
    /**
     * Card ids from the opponent's hello message; getPendingTrades reads them as Longs.
     */
    List wishlist = new ArrayList();
    MainActivity activity;
    FirestoreTradeController controller;
    int opponentLevel;
    private FriendlyInvitation invitation;
    private com.google.firebase.firestore.DocumentReference docRef;
    private PlayedPlayer invitedPlayer;
    /**
     * Counts the commands sent in this session, checked against the cap of 200 in sendCommand.
     */
    private int sentCount = 0;
    String roomId;
    TradeScreen view;

    /**
     * Built with this session, so its active flag lasts exactly as long as the session.
     */
    FirestoreTradeController.TradeListener listener = new SessionListener(this);

    // Payload layout: command code, index, amount, emoticon, then card id / strength pairs.
    private List buildPayload(char code, List otherCards, long amount, int index, Emoticon emoticon) {
        // Example: code 'P', amount 500, index 0, HAPPY and one card with id 12 and strength 85
        // give [80, 0, 500, HAPPY's ordinal, 12, 85]. The char passes through a byte, so only its
        // low eight bits are sent, and the amount is cut down to an int.
        List cards = new ArrayList();
        cards.add((int) ((byte) code));
        cards.add(index);
        cards.add((int) amount);
        cards.add(emoticon.ordinal());
        Iterator it = otherCards.iterator();
        while (it.hasNext()) {
            CardValues item = (CardValues) it.next();
            cards.add(item.card.cardId);
            cards.add(item.strength);
        }
        return cards;
    }

    /**
     * Routes a parsed command by its letter: L cancel, M timer, P the opponent's selection with
     * coins, R ready, U emoticon, X cards, A reset, B chat event, C concede, D score. Any other
     * letter is dropped.
     */
    private void dispatch(TradeCommand cmd) {
        char code = cmd.code;
        if (code != 'L') {
            if (code != 'M') {
                if (code != 'P') {
                    if (code != 'R') {
                        if (code != 'U') {
                            if (code == 'X') {
                                view.showCards(cmd.items);
                                return;
                            }
                            switch (code) {
                                case 'A':
                                    this.view.onReset();
                                    return;
                                case 'B':
                                    // A message type outside MessageType's range is dropped rather
                                    // than used as an index.
                                    if (cmd.value < 0 || cmd.value >= MessageType.values().length) {
                                        return;
                                    }
                                    TradeMessage message = new TradeMessage(MessageType.values()[cmd.value]);
                                    message.sequence = cmd.amount;
                                    // An empty card list leaves message.cards unset, matching
                                    // addMessage, which sends no cards when message.cards is null.
                                    if (!cmd.items.isEmpty()) {
                                        message.cards = new ArrayList();
                                        Iterator it = cmd.items.iterator();
                                        while (it.hasNext()) {
                                            message.cards.add(((CardValues) it.next()).card);
                                        }
                                    }
                                    this.view.onEvent(message);
                                    return;
                                case 'C':
                                    this.view.onConcede();
                                    return;
                                case 'D':
                                    this.view.setScore(cmd.value);
                                    return;
                            }
                        } else if (cmd.emoticonIndex < Emoticon.values().length) {
                            this.view.showEmoticon(cmd.value, Emoticon.values()[cmd.emoticonIndex]);
                        }
                    } else {
                        this.view.onReady();
                    }
                } else {
                    this.view.onSelected(cmd.items, cmd.amount);
                }
            } else {
                this.view.onTimer(cmd.amount);
            }
        } else {
            this.view.onCancel();
        }
    }

    /**
     * Reads the four header ints in the order buildPayload writes them, then card id and strength
     * pairs until the list ends. An odd trailing element makes the second next() throw, and
     * ItemsCallback catches it. If any id is missing from the team cards, it shows the
     * unknown-card toast and returns null, so no partial command is dispatched.
     */
    private TradeCommand parse(List list) {
        TradeCommand cmd = new TradeCommand();
        List items = new ArrayList();
        Iterator it = list.iterator();
        char code = (char) ((Integer) it.next()).intValue();
        int value = ((Integer) it.next()).intValue();
        long amount = ((Integer) it.next()).intValue();
        byte emoticonIndex = (byte) ((Integer) it.next()).intValue();
        while (it.hasNext()) {
            CardValues item = new CardValues();
            int cardId = ((Integer) it.next()).intValue();
            int strength = ((Integer) it.next()).intValue();
            item.card = activity.getOpenPackComponent().getTeams().getCard(cardId);
            item.strength = strength;
            if (item.card == null) {
                showUnknownCard();
                return null;
            }
            items.add(item);
        }
        cmd.emoticonIndex = emoticonIndex;
        cmd.value = value;
        cmd.items = items;
        cmd.amount = amount;
        cmd.code = code;
        return cmd;
    }

    public TradeSession(MainActivity activity, TradeScreen view, FriendlyInvitation invitation, com.google.firebase.firestore.DocumentReference docRef) {
        this(activity, view);
        this.invitation = invitation;
        this.docRef = docRef;
    }

    public TradeSession(MainActivity activity, TradeScreen view, PlayedPlayer invitedPlayer) {
        this(activity, view);
        this.invitedPlayer = invitedPlayer;
    }

    /**
     * Takes the controller from the activity, so every session created on one activity uses the
     * same controller.
     */
    public TradeSession(MainActivity activity, TradeScreen view) {
        this.activity = activity;
        this.view = view;
        controller = activity.tradeController;
    }

    final void goToMainScreen() {
        this.activity.clearNavigation();
        MainActivity mainActivity = this.activity;
        mainActivity.replaceScreen(new ExchangesController(mainActivity));
    }

    public boolean isActive() {
        return this.controller.isSessionActive();
    }

    public void handleCards(List list) {
        // Lists shorter than the four-int header are ignored. Elements arrive here as Longs and
        // are each narrowed to an Integer before parsing.
        if (list.size() >= 4) {
            List items = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                items.add(Integer.valueOf(((Long) it.next()).intValue()));
            }
            TradeCommand cmd = parse(items);
            if (cmd != null) {
                dispatch(cmd);
            }
        }
    }

    public void sendLeave() {
        send('L');
    }

    /**
     * Shorthand for commands with no cards, zero amount and zero index; sendLeave calls it with
     * 'L'.
     */
    public void send(char c) {
        send(c, null, 0, 0);
    }

    public void send(char c, List list, long j, int i) {
        // Every command except 'U' carries the HAPPY ordinal in the emoticon slot; the receiver
        // reads that slot only for 'U'.
        sendCommand(c, list, j, i, Emoticon.HAPPY);
    }

    public void sendCommand(char c, List list, long j, int i, Emoticon emoticon) {
        // Without a network connection the session is ended and the user is sent to the exchanges
        // screen, and no leave message is attempted.
        if (!new UiHelper(this.activity).isNetworkConnected()) {
            ToastMessage.fromResource(this.activity, R.string.network_error, 1).show();
            FirestoreTradeController firestoreTradeController = this.controller;
            if (firestoreTradeController != null) {
                firestoreTradeController.endSession();
            }
            goToMainScreen();
            return;
        }
        // Caps the number of messages per session; leaving is always allowed.
        int i2 = this.sentCount;
        if (i2 >= 200 && c != 'L') {
            ToastMessage.fromResource(this.activity, R.string.network_error, 1).show();
            acceptTrade();
            goToMainScreen();
            return;
        }
        this.sentCount = i2 + 1;
        // A null card list becomes an empty one, so the payload holds just the four-int header.
        if (list == null) {
            list = new ArrayList();
        }
        List buildPayload = buildPayload(c, list, j, i, emoticon);
        this.controller.sendIosMessage(this.roomId, buildPayload, new FirestoreTradeController.ErrorCallback() {
            @Override
            public void onError(String str) {
                // Only a non-null error string ends the trade; a null string is treated as
                // success.
                if (str != null) {
                    ToastMessage.fromResource(TradeSession.this.activity, R.string.network_error, 1).show();
                    TradeSession.this.acceptTrade();
                    TradeSession.this.goToMainScreen();
                }
            }
        });
    }

    @Override
    public List getPendingTrades() {
        List result = new ArrayList();
        List list = this.wishlist;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each Long id is narrowed to an int, and a null wishlist gives an empty list.
                result.add(Integer.valueOf((int) ((Long) it.next()).longValue()));
            }
        }
        return result;
    }

    @Override
    public void cancelTrade() {
        // The peer dispatches 'C' to onConcede.
        send('C');
    }

    @Override
    public void offerCards(List list, long coins) {
        // The coins go in the amount slot and reach the peer's onSelected together with the cards.
        send('P', list, coins, 0);
    }

    @Override
    public void selectTab(int mode) {
        // The mode goes in the index slot and becomes the argument of the peer's setScore.
        send('D', null, 0, mode);
    }

    @Override
    public void sendEmoticon(int emoticonIndex, Emoticon emoticon) {
        sendCommand('U', null, 0, emoticonIndex, emoticon);
    }

    @Override
    public void acceptTrade() {
        FirestoreTradeController firestoreTradeController = this.controller;
        if (firestoreTradeController != null) {
            // Leave is sent only while a session exists; when a controller is present, the session
            // is ended either way, and keep-screen-on is turned off in all cases.
            if (firestoreTradeController.hasSession()) {
                sendLeave();
            }
            this.controller.endSession();
        }
        this.activity.disableKeepScreenOn();
    }

    @Override
    public void removeTrade(long sequence) {
        // The sequence number travels as the amount, which the peer passes to onTimer.
        send('M', null, sequence, 0);
    }

    @Override
    public void addMessage(TradeMessage message) {
        List cardValues;
        if (message.cards != null) {
            List items = new ArrayList();
            Iterator it = message.cards.iterator();
            while (it.hasNext()) {
                PlayerCard card = (PlayerCard) it.next();
                CardValues item = new CardValues();
                item.card = card;
                item.strength = card.cardId;
                items.add(item);
            }
            cardValues = items;
        } else {
            cardValues = null;
        }
        // The message type's ordinal goes in the index slot. The peer checks it against
        // MessageType before building a TradeMessage with the same sequence.
        send('B', cardValues, message.sequence, message.type.ordinal());
    }

    @Override
    public void refresh() {
        send('R');
    }

    @Override
    public void setCards(List list) {
        send('X', list, 0, 0);
    }

    @Override
    public void confirmTrade() {
        send('A');
    }

    @Override
    public void updateOffer(List newOffer) {
        this.controller.reportUsedCards(newOffer);
    }

    @Override
    public void updateTradeCards(List list, List list2, List list3) {
        // Result codes: null or -1 stop, -2 start, 0 sets ready to false and 1 to true, and 30
        // triggers a rematch. Any other value does nothing.
        controller.confirmTrade(list, list2, list3, integer -> {

            if (integer == null) {
                this.view.onStop();
            } else if (integer == -2) {
                this.view.onStart();
            } else if (integer == -1) {
                this.view.onStop();
            } else if (integer == 0) {
                this.view.setReady(false);
            } else if (integer == 1) {
                this.view.setReady(true);
            } else if (integer == 30) {
                this.view.onRematch();
            }
        });
    }

    public void checkSignIn() {
        // Once a player is fetched and the controller initialises, an accepted invitation takes
        // priority over a direct invite, and random matchmaking is the fallback. A missing player
        // or a failed initialisation only ends the session.
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                if (player == null) {
                    controller.endSession();
                } else if (!controller.initialize(player)) {
                    controller.endSession();
                } else if (invitation != null) {
                    controller.acceptInvitation(invitation, listener);
                } else if (invitedPlayer != null) {
                    controller.sendInvitation(invitedPlayer.name, invitedPlayer.uid, listener);
                } else {
                    controller.joinRandomPlayer(listener);
                }
            }
        });
    }

    /**
     * Ends the trade the same way as the other fatal errors: a toast, a leave, then the exchanges
     * screen.
     */
    public void showUnknownCard() {
        ToastMessage.fromResource(this.activity, R.string.unknown_card, 1).show();
        acceptTrade();
        goToMainScreen();
    }

    /**
     * Decoded form of one message: code is the letter, value the index slot, amount the third int
     * and items the resolved cards.
     */
    public static class TradeCommand {
        public List items;
        public long amount;
        public byte emoticonIndex;
        public char code;
        public int value;
    }
}
