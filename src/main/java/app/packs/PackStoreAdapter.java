/*
 * Shows a list of PackConfig objects as square store cells, with an optional count badge taken
 * from a parallel counts list. Each cell shows the pack name, cover, a price or free-style label,
 * the category tier and the item total. Clicks go to an OnPackClickListener with the position.
 * onBindViewHolder delegates to bindItem, which sets or clears each view state on every bind
 * because holders are reused.
 */
package app.packs;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.packs2.PackConfig;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.List;

public class PackStoreAdapter extends RecyclerView.Adapter {

    private List items;

    /**
     * Parallel to items by position. It may be null or shorter than items, and a null entry means
     * no badge.
     */
    private List counts;

    private Activity activity;

    private OnPackClickListener listener;

    private UiHelper helper;

    public PackStoreAdapter(List items, List counts, Activity activity, OnPackClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        helper = new UiHelper(activity);
        this.counts = counts;
    }

    public void bindItem(PackViewHolder viewHolder, int position) {
        // The badge shows only when a count exists at this position: with 5 items and 3 counts,
        // positions 3 and 4 have none. It is hidden explicitly because a reused holder could still
        // show an earlier badge.
        if (counts != null && counts.size() > position && counts.get(position) != null) {
            viewHolder.circleView.setVisibility(View.VISIBLE);
            viewHolder.packCountView.setText(String.valueOf(counts.get(position)));
        } else {
            viewHolder.circleView.setVisibility(View.GONE);
        }

        final PackConfig item = (PackConfig) items.get(position);

        viewHolder.nameView.setText(item.name);

        // The cover drawable resource is read from the item's count field.
        viewHolder.coverView.setImageResource(item.count);

        final boolean isFree = item.getPrice() == 0;

        // The first matching case sets the label: ads, then Instagram, then rate-the-app, then
        // free, then price. A zero-price ads pack therefore shows ADS rather than the free text.
        if (item.isAdsPack()) {
            viewHolder.freeView.setText("ADS");
            viewHolder.freeView.setVisibility(View.VISIBLE);
            viewHolder.coinsView.setVisibility(View.GONE);
        } else if (item.isInstaPack()) {
            viewHolder.freeView.setText("INSTAGRAM");
            viewHolder.freeView.setVisibility(View.VISIBLE);
            viewHolder.coinsView.setVisibility(View.GONE);
        } else if (item.isRateAppPack()) {
            viewHolder.freeView.setText(activity.getString(R.string.action_rate_this_app).toUpperCase());
            viewHolder.freeView.setVisibility(View.VISIBLE);
            viewHolder.coinsView.setVisibility(View.GONE);
        } else if (isFree) {
            // Restores the layout's original label, captured in the holder, since earlier binds
            // may have replaced it with another label.
            viewHolder.freeView.setText(viewHolder.freeText);
            viewHolder.freeView.setVisibility(View.VISIBLE);
            viewHolder.coinsView.setVisibility(View.GONE);
        } else {
            viewHolder.freeView.setVisibility(View.GONE);
            viewHolder.coinsView.setVisibility(View.VISIBLE);
            // Paid packs hide the free label and show the price formatted by UiHelper.formatInt.
            viewHolder.valueView.setText(UiHelper.formatInt(item.getPrice()));
        }

        viewHolder.card2ShieldView.setImageResource(item.category.getTier().getIconRes());
        viewHolder.card2NumView.setText(item.category.format());
        viewHolder.card2TextView.setText(item.category.getTier().getNameRes());

        // The tier's color string must be in a format that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        viewHolder.card2TextView.setTextColor(Color.parseColor(item.category.getTier().getColor()));
        viewHolder.card2NumView.setTextColor(Color.parseColor(item.category.getTier().getColor()));

        int packNum = item.cardTotal;

        viewHolder.card1NumView.setText(String.valueOf(packNum));
        // Picks the plural form of the items text that matches packNum, so counts such as 1 and 5
        // can read differently.
        viewHolder.card1TextView.setText(activity.getResources().getQuantityString(R.plurals.items_text, packNum));

        // The handler reports the position bound here. With no listener, no handler is set.
        if (listener != null)

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }

            });
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup holderView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pack_store_new, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // Two square cells per row fill 86 percent of the screen width. A 1080 px wide screen
        // gives 0.86 * 1080 / 2 = 464.4, so 464 px each way.
        final int cellWidth = (int) (0.86f * width / 2f);

        holderView.getLayoutParams().height = cellWidth;
        holderView.getLayoutParams().width = cellWidth;

        return new PackViewHolder(holderView);
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder {

        public TextView descriptionView;

        public TextView nameView;

        public ImageView coverView;

        public TextView freeView;

        public View coinsView;

        public TextView valueView;

        public TextView card1NumView;

        public TextView card1TextView;

        public ImageView card2ShieldView;

        public TextView card2NumView;

        public TextView card2TextView;

        public View circleView;

        public TextView packCountView;

        /**
         * The free label's text as inflated from the layout, kept so bindItem can put it back
         * after overwriting it.
         */
        private CharSequence freeText;

        public PackViewHolder(ViewGroup holderView) {
            super(holderView);

            descriptionView = (TextView) holderView.findViewById(R.id.description);
            nameView = (TextView) holderView.findViewById(R.id.name);
            coverView = (ImageView) holderView.findViewById(R.id.cover);
            freeView = (TextView) holderView.findViewById(R.id.free);
            freeText = freeView.getText();
            coinsView = holderView.findViewById(R.id.coins);
            valueView = (TextView) holderView.findViewById(R.id.value);

            card1NumView = (TextView) holderView.findViewById(R.id.card1_num);
            card1TextView = (TextView) holderView.findViewById(R.id.card1_text);

            card2ShieldView = (ImageView) holderView.findViewById(R.id.card2_shield);
            card2NumView = (TextView) holderView.findViewById(R.id.card2_num);
            card2TextView = (TextView) holderView.findViewById(R.id.card2_text);

            circleView = holderView.findViewById(R.id.circle);
            packCountView = (TextView) holderView.findViewById(R.id.packCount);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PackViewHolder) viewHolder, position);
    }

    /**
     * Receives the clicked cell and its adapter position.
     */
    public interface OnPackClickListener {
        void onItemClick(View view, int position);
    }

}
