/*
 * Shows incoming friendly invitations from two Firestore queries and lets the player accept or
 * reject each one. setUpContent prepares the list, header and share-code letters, then checkLogin
 * fetches the signed-in player asynchronously. Only when simulationMatchFirst initializes does
 * subscribe attach the two snapshot listeners and create the adapter; onStop detaches the
 * listeners again. Each snapshot replaces one of the adapter's two lists, chosen by the primary
 * flag, and toggles the empty-state text. Accept and reject taps are passed to the host.
 */
package app.friendly;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.packs.PaddingDecoration;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;

import com.solvenix.smoqgames27.clans.ClanLogFragment;
import com.solvenix.smoqgames27.simulationmatch.FriendlyInvitation;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public class InvitationsFragment extends BaseFragment {
    /**
     * Both registrations stay null until subscribe runs, for example when login fails or has not
     * finished.
     */
    private ListenerRegistration invitationsListener;
    private ListenerRegistration friendsListener;
    /**
     * Set only by newInstance, so the fragment has to be created through that factory for
     * setUpContent and the callbacks to work.
     */
    private InvitationsHost host;
    private TextView noInvitationsText;
    private RecyclerView recyclerView;
    private InvitationAdapter adapter;

    public static InvitationsFragment newInstance(InvitationsHost host) {
        InvitationsFragment fragment = new InvitationsFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_invitations, parent, false);
    }

    @Override
    public void onStop() {
        super.onStop();

        if(invitationsListener != null) {
            invitationsListener.remove();
        }

        if(friendsListener != null) {
            friendsListener.remove();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface InvitationsHost {
        int getBackgroundRes();
        String getHeaderTitle();
        String getShareCode();
        Drawable getBadgeDrawable(int badgeId);
        String getTitle();
        void startMatch(FriendlyInvitation invitation, DocumentReference doc);
        void rejectInvitation(FriendlyInvitation invitation, DocumentReference doc);
        void returnToMenu();
    }

    @Override
    public void setUpContent() {
        ImageView backImage = (ImageView) rootView.findViewById(R.id.background);
        backImage.setImageResource(host.getBackgroundRes());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        TextView shareCodeText = (TextView) rootView.findViewById(R.id.share_code_text);
        shareCodeText.setText(host.getHeaderTitle());

        checkLogin();
        addItemDecoration();

        noInvitationsText = (TextView) rootView.findViewById(R.id.no_invitations);

        // The code is drawn one character per tile across six tiles. A four-letter code fills
        // letter1 to letter4 and leaves letter5 and letter6 as the layout has them. A code longer
        // than six characters would index past letterTextIds.
        String code = ((MainActivity)activity).getProfile().getInvitationCode(((MainActivity)activity).random);

        int[] letterTextIds = {
                R.id.letter1,
                R.id.letter2,
                R.id.letter3,
                R.id.letter4,
                R.id.letter5,
                R.id.letter6,
        };

        for(int i=0;i<code.length(); i++) {
            char c = code.charAt(i);
            TextView textView = (TextView) rootView.findViewById(letterTextIds[i]);
            textView.setText(String.valueOf(c));
        }

    }

    private void checkLogin() {
        MainActivity activity = (MainActivity) this.activity;

        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer authedPlayer) {

                // The player callback can arrive after the fragment is no longer active, and then
                // nothing is touched.
                if(!isActive()) {
                    return;
                }

                // With no signed-in player, or when initialize returns false below, a message is
                // shown and the host returns to the menu.
                if(authedPlayer == null) {
                    showMessageThen(InvitationsFragment.this.activity.getString(R.string.drareno_cant_login),()->host.returnToMenu());
                    return;
                }

                if (activity.simulationMatchFirst.initialize(authedPlayer)) {
                    // Firestore is taken from simulationMatchFirst only after its initialize call
                    // has succeeded.
                    subscribe(activity.getPlayerId(), activity.simulationMatchFirst.getFirestore());
                } else {
                    showMessageThen(InvitationsFragment.this.activity.getString(R.string.drareno_cant_login),()->host.returnToMenu());
                }
            }
        });
    }

    protected void addItemDecoration() {
        // The divider padding equals the width given by ClanLogFragment.getPopupWidth for this
        // activity.
        final int dividerPadding = ClanLogFragment.getPopupWidth(this.activity);
        recyclerView.addItemDecoration(new PaddingDecoration(dividerPadding));
    }

    /**
     * Both queries read Invitations/{key}/{host title}, sorted newest first by timestamp and
     * limited to five documents each. The key is the share code for one query and the player's uid
     * for the other.
     */
    private void subscribe(String uid, FirebaseFirestore firestore) {

        // invitations addressed to the share code and to the player's uid
        Query invitations = firestore.collection("Invitations")
                .document(host.getShareCode())
                .collection(host.getTitle())
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(5);

        Query friendsInvitations = firestore.collection("Invitations")
                .document(uid)
                .collection(host.getTitle())
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(5);

        // The boolean tells the adapter which of its two lists a snapshot from this query
        // replaces.
        invitationsListener = listenQuery(invitations, true);
        friendsListener = listenQuery(friendsInvitations, false);

        // The adapter hands row binding back to bindInvitation, so the row buttons call into this
        // fragment's host.
        adapter = new InvitationAdapter(activity,new InvitationAdapter.OnInvitationActionListener() {
            @Override
            public void onInvitationAction(InvitationAdapter.InvitationViewHolder holder, int position, FriendlyInvitation invitation) {
                bindInvitation(holder,position,invitation);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public void bindInvitation (final InvitationAdapter.InvitationViewHolder holder,final int position,final FriendlyInvitation invitation) {

        holder.setLoginName(invitation.name);
        holder.setBadge(host.getBadgeDrawable(invitation.badgeId));
        holder.setInviteDate(getContext(),invitation.timestamp);

        // This is the reference listenQuery attached when the document was mapped.
        final DocumentReference doc = invitation.getReference();

        holder.acceptButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Accepting does not delete the document here. The host receives it along with the
                // invitation.
                host.startMatch(invitation,doc);
            }
        });

        holder.rejectButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View v) {
                host.rejectInvitation(invitation,doc);
                // Removing the document triggers the matching snapshot listener again, which
                // rebuilds the list without that row.
                doc.delete();
            }
        });

    }

    private ListenerRegistration listenQuery(Query invitations, final boolean primary) {
        ListenerRegistration listener = invitations.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
                // On a listener error, the current list and empty-state text stay as they were.
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    return;
                }

                // The whole snapshot is remapped every time, so this list fully replaces the
                // previous result for the same query.
                List<FriendlyInvitation> invitations1 = new ArrayList<FriendlyInvitation>();
                for (DocumentSnapshot document : snapshots.getDocuments()) {
                    try {
                        FriendlyInvitation friendlyInvitation = document.toObject(FriendlyInvitation.class);
                        friendlyInvitation.setReference(document.getReference());
                        invitations1.add(friendlyInvitation);
                    } catch (Exception ex) {
                        // documents that can't be mapped are skipped
                    }
                }

                adapter.setInvitations(invitations1,primary);
                adapter.notifyDataSetChanged();

                // The empty text depends on the adapter's total count after the update, not only
                // on this snapshot.
                if(adapter.getItemCount() == 0) {
                    noInvitationsText.setVisibility(View.VISIBLE);
                } else {
                    noInvitationsText.setVisibility(View.GONE);
                }
            }
        });
        return listener;
    }
}
