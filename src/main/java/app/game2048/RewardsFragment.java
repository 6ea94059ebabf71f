/*
 * Fragment that shows a RewardSource's items in a ListView through RewardAdapter. It must be made
 * through newInstance, the only place its source is set. createContentView supplies the layout and
 * setUpContent fills it, reading rootView, activity and layoutInflater inherited from
 * BaseFragment.
 */
package app.game2048;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;

public class RewardsFragment extends BaseFragment {

    private RewardSource source;
    ListView rewardList;

    public static Fragment newInstance(RewardSource source) {
        RewardsFragment rewardsFragment = new RewardsFragment();
        rewardsFragment.source = source;
        return rewardsFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_2048_rewards, parent, false);
    }

    @Override
    protected void setUpContent() {
        // A list recreated by the framework has no source, so there is nothing to show.
        if (source == null) {
            return;
        }
        rewardList = (ListView) rootView.findViewById(R.id.striker_list);

        // The activity is cast to MainActivity, which RewardAdapter takes for strings and
        // resources.
        RewardAdapter strikerListAdapter = new RewardAdapter(source.getItems(), (MainActivity) activity, layoutInflater);
        rewardList.setAdapter(strikerListAdapter);

        source.getItems();
    }

    /**
     * Supplies the raw list of TileInfo rows the adapter displays.
     */
    public interface RewardSource {
        List getItems();
    }
}
