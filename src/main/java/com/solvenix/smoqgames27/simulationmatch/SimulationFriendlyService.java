/*
 * Holds per-invitation state for a friendly match: the opponent and own document references, two
 * listener registrations, a seed and a response number. It forwards events to an
 * InvitationListener. init must run before any notify or respond call, because it is the only
 * place callbacks is set. Two one-shot flags gate the callbacks: notified lets only the first of
 * notifyOpponent or notifyCancelled through, and responded lets onMatchReady fire just once.
 * release tears down both listeners and deletes the opponent document.
 */
package com.solvenix.smoqgames27.simulationmatch;

import app.opponent.OpponentInfo;

import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.DocumentReference;

public class SimulationFriendlyService {

    public enum InvitationType {
        RANDOM_PLAYER, INVITED, INVITING
    }

    private boolean responded;
    private boolean notified;
    /**
     * Boxed so it stays null until setResponse is called.
     */
    private Integer num;
    private String uid;
    private FriendlyMatchManager.InvitationListener callbacks;
    private int seed;
    private DocumentReference opponentReference;
    private DocumentReference myReference;
    private ListenerRegistration inviteListener;
    private ListenerRegistration listenerRegistration;

    private InvitationType invitationType;

    SimulationFriendlyService(InvitationType invitationType) {
        this.responded = false;
        this.notified = false;
        this.invitationType = invitationType;
    }

    void release() {
        removeListeners();
        removeInviteListener();
    }

    public DocumentReference getMyReference() {
        return myReference;
    }

    public InvitationType getInvitationType() {
        return this.invitationType;
    }

    public Integer getNum() {
        return num;
    }

    public int getSeed() {
        return this.seed;
    }

    public DocumentReference getOpponentReference() {
        return opponentReference;
    }

    /**
     * True only after init has set the opponent reference and setListenerRegistration has stored a
     * registration; removeListeners makes it false again.
     */
    public boolean isReady() {
        return opponentReference != null && listenerRegistration != null;
    }

    public boolean isResponded() {
        return responded;
    }

    public void init(DocumentReference opponentReference, FriendlyMatchManager.InvitationListener listener, int seed) {
        this.opponentReference = opponentReference;
        this.callbacks = listener;
        this.seed = seed;
    }

    void notifyOpponent(String opponentName, String opponentResponseKey) {
        if (!notified) {
            notified = true;
            callbacks.onOpponentConnecting(opponentName, opponentResponseKey);
        }
    }

    public void setResponse(int num, String uid) {
        this.num = num;
        this.uid = uid;
    }

    /**
     * Unlike the flagged notifiers, this and notifyReady are not gated, so each call reaches the
     * listener.
     */
    public void notifyFailure(String message) {
        callbacks.onStatusText(message);
    }

    void notifyCancelled() {
        if (!notified) {
            notified = true;
            callbacks.onRetry();
        }
    }

    public void respond(OpponentInfo opponentInfo) {
        if (!responded) {
            responded = true;
            callbacks.onMatchReady(opponentInfo);
        }
    }

    public void notifyReady() {
        callbacks.onUpdateRequired();
    }

    public void setMyReference(DocumentReference invitationReference) {
        this.myReference = invitationReference;
    }

    public void setInviteListener(ListenerRegistration listenerRegistration) {
        this.inviteListener = listenerRegistration;
    }

    public void setListenerRegistration(ListenerRegistration listenerRegistration) {
        this.listenerRegistration = listenerRegistration;
    }

    /**
     * Nulls the registration so isReady turns false, and deletes the opponent document whenever a
     * reference is set, since opponentReference is not cleared here.
     */
    public void removeListeners() {
        if(listenerRegistration != null) {
            listenerRegistration.remove();
            listenerRegistration = null;
        }
        if(opponentReference != null) {
            opponentReference.delete();
        }
    }

    public void removeInviteListener() {
        if (inviteListener != null) {
            inviteListener.remove();
        }
    }
}
