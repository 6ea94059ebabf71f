/*
 * Tracks one matchmaking attempt. It holds the squad, the seed, a Firestore registration document
 * and two snapshot listener registrations, and forwards outcomes to a MatchmakingListener. The
 * finished flag lets only the first of fail, notifyStart and notifyDismiss reach the callback.
 * deliverOpponent has its own callbackSent flag, and notifyError has no guard. cancel removes both
 * listeners and deletes the registration document.
 */
package com.solvenix.smoqgames27.champions;

import android.util.Log;

import app.squad.Squad;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.DocumentReference;

public class StartDraftMatchTask {
    private Integer rating;
    private String tag;
    private Squad squad;
    private boolean finished = false;
    private int seed;
    private DocumentReference registration;
    private ListenerRegistration opponentListener;
    private ListenerRegistration matchListener;
    private ChampMatchmaker.MatchmakingListener callback;
    private boolean callbackSent = false;

    public StartDraftMatchTask(ChampMatchmaker.MatchmakingListener callback) {
        this.callback = callback;
    }

    /**
     * Called by fail; notifyStart and notifyDismiss do not call it.
     */
    void cancel() {
        Log.i("smok", "Cancel StartDraftMatchTask");
        removeMatchListener();
        removeOpponentListener();
    }

    public String getTag() {
        return tag;
    }

    public Integer getRating() {
        return rating;
    }

    public int getSeed() {
        return seed;
    }

    public DocumentReference getRegistration() {
        return registration;
    }

    public Squad getSquad() {
        return squad;
    }

    public boolean isLoaded() {
        // True only once setup has set the registration and a match listener is attached;
        // removeMatchListener makes it false again.
        return registration != null && matchListener != null;
    }

    public boolean isSent() {
        return callbackSent;
    }

    /**
     * Must run before removeMatchListener can delete the registration document.
     */
    public void setup(Squad squad, DocumentReference footer, int seed) {
        this.squad = squad;
        this.registration = footer;
        this.seed = seed;
    }

    // Only the first terminal outcome reaches the callback
    void fail(String message) {
        // fail releases the listeners before notifying.
        if (!finished) {
            finished = true;
            cancel();
            callback.onStatus(message);
        }
    }

    public void setOpponent(int rating, String tag) {
        this.rating = rating;
        this.tag = tag;
    }

    public void deliverOpponent(app.opponent.OpponentInfo info, OpponentInfo opp) {
        // Independent of finished, so a match can be delivered even after another outcome was
        // reported.
        if (!callbackSent) {
            Log.i("smok", "Callback opponent squad - callback sent");
            callbackSent = true;
            callback.onMatchReady(info, opp);
        } else {
            Log.w("smok", "Callback opponent squad - message already sent");
        }
    }

    /**
     * Unguarded, so it may fire any number of times.
     */
    public void notifyError(String s) {
        callback.onFailed(s);
    }

    /**
     * Reports onCancelled to the listener.
     */
    void notifyStart() {
        if (!finished) {
            finished = true;
            callback.onCancelled();
        }
    }

    void notifyDismiss() {
        if (!finished) {
            finished = true;
            callback.onFinished();
        }
    }

    public void setOpponentListener(ListenerRegistration listener) {
        opponentListener = listener;
    }

    public void setMatchListener(ListenerRegistration listener) {
        matchListener = listener;
    }

    public void removeMatchListener() {
        // Nulling the field stops a repeat remove() call, but the registration field is kept, so
        // delete() runs on every call.
        if (matchListener != null) {
            matchListener.remove();
            matchListener = null;
        }
        if (registration != null) {
            registration.delete();
        }
    }

    public void removeOpponentListener() {
        if (opponentListener != null) {
            opponentListener.remove();
        }
    }
}
