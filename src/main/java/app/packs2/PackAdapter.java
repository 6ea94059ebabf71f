/*
 * Feeds a list of PackEntry items into a RecyclerView, one cell per entry, and passes each bound
 * cell and each tap back to an OnPackClickListener. Cells are inflated from cell_card_filler and
 * sized from the activity's screen metrics. Filling a cell is left to the listener's onItemBound;
 * the adapter itself only wires the click.
 */
package app.packs2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class PackAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private OnPackClickListener listener;
    private List items;

    /**
     * Reports the holder, its entry and its position to the listener first, then sets a click
     * handler that forwards the tapped view and the position captured at bind time.
     */
    public void bind(final PackViewHolder packViewHolder, final int n) {
        final PackEntry entry = (PackEntry) this.items.get(n);
        this.listener.onItemBound(packViewHolder, entry, n);
        if (this.listener != null) {
            packViewHolder.itemView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                public void onClick(final View view) {
                    PackAdapter.this.listener.onItemClick(view, n);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public PackAdapter(final List items, final Activity activity, final OnPackClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public PackViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final ViewGroup viewGroup2 = (ViewGroup)LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_card_filler, viewGroup, false);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each cell is one third of the screen width tall, whatever the parent's size; a 1080 px
        // wide screen gives 360 px cells.
        viewGroup2.getLayoutParams().height = displayMetrics.widthPixels / 3;
        return new PackViewHolder(viewGroup2);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // The cast holds because every holder this adapter binds comes from onCreateViewHolder,
        // which only creates PackViewHolder.
        this.bind((PackViewHolder)viewHolder, n);
    }

    public interface OnPackClickListener {
        void onItemBound(PackViewHolder p0, PackEntry p1, int p2);

        void onItemClick(View p0, int p1);
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder
    {
        public ViewGroup root;

        public PackViewHolder(final ViewGroup root) {
            super(root);
            this.root = root;
        }
    }
}
