/*
 * Serves the Trades screen by hosting an InvitationsFragment and answering its callbacks through
 * MainActivity. Rejections go to the activity's trade controller. Accepting an invitation saves
 * the inviting player to PlayedPlayersStore, then opens a TradePresenter for that invitation and
 * its Firestore document. The other methods supply the title, background, header text, badge
 * drawables and the player's share code.
 */
package app.trade;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.simulationmatch.FriendlyInvitation;
import com.smoqgames.smoq27.R;

import app.friendly.InvitationsFragment;
import app.friendly.PlayedPlayer;
import app.friendly.PlayedPlayersStore;
import app.game.MainActivity;
import app.ui.Screen;
import app.util.UiHelper;

public class TradesTab implements Screen, InvitationsFragment.InvitationsHost {
    private MainActivity activity;

    public TradesTab(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public Fragment getFragment() {
        // Creates a new fragment on each call, with this tab as its host.
        return InvitationsFragment.newInstance(this);
    }

    @Override
    public String getTitle() {
        return "Trades";
    }

    @Override
    public void rejectInvitation(FriendlyInvitation friendlyInvitation, com.google.firebase.firestore.DocumentReference listener) {
        // The reject button lands here; tradeController takes the listener before the invitation.
        this.activity.tradeController.rejectInvitation(listener, friendlyInvitation);
    }

    @Override
    public void returnToMenu() {
        this.activity.navigateBack();
    }

    @Override
    public Drawable getBadgeDrawable(int i) {
        return new UiHelper(this.activity).getHerbDrawable(i);
    }

    @Override
    public void startMatch(FriendlyInvitation friendlyInvitation, com.google.firebase.firestore.DocumentReference listener) {
        // Copies badge, name and uid from the invitation, so the player is saved before the trade
        // screen opens.
        PlayedPlayer playedPlayer = new PlayedPlayer();
        playedPlayer.badgeId = friendlyInvitation.badgeId;
        playedPlayer.name = friendlyInvitation.name;
        playedPlayer.uid = friendlyInvitation.uid;
        new PlayedPlayersStore(this.activity).save(playedPlayer);
        MainActivity mainActivity = this.activity;
        mainActivity.showScreen(new TradePresenter(mainActivity, friendlyInvitation, listener));
    }

    @Override
    public String getShareCode() {
        // The profile builds the code using the activity's shared random source.
        return this.activity.getProfile().getInvitationCode(this.activity.random);
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.background_trade;
    }

    @Override
    public String getHeaderTitle() {
        return this.activity.getString(R.string.share_code_invitations_trade);
    }
}
