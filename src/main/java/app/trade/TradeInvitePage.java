/*
 * Screen that hosts InviteFragment for choosing a trade partner from recently played players
 * stored in PlayedPlayersStore. Picking a player with a uid saves that player and opens a
 * TradePresenter for them. If the uid is the signed-in user's own, a toast is shown instead. The
 * screen also supplies badge drawables, a background and the empty-list text.
 */
package app.trade;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.friendly.InviteFragment;
import app.friendly.PlayedPlayer;
import app.friendly.PlayedPlayersStore;

import app.game.MainActivity;

import app.ui.Screen;

import app.ui2.ToastMessage;

import app.util.UiHelper;

public class TradeInvitePage implements Screen, InviteFragment.InviteHost {
    /**
     * Kept here for the screen framework to save and restore; getFragment builds a new fragment on
     * every call.
     */
    private Parcelable state;
    private MainActivity activity;

    public TradeInvitePage(MainActivity activity) {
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
        return this.state;
    }

    @Override
    public Drawable getBadgeDrawable(int badgeId) {
        return new UiHelper(this.activity).getHerbDrawable(badgeId);
    }

    @Override
    public List getRecentPlayers() {
        return new PlayedPlayersStore(this.activity).getAll();
    }

    @Override
    public void inviteRecentPlayer(PlayedPlayer player) {
        String uid = player.uid;
        // Players without a uid are ignored without any message.
        if (uid != null) {
            if (uid.equals(this.activity.getUserId())) {
                ToastMessage.fromResource(this.activity, R.string.cant_invite_yourself, 0).show();
                return;
            }
            new PlayedPlayersStore(this.activity).save(player);
            MainActivity mainActivity = this.activity;
            mainActivity.showScreen(new TradePresenter(mainActivity, player));
        }
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.background_trade;
    }

    @Override
    public String getEmptyText() {
        return this.activity.getString(R.string.no_recent_trades);
    }
}
