/*
 * Holds a trade message's type, sequence and cards; only type is set by the constructor, and
 * getLabel resolves the type's string resource through the given Activity.
 */
package app.trade;

import android.app.Activity;

import com.solvenix.smoqgames27.trading.MessageType;

import java.util.List;

public class TradeMessage {
    public List cards;
    public long sequence;
    public MessageType type;

    public TradeMessage(MessageType type) {
        this.type = type;
    }

    public String getLabel(Activity activity) {
        return activity.getString(this.type.getResId());
    }
}
