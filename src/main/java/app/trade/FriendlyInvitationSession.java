/*
 * Tracks one friendly invitation's Firestore state: a room document, an invite document, the
 * snapshot-listener registrations on them, and the callback that reports outcomes. setup stores
 * the room reference, callback and port, and the setters attach the registrations; isReady and
 * hasInvite test those fields. joinRoom, onHello and onError pass events straight to the callback.
 * notifyJoined and notifyCancelled share the finished flag, so at most one of onMatched or
 * onCancelled fires per session. cleanup removes both registrations and deletes the room document.
 */
package app.trade;

import com.solvenix.smoqgames27.simulationmatch.SimulationFriendlyService;
import com.solvenix.smoqgames27.trading.model.HelloMessage;

public class FriendlyInvitationSession {
    private com.google.firebase.firestore.DocumentReference inviteListener;
    private com.google.firebase.firestore.DocumentReference roomListener;
    private com.google.firebase.firestore.ListenerRegistration roomRegistration;
    private com.google.firebase.firestore.ListenerRegistration inviteRegistration;
    private FirestoreTradeController.TradeListener callback;
    private int port;
    private String roomId;
    private String hostName;
    /**
     * Set once the session has reported a match or a cancellation and never reset, so later
     * notifications of either kind are dropped.
     */
    private boolean finished = false;
    private SimulationFriendlyService.InvitationType invitationType;

    public com.google.firebase.firestore.DocumentReference getInviteListener() {
        return this.inviteListener;
    }

    public SimulationFriendlyService.InvitationType getInvitationType() {
        return this.invitationType;
    }

    public int getPort() {
        return this.port;
    }

    public com.google.firebase.firestore.DocumentReference getRoomListener() {
        return this.roomListener;
    }

    FriendlyInvitationSession(SimulationFriendlyService.InvitationType invitationType) {
        this.invitationType = invitationType;
    }

    public String getHostName() {
        return this.hostName;
    }

    public boolean hasInvite() {
        return this.inviteRegistration != null;
    }

    /**
     * Needs both a room reference and its listener registration; setup alone sets only the
     * reference.
     */
    public boolean isReady() {
        return this.roomListener != null && this.roomRegistration != null;
    }

    /**
     * Must run before joinRoom, onHello, onError or the notify methods, because they all call the
     * callback without a null check.
     */
    public void setup(com.google.firebase.firestore.DocumentReference listener, FirestoreTradeController.TradeListener tradeListener, int i) {
        this.roomListener = listener;
        this.callback = tradeListener;
        this.port = i;
    }

    /**
     * Only the first of notifyJoined or notifyCancelled reaches the callback. For example, a join
     * that arrives after a cancel is ignored.
     */
    void notifyJoined(String str, String str2) {
        if (!this.finished) {
            this.finished = true;
            this.callback.onMatched(str, str2);
        }
    }

    /**
     * A null hello is dropped rather than forwarded.
     */
    public void onHello(HelloMessage helloMessage) {
        if (helloMessage != null) {
            this.callback.onHello(helloMessage);
        }
    }

    public void onError(String str) {
        this.callback.onRejected(str);
    }

    void notifyCancelled() {
        if (!this.finished) {
            this.finished = true;
            this.callback.onCancelled();
        }
    }

    /**
     * Records the room id and host name, then reports the room as queued, passing i through to
     * onQueued.
     */
    public void joinRoom(String str, String str2, int i) {
        this.hostName = str2;
        this.roomId = str;
        this.callback.onQueued(str, i);
    }

    public void setInviteListener(com.google.firebase.firestore.DocumentReference listener) {
        this.inviteListener = listener;
    }

    public void setRoomListener(com.google.firebase.firestore.DocumentReference listener) {
        this.roomListener = listener;
    }

    public void setRoomRegistration(com.google.firebase.firestore.ListenerRegistration registration) {
        this.roomRegistration = registration;
    }

    public void setInviteRegistration(com.google.firebase.firestore.ListenerRegistration registration) {
        this.inviteRegistration = registration;
    }

    /**
     * Removes the listener first and clears its registration, so isReady turns false, then asks
     * Firestore to delete the room document. roomListener itself is kept.
     */
    public void cleanupRoom() {
        com.google.firebase.firestore.ListenerRegistration registration = this.roomRegistration;
        if (registration != null) {
            registration.remove();
            this.roomRegistration = null;
        }
        com.google.firebase.firestore.DocumentReference listener = this.roomListener;
        if (listener != null) {
            listener.delete();
        }
    }

    /**
     * Clearing the field makes hasInvite return false afterwards; unlike cleanupRoom, this leaves
     * the invite document in place.
     */
    public void cleanupInvite() {
        com.google.firebase.firestore.ListenerRegistration registration = this.inviteRegistration;
        if (registration != null) {
            registration.remove();
            this.inviteRegistration = null;
        }
    }

    /**
     * Cleans up the room before the invite; each step skips a registration that is already
     * removed.
     */
    void cleanup() {
        cleanupRoom();
        cleanupInvite();
    }
}
