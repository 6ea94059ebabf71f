/*
 * Binds a list of AchievementProgress snapshots into RecyclerView cells. For each cell, bind fills
 * the name and description, rebuilds the reward views, sets a progress ring and the logo, then
 * asks ClaimStore whether the key is already claimed or can be claimed and picks one of three
 * looks. Only the claimable look wires a click, which reports the adapter position to the
 * ItemClickListener. onCreateViewHolder inflates each cell and sizes it from the screen width.
 */
package app.achievement;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.ui.TouchFeedback;
import app.util.UiHelper;

public class AchievementAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

        /**
         * Raw list; every element must be an AchievementProgress, because bind casts each one.
         */
        private List items;
    private Activity activity;
    private ItemClickListener listener;
    private UiHelper formatter;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView descriptionView;
        public ImageView backgroundImage;
        public ViewGroup rewardContainer;
        public ImageView finishedTick;
        public ViewGroup circle;
        public ImageView logo;
        public ImageView buttonBackground;

        /**
         * backgroundImage and logo are looked up inside the circle group, so the layout must nest
         * them there.
         */
        public ViewHolder(ViewGroup view) {
            super(view);
            circle = (ViewGroup) view.findViewById(R.id.circle);
            backgroundImage = (ImageView) circle.findViewById(R.id.backgroundImage);
            nameView = (TextView) view.findViewById(R.id.name);
            descriptionView = (TextView) view.findViewById(R.id.description);
            finishedTick = (ImageView) view.findViewById(R.id.finished_tick);
            rewardContainer = (ViewGroup) view.findViewById(R.id.reward);
            logo = (ImageView) circle.findViewById(R.id.logo);
            buttonBackground = (ImageView) view.findViewById(R.id.button_background);
        }
    }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
            AchievementAdapter.ViewHolder holder = (AchievementAdapter.ViewHolder) recyclerViewHolder;
            bind(holder, position);
        }


    /**
     * activity must be a MainActivity, because bind casts it when binding the reward views.
     */
    public AchievementAdapter(List items, Activity activity, ItemClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        formatter = new UiHelper(activity);
    }

    public void bind(AchievementAdapter.ViewHolder holder, int position) {
        AchievementProgress progress = (AchievementProgress) items.get(position);
        boolean completed = new ClaimStore(activity).isClaimed(progress.achievement.key);
        String description;
        // A count suffix appears only on multi-step, unclaimed achievements: codes_claimed_10 at 3
        // shows "description (3/10)", while one-shot targets of 1 and claimed entries show the
        // bare description.
        if (progress.target > 1 && (!completed)) {
            description = activity.getString(progress.achievement.descriptionRes) + " (" + UiHelper.formatCount(progress.progress) + "/" + UiHelper.formatCount(progress.target) + ")";
        } else {
            description = activity.getString(progress.achievement.descriptionRes);
        }
        holder.nameView.setText(progress.achievement.nameRes);
        holder.descriptionView.setText(description);

        ViewGroup rewardContainer = holder.rewardContainer;
        // Holders are recycled, so the previous cell's reward views are cleared before the reward
        // adds its own.
        rewardContainer.removeAllViews();
        progress.achievement.rewardGroup.bindView((MainActivity) activity, rewardContainer, true );

        long total = progress.target;
        ProgressBar progressBar = holder.circle.findViewById(R.id.progressRing);
        // The ring uses a 0–1000 scale: 25 of 50 gives 1000*25/50 = 500. Multiplying before
        // dividing keeps precision in long math, and progress never exceeds target because
        // AchievementProgress clamps it.
        progressBar.setProgress((int) (1000 * progress.progress / total));

        holder.logo.setImageResource(progress.achievement.iconRes);

        ClaimStore claimStore = new ClaimStore(activity);

        // Each branch sets selection, enabled state, click listener, tint and tick together, since
        // a recycled holder may still carry the previous cell's state.
        if(claimStore.isClaimed(progress.achievement.key)) {
            holder.buttonBackground.setSelected(false);
            holder.buttonBackground.setEnabled(false);
            holder.itemView.setOnClickListener(null);
            holder.logo.setColorFilter(null);
            holder.finishedTick.setVisibility(View.VISIBLE);
        } else if( claimStore.canClaim( progress ) ) {
            holder.buttonBackground.setSelected(true);
            holder.buttonBackground.setEnabled(true);
            // The lambda captures the position from this bind call and passes it to the listener
            // on tap.
            TouchFeedback.addTouchFeedback(holder.itemView).setOnClickListener(v -> listener.onItemClick(v, position));
            holder.logo.setColorFilter(null);
            holder.finishedTick.setVisibility(View.INVISIBLE);
        }
        else {
            holder.buttonBackground.setSelected(false);
            holder.buttonBackground.setEnabled(true);
            holder.itemView.setOnClickListener(null);
            // Not yet claimable: multiplying by black darkens the icon.
            holder.logo.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.MULTIPLY);
            holder.finishedTick.setVisibility(View.INVISIBLE);
        }
    }




    @Override
    public AchievementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_achievement, parent, false);
        final AchievementAdapter.ViewHolder holder = new AchievementAdapter.ViewHolder(v);


        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Cell height is two-sevenths of the screen width, e.g. a 1080 px wide screen gives
        // 1080*2/7 = 308 px after integer division.
        int h = metrics.widthPixels * 2 / 7;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = h;

        return holder;
    }
}
