/*
 * Backs the friendly-invitations screen: it hands out an InvitationsFragment bound to itself and
 * answers that fragment's callbacks by delegating to MainActivity. Accepting an invitation first
 * records the inviter in the local played-players store, then builds a match lineup and switches
 * to a FriendlyMatchPresenter2 for that invitation and its Firestore document. Rejecting is
 * forwarded to the activity's simulationMatchFirst, and the share code, background and header text
 * come from the activity and its resources.
 */
package app.friendly;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchPresenter2;
import com.google.firebase.firestore.DocumentReference;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.squad.LineupFactory;
import app.squad.Squad;
import app.ui.Screen;
import app.util.UiHelper;

public class FriendlyInvitationsController implements Screen, InvitationsFragment.InvitationsHost {

    private MainActivity activity;

    public FriendlyInvitationsController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment with this controller as its host.
        return InvitationsFragment.newInstance(this);
    }

    @Override
    public String getTitle() {
        // The fragment also uses this string as the Firestore subcollection name in its invitation
        // queries, so changing it changes which invitations are read.
        return "Friendly";
    }

    @Override
    public void rejectInvitation(FriendlyInvitation invitation, DocumentReference doc) {
        activity.simulationMatchFirst.rejectInvitation(doc,invitation);
    }

    @Override
    public void returnToMenu() {
        activity.navigateBack();
    }

    @Override
    public Drawable getBadgeDrawable(int badgeId) {
        return new UiHelper(activity).getHerbDrawable(badgeId);
    }

    @Override
    public void startMatch(final FriendlyInvitation invitation, final DocumentReference doc) {

        // The inviter's badge, name and uid are stored locally before the match screen opens.
        PlayedPlayer player = new PlayedPlayer();
        player.badgeId = invitation.badgeId;
        player.name = invitation.name;
        player.uid = invitation.uid;

        PlayedPlayersStore store = new PlayedPlayersStore(activity);
        store.save(player);

        Squad squad = LineupFactory.createMatchLineup(activity);
        activity.showScreen(new FriendlyMatchPresenter2(activity, squad, invitation, doc));
    }

    @Override
    public String getShareCode() {
        // The fragment computes its letter tiles from the same profile call with the same
        // activity.random.
        return activity.getProfile().getInvitationCode(activity.random);
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.background_3d_modes;
    }

    @Override
    public String getHeaderTitle() {
        return activity.getString(R.string.recently_played);
    }
}
