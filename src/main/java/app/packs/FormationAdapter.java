/*
 * Binds a list of FormationPickerFragment.FormationItem objects to grid cells that show a name and
 * an icon. onCreateViewHolder inflates a cell sized from the screen width, and onBindViewHolder
 * delegates to bindItem. bindItem fills the cell and forwards clicks, with the position, to the
 * OnFormationClickListener.
 */
package app.packs;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.List;

public class FormationAdapter extends RecyclerView.Adapter {

    private List formations;

    private Activity activity;

    private OnFormationClickListener listener;

    private UiHelper helper;

    public FormationAdapter(List formations, Activity activity, OnFormationClickListener listener) {
        this.formations = formations;
        this.activity = activity;
        this.listener = listener;
        helper = new UiHelper(activity);
    }

    /**
     * The click handler captures the position passed here and reports it to the listener. With no
     * listener, the cell gets no handler.
     */
    public void bindItem(FormationViewHolder viewHolder, int position) {
        final FormationPickerFragment.FormationItem item = (FormationPickerFragment.FormationItem) formations.get(position);
        viewHolder.nameView.setText(item.name);

        viewHolder.iconView.setImageResource(item.iconRes);

        if (listener != null)

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }

            });
    }

    @Override
    public FormationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup holderView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_choose_formation, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // Cell height is a quarter of the screen width, e.g. 270 px on a 1080 px wide display. The
        // width stays as the layout defines it.
        holderView.getLayoutParams().height = width / 4;

        return new FormationViewHolder(holderView);
    }

    /**
     * Caches the name and icon views of one cell so that binding avoids repeated lookups.
     */
    public static class FormationViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ImageView iconView;

        public FormationViewHolder(ViewGroup holderView) {
            super(holderView);

            nameView = (TextView) holderView.findViewById(R.id.formation_name);
            iconView = (ImageView) holderView.findViewById(R.id.icon);
        }

    }

    @Override
    public int getItemCount() {
        return formations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates FormationViewHolder objects.
        bindItem((FormationViewHolder) viewHolder, position);
    }

    /**
     * Receives the clicked cell and its adapter position, which indexes the adapter's formation
     * list.
     */
    public interface OnFormationClickListener {
        void onItemClick(View view, int position);
    }

}
