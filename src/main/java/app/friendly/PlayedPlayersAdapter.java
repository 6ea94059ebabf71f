/*
 * A RecyclerView adapter for the list of previously played opponents. It inflates
 * cell_played_player rows and leaves filling each row to a PlayerCellListener, which also receives
 * row clicks. PlayerViewHolder finds the row's name, badge and date views and formats the date
 * relative to now.
 */
package app.friendly;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.Date;
import java.util.List;

public class PlayedPlayersAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, so the caller must notify the adapter after changing
     * it.
     */
    private List<PlayedPlayer> items;
    private Activity activity;
    private UiHelper badges;
    private PlayerCellListener listener;

    public PlayedPlayersAdapter(List<PlayedPlayer> items, Activity activity,PlayerCellListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.badges = new UiHelper(activity);
    }

    public interface PlayerCellListener {
        void bindPlayer(PlayerViewHolder playerViewHolder,PlayedPlayer player);
        void onItemClick(View view, int position);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup contactView = (ViewGroup) inflater.inflate(R.layout.cell_played_player, parent, false);
        return new PlayerViewHolder(contactView);
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView badgeView;
        public TextView dateView;

        public PlayerViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.login_name);
            badgeView = (ImageView)itemView.findViewById(R.id.login_badge);
            dateView = (TextView)itemView.findViewById(R.id.invite_date);
        }

        /**
         * A null date leaves the text as it was, so a recycled row keeps whatever the date view
         * held before. Times are shown with minute resolution, and anything older than a week
         * switches to an absolute date form.
         */
        public void setInviteDate(Context context, Date inviteDate) {
            if(inviteDate != null) {
                long inviteTime = inviteDate.getTime();
                CharSequence ago = DateUtils.getRelativeDateTimeString(context, inviteTime, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0);
                dateView.setText(ago);
            }
        }
    }

    /**
     * The listener must not be null, because bindPlayer is called on it before the null check.
     */
    public void bind (final PlayerViewHolder holder,final int position) {
        PlayedPlayer player = items.get(position);

        listener.bindPlayer(holder,player);

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reports the position captured when the row was bound, not the holder's
                    // current adapter position.
                    listener.onItemClick(view,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns PlayerViewHolder.
        PlayerViewHolder playerViewHolder = (PlayerViewHolder)holder;
        bind(playerViewHolder,position);
    }
}
