/*
 * Turns a list of Milestone levels into grid cells. onCreateViewHolder inflates a cell whose
 * height is a quarter of the display width. onBindViewHolder passes each position to the listener,
 * which fills the cell's views, and routes clicks on the cell back to the listener with that
 * position, so the listener supplies both the cell content and the click handling.
 */
package app.veltetor.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.veltetor.Milestone;
import com.smoqgames.smoq27.R;

import java.util.List;

public class LogoLevelAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose items are cast to Milestone when bound.
     */
    private List levels;
    private Activity activity;
    private LevelAdapterListener listener;

    public LogoLevelAdapter(List list, Activity activity, LevelAdapterListener listener) {
        this.levels = list;
        this.activity = activity;
        this.listener = listener;
    }

    public void bindLevel(LevelViewHolder holder, final int position) {
        final Milestone level = (Milestone) levels.get(position);
        listener.bindLevelDetails(holder, level, position);

        if (listener != null) {
            // A new click listener is set on every bind, replacing the one left from the cell's
            // previous position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLevelClick(v, position);
                }
            });
        }
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.dbc_cell_level, parent, false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Width comes from the activity's default display, not from the parent, so a
        // 1080-pixel-wide screen gives 270-pixel-tall cells.
        int width = displaymetrics.widthPixels;
        // Each cell is a quarter of the screen width tall
        v.getLayoutParams().height = width / 4;
        return new LevelViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevel((LevelViewHolder) holder, position);
    }

    /**
     * Callbacks from the adapter, where position is the zero-based adapter index.
     */
    public interface LevelAdapterListener {
        void onLevelClick(View v, int position);

        void bindLevelDetails(LogoLevelAdapter.LevelViewHolder holder, Milestone level, int position);
    }

    /**
     * Looks up the cell's subviews once at creation so that binding does not repeat findViewById.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView levelText;
        public ProgressBar progressBar;
        public TextView progressText;
        public ImageView lockIcon;
        public TextView descriptionText;

        public LevelViewHolder(ViewGroup v) {
            super(v);
            levelText = v.findViewById(R.id.level);
            progressText = v.findViewById(R.id.progress_text);
            progressBar = v.findViewById(R.id.progress_bar);
            lockIcon = v.findViewById(R.id.image);
            descriptionText = v.findViewById(R.id.description);
        }
    }
}
