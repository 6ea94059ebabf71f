/*
 * RecyclerView adapter that shows one row per clan member from a raw list and sizes each row from
 * the screen width. On bind it looks up the member's ClanRenraNex entry in a map keyed by member
 * id and gives both to a MemberActionListener, which fills the row's views. The adapter itself
 * only wires row taps back to the same listener with the row position.
 */
package com.solvenix.smoqgames27.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

public class ClanMembersAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose items are cast to ClanPlayer when bound; its size is the row count.
     */
    private List members;
    private Activity activity;
    /**
     * Keyed by member id; a member with no entry passes null to the listener.
     */
    private Map proPlayers;
    private MemberActionListener listener;


    public ClanMembersAdapter(List members, Map pro, Activity activity, MemberActionListener listener) {
        this.members = members;
        this.activity = activity;
        this.listener = listener;
        proPlayers = pro;

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_clan_player, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Row height is one eighth of the display width, so a 1080-pixel-wide screen gives
        // 135-pixel rows whatever the layout file sets.
        view.getLayoutParams().height = displaymetrics.widthPixels / 8;


        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        bindMember(memberHolder, position);
    }

    /**
     * The click handler captures the position at bind time, so a tap reports the position the row
     * had when it was last bound.
     */
    public void bindMember(MemberViewHolder holder, final int position) {
        ClanPlayer member = (ClanPlayer) members.get(position);
        ClanRenraNex renraNex = (ClanRenraNex) proPlayers.get(member.memberId);
        listener.onBindMember(holder, member, renraNex, position);

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMemberClick(view, position);
                }
            });
        }
    }

    /**
     * Callbacks from the hosting screen: one fills a bound row, the other reacts to a tap on it.
     */
    public interface MemberActionListener {
        void onMemberClick(View view, int position);
        void onBindMember(MemberViewHolder holder, ClanPlayer member, ClanRenraNex renraNex, int position);

    }


    /**
     * Looks up the row's text and image views once by id when the row is created, so binding does
     * not search the view tree again.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView ratingView;
        public TextView numberView;
        public TextView clanPositionView;
        public TextView donatedView;
        public ImageView activeCircleView;
        public TextView champWinsView;

        public MemberViewHolder(ViewGroup view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            ratingView = (TextView) view.findViewById(R.id.rating);
            numberView = (TextView) view.findViewById(R.id.number);
            clanPositionView = (TextView) view.findViewById(R.id.clan_position);
            donatedView = (TextView) view.findViewById(R.id.donated);
            activeCircleView = (ImageView) view.findViewById(R.id.active_circle);
            champWinsView = (TextView) view.findViewById(R.id.champ_wins);
        }
    }

}
