package app.trade;

import com.solvenix.smoqgames27.trading.Emoticon;

import java.util.List;
import java.util.Set;

import app.signin.PlayerInfo;

/**
 * Display side of a trade screen, driven by the trade logic.
 */
public interface TradeView {
    void showEmoticon(int i, Emoticon emoticon);
    void showMessage(String str);
    void showOpponent(PlayerInfo playerInfo);
    void showMyCoins(long j);
    void onOpponentLeft();
    void addChatMessage(TradeMessage tradeMessage);
    void changeState(TradeState tradeState, TradeState tradeState2);
    void showSelection(Set set);
    void setScore(int i);
    void showCards(List list, boolean z);
    boolean isVisible();
}
