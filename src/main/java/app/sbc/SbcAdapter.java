/*
 * RecyclerView adapter for a list of SbcChallenge items. It inflates each row and sizes it from
 * the screen width, then delegates filling the row and handling taps to an SbcAdapterListener.
 * onBindViewHolder casts the holder and forwards it to bindViewHolder, which passes the challenge
 * to the listener and installs a click handler. The list is held by reference, so changes to it
 * must be followed by the usual RecyclerView notify calls.
 */
package app.sbc;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.util.UiHelper;

public class SbcAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to SbcChallenge when bound, so the list must hold only that type.
     */
    private List items;
    private Activity activity;
    /**
     * Created from the activity in the constructor.
     */
    private UiHelper imageLoader;
    private SbcAdapterListener listener;

    public SbcAdapter(List items, Activity activity, SbcAdapterListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;

        imageLoader = new UiHelper(activity);
    }

    public void bindViewHolder(SbcViewHolder holder, int position) {
        SbcChallenge item = (SbcChallenge) items.get(position);

        listener.onBindItem(holder, item);
        if (this.listener != null) {
            // A new click listener is set on every bind and replaces the one left by the row's
            // previous item. As a result, a recycled row reports the position it was most recently
            // bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public SbcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup item = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_sbc_new, parent, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Row height is two fifths of the display width; for example, a width of 1080 px gives 2 *
        // 1080 / 5 = 432 px. Multiplying before dividing keeps the integer division from losing
        // more precision.
        item.getLayoutParams().height = 2 * width / 5;

        return new SbcViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's child views once at creation, so binding does not search the view tree
     * again.
     */
    public static class SbcViewHolder extends RecyclerView.ViewHolder {

        public ImageView adImage;
        public ViewGroup pointsContainer;
        public TextView pointsText;
        public TextView completedText;
        public TextView nameText;
        public View bottomContainer;
        public ConstraintLayout rewardView;
        public ProgressBar progressBar;

        public SbcViewHolder(ViewGroup group) {
            super(group);
            nameText = (TextView) group.findViewById(R.id.name);
            rewardView = group.findViewById(R.id.rewardSbc);
            completedText = group.findViewById(R.id.completedTextSbc);
            bottomContainer = group.findViewById(R.id.bottomGreyContainer);
            progressBar = group.findViewById(R.id.progress_bar);
            adImage = group.findViewById(R.id.sbc_ad);
            pointsContainer = group.findViewById(R.id.points_container);
            pointsText = group.findViewById(R.id.points_text);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SbcViewHolder) holder, position);
    }

    /**
     * Callback pair. onBindItem fills a row for a challenge, and onItemClick receives the tapped
     * view and the position it was bound at.
     */
    public interface SbcAdapterListener {
        void onBindItem(SbcAdapter.SbcViewHolder holder, SbcChallenge item);

        void onItemClick(View v, int position);
    }

}
