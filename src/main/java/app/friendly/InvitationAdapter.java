/*
 * RecyclerView adapter that shows invitations from two sources merged into one list sorted by
 * timestamp. setInvitations replaces one source and rebuilds the merged list from both. Binding is
 * handed to the listener, which fills each cell through the view holder's setters. The adapter
 * never calls a notify method itself, so refreshing the view after setInvitations is up to the
 * caller.
 */
package app.friendly;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.simulationmatch.FriendlyInvitation;
import com.smoqgames.smoq27.R;

import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * The two sources are kept apart so that either one can be replaced without losing the other.
     * Both start empty, so the first call merges with an empty list.
     */
    private List primaryList = new ArrayList();
    private List secondaryList = new ArrayList();
    /**
     * Merged and sorted list; adapter positions index into this one.
     */
    private List sortedList = new ArrayList();
    private InvitationAdapter.OnInvitationActionListener listener;

    public InvitationAdapter(Activity activity, InvitationAdapter.OnInvitationActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The given list is kept by reference, so a later call for the other source merges with it as
     * it stands at that moment.
     */
    public void setInvitations(List list, boolean primary) {
        if (primary) {
            primaryList = list;
        } else {
            secondaryList = list;
        }

        List newList = new ArrayList(primaryList);
        newList.addAll(secondaryList);

        // Every invitation must have a non-null timestamp, because getTime is called on it. The
        // result of compareLongs is negated to reverse its order; with an ascending compare, an
        // invitation at 2000 ms sorts before one at 1000 ms.
        Collections.sort(newList, new Comparator<FriendlyInvitation>() {
            @Override
            public int compare(FriendlyInvitation first, FriendlyInvitation second) {
                long date1 = first.timestamp.getTime();
                long date2 = second.timestamp.getTime();
                return -RandomUtils.compareLongs(date1, date2);
            }
        });
        sortedList = newList;
    }

    public void bindInvitation(InvitationAdapter.InvitationViewHolder holder, int position) {
        // The position must come from the current merged list, and all cell content is left to the
        // listener.
        FriendlyInvitation invitation = (FriendlyInvitation) sortedList.get(position);
        listener.onInvitationAction(holder, position, invitation);
    }

    @Override
    public InvitationAdapter.InvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_invitation, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new InvitationAdapter.InvitationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sortedList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvitationAdapter.InvitationViewHolder viewHolder = (InvitationAdapter.InvitationViewHolder) holder;
        bindInvitation(viewHolder, position);
    }

    public static class InvitationViewHolder extends RecyclerView.ViewHolder {
        public TextView loginName;
        public ImageView badge;
        public Button acceptButton;
        public Button rejectButton;
        public TextView InviteDate;

        public InvitationViewHolder(View view) {
            super(view);
            loginName = (TextView) view.findViewById(R.id.login_name);
            badge = (ImageView) view.findViewById(R.id.login_badge);
            acceptButton = (Button) view.findViewById(R.id.accept_button);
            rejectButton = (Button) view.findViewById(R.id.reject_button);
            InviteDate = (TextView) view.findViewById(R.id.invite_date);

        }

        public void setBadge(Drawable drawable) {
            badge.setImageDrawable(drawable);
        }

        /**
         * Shows the date as relative text at minute resolution and switches to an absolute date
         * after a week. A null date leaves whatever text the recycled view already had.
         */
        public void setInviteDate (Context context, Date invitedSince) {
            if (invitedSince != null) {
                CharSequence relative = DateUtils.getRelativeDateTimeString(context,
                        invitedSince.getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0);
                InviteDate.setText(relative);
            }
        }

        public void setLoginName(String name) {
            loginName.setText(name);
        }
    }

    /**
     * Gets each holder with its position and invitation at bind time; the adapter sets no content
     * on the cell itself.
     */
    public static interface OnInvitationActionListener {
        void onInvitationAction(InvitationAdapter.InvitationViewHolder holder, int position, FriendlyInvitation invitation);
    }
}
