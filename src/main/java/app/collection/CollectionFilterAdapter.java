/*
 * Binds SetProgress items to grid cells with a logo, label, owned/total count and progress ring,
 * and leaves icons, labels, names and clicks to FilterCallbacks. The isOverall flag selects the
 * cell layout, the cell height, and whether the name text is set.
 */
package app.collection;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.util.UiHelper;

public class CollectionFilterAdapter extends RecyclerView.Adapter {
    private List<CollectionsFragment.SetProgress> items;
    private Activity activity;
    private FilterCallbacks callbacks;
    private UiHelper helper;

    /**
     * isOverall is read both when cells are created and when they are bound.
     */
    public interface FilterCallbacks {
        boolean isOverall();

        Drawable getIcon(int setId);

        String getLabel(int setId);

        String getName(int setId);

        void onFilterClick(View view, int position);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public ImageView background;
        public TextView optionalName;
        public TextView name;
        public TextView count;
        public ProgressBar progressRing;

        public FilterViewHolder(ViewGroup cellView) {
            super(cellView);

            this.progressRing = cellView.findViewById(R.id.progressRing);
            this.logo = cellView.findViewById(R.id.logo);
            this.background = cellView.findViewById(R.id.backgroundImage);
            this.optionalName = cellView.findViewById(R.id.optionalName);
            this.count = cellView.findViewById(R.id.count);
            this.name = cellView.findViewById(R.id.name);
        }
    }

    public CollectionFilterAdapter(List<CollectionsFragment.SetProgress> items, Activity activity, FilterCallbacks callbacks) {
        this.items = items;
        this.activity = activity;
        this.callbacks = callbacks;

        helper = new UiHelper(activity);
    }

    /**
     * The ring shows only while a set is incomplete and takes a value in tenths of a percent from
     * CollectionsFragment.percent. Complete sets get the filled circle background and black label
     * text instead; a set with 0 of 0 cards counts as complete here.
     */
    public void bindCell(final FilterViewHolder holder, int position) {
        final CollectionsFragment.SetProgress setProgress = items.get(position);

        if (setProgress.owned < setProgress.total) {

            holder.progressRing.setVisibility(View.VISIBLE);
        } else {
            holder.progressRing.setVisibility(View.GONE);
        }

        holder.progressRing.setProgress(CollectionsFragment.percent(setProgress.owned, setProgress.total));

        holder.logo.setImageDrawable(callbacks.getIcon(setProgress.setId));

        holder.optionalName.setText(callbacks.getLabel(setProgress.setId));

        if (!callbacks.isOverall()) {
            holder.name.setText(callbacks.getName(setProgress.setId));
        }

        if (setProgress.owned < setProgress.total) {
            holder.optionalName.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        } else {
            holder.optionalName.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.black, null));
        }
        holder.count.setText(setProgress.owned + "/" + setProgress.total);
        // Resource 0 clears the background, which resets a recycled holder that last showed a
        // complete set.
        holder.background.setImageResource(setProgress.owned == setProgress.total ? R.drawable.circle_primary : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position, which the callback maps back to an item.
                callbacks.onFilterClick(v, position);
            }
        });
    }

    /**
     * Cells are a quarter of the screen width, to match the four-column grid, and overall cells
     * are shorter. The division is done in integers before widening: a width of 1080 gives 270, so
     * overall cells are 324 pixels high and others 360.
     */
    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup cellView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(callbacks.isOverall() ? R.layout.cell_collection_filter_overall : R.layout.cell_collection_filter_new, viewGroup, false);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double w = metrics.widthPixels / 4;

        double aspectRatio = callbacks.isOverall() ? 36f / 30f : 40f / 30f;
        int height = (int) (w * aspectRatio);

        // The params exist because inflation was given the parent, even though the cell was not
        // attached to it.
        cellView.getLayoutParams().height = height;

        return new FilterViewHolder(cellView);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell((FilterViewHolder) holder, position);
    }
}
