/*
 * Links the recent-players list to InviteFragment. A tap looks up the player by position in the
 * same list the adapter shows and asks for confirmation before inviting through the host. Binding
 * each cell is passed back to the fragment.
 */
package app.friendly;

import android.view.View;

import com.smoqgames.smoq27.R;

import java.util.List;

class RecentPlayerClickListener implements PlayedPlayersAdapter.PlayerCellListener {

    final InviteFragment fragment;
    final List players;

    RecentPlayerClickListener(InviteFragment fragment, List players) {
        this.fragment = fragment;
        this.players = players;
    }

    @Override
    public void onItemClick(View v, int position) {
        final PlayedPlayer player = (PlayedPlayer) players.get(position);
        // Confirming invites through the host; the cancel action is empty and does nothing.
        fragment.showDecision(fragment.getString(R.string.would_you_like_to_invite, player.name),
                fragment.getString(R.string.invite),
                fragment.getString(R.string.cancel),
                () -> fragment.host.inviteRecentPlayer(player),
                () -> {
                });
    }

    @Override
    public void bindPlayer(PlayedPlayersAdapter.PlayerViewHolder holder, PlayedPlayer player) {
        fragment.bindRecentPlayer(holder, player);
    }
}
