/*
 * Shows a list of ScheduledEvent entries as rows built in code, with a minute, an icon and a text
 * view. onCreateViewHolder builds a horizontal LinearLayout with these three children, and the
 * holder keeps references to them, so onBindViewHolder only sets their content and the row's
 * gravity. The constructor keeps the caller's list itself rather than a copy, so changes the
 * caller makes later show up in getItemCount and binding.
 */
package events;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.simulation.engine.MatchEventType;
import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import java.util.List;

import match.MatchEvent;
import match.ScheduledEvent;

/**
 * The timeline of a running match: one row per shown event (newest first, as the list is kept),
 * with the minute, the event icon and text, and the player. Home events sit on the left, away
 * events on the right, breaks in the middle.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventHolder> {
    /**
     * Raw list: every element must be a ScheduledEvent, or onBindViewHolder fails with a
     * ClassCastException.
     */
    private final List events;
    private final Activity activity;

    public EventsAdapter(List events, Activity activity) {
        this.events = events;
        this.activity = activity;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 4dp converted to pixels and truncated, e.g. a density of 2.75 gives 11 pixels, used for
        // the row padding and the text's side padding.
        int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView minute = new TextView(activity);
        ImageView icon = new ImageView(activity);
        TextView text = new TextView(activity);
        text.setPadding(padding, 0, padding, 0);
        row.addView(minute);
        row.addView(icon);
        row.addView(text);
        return new EventHolder(row, minute, icon, text);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        ScheduledEvent scheduled = (ScheduledEvent) events.get(position);
        MatchEvent event = scheduled.getEvent();
        // The minute is followed by an apostrophe, e.g. 45 is shown as 45'.
        holder.minute.setText(scheduled.getMinute() + "'");

        int iconRes = event.type.getResId();
        String text = activity.getString(event.type.getTextResId());
        // A goal with a goal type gets that type's text appended in brackets. Only an own goal
        // also swaps the icon for its goal type's icon; other goal types keep the goal icon.
        if (event.type == MatchEventType.GOAL && event.goalType != null) {
            if (event.goalType == MatchGoalType.OWN_GOAL) {
                iconRes = event.goalType.getResId();
            }
            text = text + " (" + activity.getString(event.goalType.getTextResId()) + ")";
        }
        // A resource id of 0 or less means no icon. Clearing the image keeps a recycled row from
        // showing the previous event's icon.
        if (iconRes > 0) {
            holder.icon.setImageResource(iconRes);
        } else {
            holder.icon.setImageDrawable(null);
        }
        // The player's search name goes on a second line below the event text.
        if (event.player != null) {
            text = text + "\n" + event.player.getSearchName();
        }
        holder.text.setText(text);

        // ScheduledEvent marks breaks with its side flag, so breaks are centred.
        int gravity;
        // HALFTIME is centred by its type, whatever its home flag. Every other event goes to the
        // start edge for the home side and to the end edge for the away side.
        if (event.type == MatchEventType.HALFTIME) {
            gravity = Gravity.CENTER;
        } else {
            gravity = event.home ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.CENTER_VERTICAL;
        }
        ((LinearLayout) holder.itemView).setGravity(gravity);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Caches the row's three child views so binding needs no view lookups.
     */
    static class EventHolder extends RecyclerView.ViewHolder {
        final TextView minute;
        final ImageView icon;
        final TextView text;

        EventHolder(LinearLayout row, TextView minute, ImageView icon, TextView text) {
            super(row);
            this.minute = minute;
            this.icon = icon;
            this.text = text;
        }
    }
}
