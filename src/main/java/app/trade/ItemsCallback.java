/*
 * Hands each batch of cards from the hello listener to the session. If handling throws, the error
 * is reported to Crashlytics and the session leaves the trade through acceptTrade.
 */
package app.trade;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

class ItemsCallback implements FirestoreTradeController.HelloCallback {
    final SessionListener listener;

    ItemsCallback(SessionListener sessionListener) {
        listener = sessionListener;
    }

    @Override
    public void onHelloCards(List list) {

        try {
            listener.session.handleCards(list);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            listener.session.acceptTrade();
        }
    }
}
