/*
 * Backs the invite screen by giving InviteFragment its background, empty-list text, badge
 * drawables and the recent opponents from PlayedPlayersStore, and it holds the list's scroll state
 * between fragment instances. inviteRecentPlayer turns away a missing uid and the player's own id
 * or invitation code. Otherwise it records the opponent as the latest one played and opens the
 * friendly match screen with a freshly built lineup.
 */
package app.friendly;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchPresenter2;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.squad.LineupFactory;
import app.squad.Squad;
import app.ui.Screen;
import app.ui2.ToastMessage;
import app.util.UiHelper;

import java.util.List;

public class FriendlyInviteHost implements Screen, InviteFragment.InviteHost {

    private MainActivity activity;
    /**
     * Scroll state of the recent-players list, written by the fragment on pause and read back when
     * the list is filled again; it is null until the first pause.
     */
    private Parcelable state;

    public FriendlyInviteHost(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return InviteFragment.newInstance(this);
    }


    @Override
    public void setState(Parcelable state) {
        this.state = state;
    }

    @Override
    public Parcelable getState() {
        return state;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.background_3d_modes;
    }


    @Override
    public String getEmptyText() {
        return activity.getString(R.string.no_recent_games);
    }


    @Override
    public Drawable getBadgeDrawable(int badgeId) {
        UiHelper uiHelper = new UiHelper(activity);
        return uiHelper.getHerbDrawable(badgeId);
    }

    @Override
    public List getRecentPlayers() {
        // A new store is opened on every call, and each call reads the whole table again, ordered
        // by last-played time descending.
        PlayedPlayersStore store = new PlayedPlayersStore(activity);
        return store.getAll();
    }

    @Override
    public void inviteRecentPlayer(PlayedPlayer player) {
        if (player.uid == null) {
            return;
        }

        String myUid = activity.getPlayerId();
        // An opponent can come in as a player id from the search or as a typed invitation code, so
        // both of the player's own identities are checked.
        if (player.uid.equals(myUid) || player.uid.equals(activity.getProfile().getInvitationCode(activity.random))) {
            ToastMessage.fromResource(activity, R.string.cant_invite_yourself, Toast.LENGTH_SHORT).show();
            return;
        }

        Squad matchState = LineupFactory.createMatchLineup(activity);

        // Saving before the match screen opens puts this opponent at the top of the recent list,
        // because save replaces any earlier row with the same uid and stamps the current time.
        PlayedPlayersStore store = new PlayedPlayersStore(activity);
        store.save(player);

        this.activity.showScreen(new FriendlyMatchPresenter2(activity, matchState, player));
    }
}
