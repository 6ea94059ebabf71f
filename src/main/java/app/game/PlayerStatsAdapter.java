package app.game;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

/*
 * Shows a list of player statistics rows; how each row is filled is left to a RowBinder.
 */
public class PlayerStatsAdapter extends RecyclerView.Adapter {
    /**
     * Used only to read the default display's width for sizing rows.
     */
    private Activity activity;
    private List<StatEntry> items;
    private RowBinder binder;


    public static class PlayerStatsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView countText;

        public PlayerStatsViewHolder(ViewGroup view) {
            super(view);
            this.nameText = view.findViewById(R.id.name);
            this.countText = view.findViewById(R.id.count);
        }
    }


    public interface RowBinder {
        void bind(PlayerStatsViewHolder holder, StatEntry player);
    }

    /**
     * The list is kept as given; changes to it show only after the adapter is notified.
     */
    public PlayerStatsAdapter(List<StatEntry> itemList, Activity activity, RowBinder rowBinder) {
        this.items = itemList;
        this.activity = activity;
        this.binder = rowBinder;
    }


    /*
     * Binds the stats entry at the given position to the row through the RowBinder.
     */
    public void bindRow(PlayerStatsViewHolder holder, int position) {
        StatEntry playerStats = items.get(position);
        binder.bind(holder, playerStats);
    }


    /*
     * Creates cell and updates its size before displaying.
     */
    @Override
    public PlayerStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewGroup row = (ViewGroup) layoutInflater.inflate(R.layout.cell_player_stats, parent, false);
        final DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int displayWidth = metrics.widthPixels;

        // Row height is an eighth of the full display width, not the list's width: a 1080 px wide
        // screen gives 135 px rows.
        row.getLayoutParams().height = displayWidth / 8;


        return new PlayerStatsViewHolder(row);
    }

    // Return the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only PlayerStatsViewHolder instances come from onCreateViewHolder, so this cast holds.
        PlayerStatsViewHolder viewHolder = (PlayerStatsViewHolder) holder;
        bindRow(viewHolder, position);
    }


}
