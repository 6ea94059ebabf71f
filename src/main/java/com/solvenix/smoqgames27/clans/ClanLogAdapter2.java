/*
 * Shows a list of ClanLog entries in a RecyclerView whose rows all come from the cell_clan_log
 * layout. LogViewHolder looks up every sub-view a row might use: log text and date, two bubbles,
 * message text, date and name, reactions, role, rating and pro card. The LogBindListener then
 * decides for each entry which of these to fill or leave alone. The adapter only inflates rows,
 * casts entries and forwards them, so all content decisions live in onBindLog.
 */
package com.solvenix.smoqgames27.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class ClanLogAdapter2 extends RecyclerView.Adapter {

    /**
     * Called once per bind with the holder, the ClanLog at that position and the position itself.
     */
    public interface LogBindListener {
        void onBindLog(LogViewHolder holder, final ClanLog log, final int position);
    }

    private List items;

    private Activity activity;
    private LogBindListener bindListener;

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        public TextView logText;
        public TextView logDate;
        public ViewGroup bubble1;
        public ViewGroup bubble2;

        public TextView messageText;
        public TextView messageDate;
        public TextView nameText;

        public View leftContainer;
        public View reactionsContainer;

        public TextView reactionsText;

        public TextView roleText;
        public TextView rating;
        public ViewGroup proCard;

        /**
         * findViewById returns null for any id the inflated layout lacks, so callers of these
         * fields must expect null for views a layout variant omits.
         */
        public LogViewHolder(ViewGroup container) {
            super(container);
            this.logText = container.findViewById(R.id.log_text);
            this.logDate = container.findViewById(R.id.log_date);

            this.bubble1 = container.findViewById(R.id.bubble1);
            this.bubble2 = container.findViewById(R.id.bubble2);

            this.messageText = container.findViewById(R.id.msg_text);
            this.messageDate = container.findViewById(R.id.msg_date);
            this.nameText = container.findViewById(R.id.name_text1);
            this.leftContainer = container.findViewById(R.id.left_container);
            this.reactionsContainer = container.findViewById(R.id.reactions_container);
            this.reactionsText = container.findViewById(R.id.reactions_text);

            this.roleText = container.findViewById(R.id.role_text) ;
            this.rating =  container.findViewById(R.id.rating1);
            this.proCard =  container.findViewById(R.id.pro_card1);
        }
    }

    public ClanLogAdapter2(List items, Activity activity, LogBindListener bindListener) {
        this.items = items;
        this.activity = activity;
        this.bindListener = bindListener;
    }

    /**
     * The cast to ClanLog throws for any other element type. Everything else is up to
     * bindListener.
     */
    public void bindLogItem(final LogViewHolder holder, final int position) {
        final ClanLog log = (ClanLog) this.items.get(position);

        bindListener.onBindLog(holder, log, position);
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_clan_log ,parent, false);

        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        LogViewHolder vh = new LogViewHolder(container);
        // The holder is kept out of RecyclerView's reuse pool, so view changes made for one entry
        // never carry over to another. The cost is a fresh inflate for each row that scrolls into
        // view.
        vh.setIsRecyclable(false);
        return vh;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LogViewHolder instances.
        final LogViewHolder logHolder = (LogViewHolder) holder;
        bindLogItem(logHolder, position);
    }
}
