/*
 * Callback surface that a trade screen implements to receive messages, opponent cards, timer
 * ticks, emoticons, score and ready state, along with lifecycle events such as start, stop, reset,
 * rematch, concede and cancel.
 */
package app.trade;

import com.solvenix.smoqgames27.trading.Emoticon;

import app.packs2.CardValues;
import app.signin.PlayerInfo;

import java.util.List;

public interface TradeScreen {
    public void showMessage(String notificationMessage);

    public void showCards(List<CardValues> opponentCards);

    public void onEvent(TradeMessage tradeMessage);

    public void onStart();

    public void onStop();

    void onReset();

    void onTimer(long time);

    void showEmoticon(int hostEmoticonIndex, Emoticon emoticon);

    void onRematch();

    void showOpponent(PlayerInfo opponentInfo);

    void onSelected(List<CardValues> selection, long trade);

    void setScore(int myScore);

    void onConcede();

    void setReady(boolean ready);

    void onReady();

    void onCancel();
}
