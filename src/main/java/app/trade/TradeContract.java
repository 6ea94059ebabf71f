/*
 * Declares, with no behaviour of its own, the calls a trade screen takes: accept, confirm or
 * cancel a trade, offer and update card lists, add messages and emoticons, switch tabs and remove
 * trades by id.
 */
package app.trade;

import com.solvenix.smoqgames27.trading.Emoticon;

import java.util.List;

public interface TradeContract {
    void acceptTrade();

    void addMessage(TradeMessage tradeMessage);

    void cancelTrade();

    void confirmTrade();

    List getPendingTrades();

    void offerCards(List list, long tradeId);

    void refresh();

    void removeTrade(long tradeId);

    void selectTab(int i);

    void sendEmoticon(int i, Emoticon emoticon);

    void setCards(List list);

    void updateOffer(List list);

    void updateTradeCards(List firstCards, List secondCards, List thirdCards);
}
