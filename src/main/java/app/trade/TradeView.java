/*
 * Callbacks a trade screen implements to show the opponent's items, coins, emoticons and chat,
 * trade-state changes and the deal animation. It also answers back presses and visibility queries.
 */
package app.trade;

import com.solvenix.smoqgames27.trading.Emoticon;

import java.util.List;
import java.util.Set;

import app.signin.PlayerInfo;

public interface TradeView {
    void setOpponentEmoticon(int i, Emoticon emoticon);
    void showWaitingInfo(String str);
    void startTrade(PlayerInfo playerInfo);
    void showOpponentCoins(long j);
    void playDealFinishAnimation();
    void showChatMessage(TradeMessage tradeMessage);
    void onTradeStateChanged(TradeState tradeState, TradeState tradeState2);
    void addItems(Set set);
    void removeOpponentItem(int i);
    void setOpponentItems(List list, boolean z);
    boolean onBackPressed();
    boolean isVisible();
}
