/*
 * RecyclerView adapter for the rank list. It inflates each cell with a height tied to screen width
 * and caches its views in RankViewHolder. All per-row binding goes to the RankBinder supplied by
 * the creator, together with the RankInfo at that position.
 */
package app.penalties;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class RanksAdapter extends RecyclerView.Adapter {

    /**
     * Puts binding in the owner's hands, since it needs neighbouring rows and data the adapter
     * does not hold.
     */
    public interface RankBinder {
        public void bindRank(RanksAdapter.RankViewHolder rankViewHolder, RankInfo rankInfo, int position);
    }

    /**
     * Looks up views once per cell so that binding only sets content. rewardContainer carries the
     * selected state, and the three numbered containers take one pack card each.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ViewGroup rewardContainer;
        public ViewGroup rewardContainer1;
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;

        public RankViewHolder(ViewGroup itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name);
            rewardContainer = (ViewGroup) itemView.findViewById(R.id.reward_container);
            rewardContainer1 = (ViewGroup) itemView.findViewById(R.id.reward_container1);
            rewardContainer2 = (ViewGroup) itemView.findViewById(R.id.reward_container2);
            rewardContainer3 = (ViewGroup) itemView.findViewById(R.id.reward_container3);
        }
    }

    private List ranks;
    private Activity activity;
    private RankBinder binder;

    public RanksAdapter(List ranks, Activity activity, RankBinder binder) {
        this.ranks = ranks;
        this.activity = activity;
        this.binder = binder;
    }

    public void bindRankAt(RanksAdapter.RankViewHolder rankViewHolder, int position) {
        RankInfo rankInfo = (RankInfo) ranks.get(position);
        binder.bindRank(rankViewHolder, rankInfo, position);
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_penalties_ranks_list, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // On a 1080-pixel-wide display each cell is 356 pixels tall. Inflating with a parent
        // supplies the layout params set here.
        layout.getLayoutParams().height = (int) (width * 0.33f);
        return new RankViewHolder(layout);
    }


    @Override
    public int getItemCount() {
        return ranks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RankViewHolder.
        bindRankAt((RankViewHolder) holder, position);
    }
}
