/*
 * Shows season sources in a RecyclerView, one inflated season_cell per item, with each cell's
 * height set from the screen width. Binding a row casts the item at that position to
 * SeasonObjectiveSource and hands it with the holder to the listener's bindCell, which fills the
 * views. It then installs a click handler that reports the view and position to onItemClick. The
 * holder looks up its four child views once, at creation, so binding only sets their contents.
 */
package app.season;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.seasons.objectives.SeasonObjectiveSource;

public class SeasonAdapter extends RecyclerView.Adapter {
    private int columns;
    private List items;
    private SeasonItemListener listener;
    private Activity activity;

    /**
     * Supplied by the owner. bindCell fills a row's views, and onItemClick receives the clicked
     * view and the row position captured at bind time.
     */
    public interface SeasonItemListener {
        void onItemClick(View view, int i);

        void bindCell(SeasonViewHolder seasonViewHolder, SeasonObjectiveSource seasonObjectiveSource);
    }

    public static class SeasonViewHolder extends RecyclerView.ViewHolder {
        TextView levelsText;
        TextView seasonText;
        ProgressBar progressBar;
        ViewGroup seasonPlayer;

        public SeasonViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.levelsText = viewGroup.findViewById(R.id.levels_text);
            this.seasonText = viewGroup.findViewById(R.id.season_text);
            this.progressBar = viewGroup.findViewById(R.id.progress_bar);
            this.seasonPlayer = viewGroup.findViewById(R.id.season_player);
        }
    }

    public SeasonAdapter(int i, List list, Activity activity, SeasonItemListener seasonItemListener) {
        this.items = list;
        this.activity = activity;
        this.columns = i;
        this.listener = seasonItemListener;
    }

    public void bindItem(SeasonViewHolder holder, int position) {
        SeasonObjectiveSource obj = (SeasonObjectiveSource) items.get(position);
        listener.bindCell(holder, obj);
        if (listener != null) {
            // A new handler is set on every bind, replacing the one from the row's previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one from this bind, not a fresh adapter position at
                    // click time.
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int everything = R.layout.season_cell;
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(everything, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The height is 40% of the display width, truncated to int: a 1080-pixel-wide screen gives
        // 432 pixels.
        viewGroup.getLayoutParams().height = (int) (((int) (((float) metrics.widthPixels) * 0.4f)) * 1.0f);
        return new SeasonViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used directly, so its size decides the row count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates SeasonViewHolder instances.
        bindItem((SeasonViewHolder) viewHolder, position);
    }
}
