/*
 * Reward choice view. It binds the first reward list into reward1 to reward3 and the second into
 * reward4 to reward6, fading both in, and wires two one-shot buttons. Finish calls onFinish and
 * then navigates back. Second chance first plays a rewarded ad through the games activity, and
 * only its completion runnable calls onSecondChance and navigates back.
 */
package app.penalties;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.util.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

import rewards.Reward;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;

public class RewardsFragment extends BaseFragment {

    private RewardsCallbacks callbacks;

    public interface RewardsCallbacks {
        void onFinish();
        void onSecondChance();
        List getSecondRewards();
        List getRewards();
    }

    /**
     * Lays out rewards symmetrically: one goes in the middle slot, two in the outer slots, and
     * three fill all slots. Unused slots are hidden, and beyond three only the first three show.
     * The list must hold at least one reward.
     */
    private void animateRewards(List rewards, ViewGroup reward1, ViewGroup reward2, ViewGroup reward3, List toAnimate) {
        if (rewards.size() == 1) {
            reward1.setVisibility(View.GONE);
            ((Reward)rewards.get(0)).bindView((MainActivity) activity, reward2, true);
            reward3.setVisibility(View.GONE);
            toAnimate.add(reward2);
        } else if (rewards.size() == 2) {
            ((Reward)rewards.get(0)).bindView((MainActivity) activity, reward1, true);
            reward2.setVisibility(View.GONE);
            ((Reward)rewards.get(1)).bindView((MainActivity) activity, reward3, true);
            toAnimate.add(reward1);
            toAnimate.add(reward3);
        } else {
            ((Reward)rewards.get(0)).bindView((MainActivity) activity, reward1, true);
            ((Reward)rewards.get(1)).bindView((MainActivity) activity, reward2, true);
            ((Reward)rewards.get(2)).bindView((MainActivity) activity, reward3, true);
            toAnimate.add(reward1);
            toAnimate.add(reward2);
            toAnimate.add(reward3);
        }

        // Alpha is zeroed first, so the 2000 ms fade starts from invisible.
        for(View v : (List<View>)toAnimate) {
            v.setAlpha(0.0f);
            AnimationHelper.fadeInAll(2000, v).start();
        }
    }

    public static RewardsFragment newInstance(RewardsCallbacks callbacks) {
        RewardsFragment rf = new RewardsFragment();
        rf.callbacks = callbacks;
        return rf;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.penalties_ad_rewards_layout, container, false);
    }

    @Override
    public void setUpContent() {
        TextView tv = (TextView) rootView.findViewById(R.id.top_text);


        final ViewGroup reward1 = (ViewGroup) rootView.findViewById(R.id.reward1);
        final ViewGroup reward2 = (ViewGroup) rootView.findViewById(R.id.reward2);
        final ViewGroup reward3 = (ViewGroup) rootView.findViewById(R.id.reward3);
        final ViewGroup reward4 = (ViewGroup) rootView.findViewById(R.id.reward4);
        final ViewGroup reward5 = (ViewGroup) rootView.findViewById(R.id.reward5);
        final ViewGroup reward6 = (ViewGroup) rootView.findViewById(R.id.reward6);

        List rewards = callbacks.getRewards();
        List secondRewards = callbacks.getSecondRewards();
        final List toAnimate = new ArrayList();

        Button okButton = (Button) rootView.findViewById(R.id.ok_button);
        ViewGroup secondChanceAdButton = (ViewGroup) rootView.findViewById(R.id.second_chance_ad_button);

        okButton.setText(R.string.finish);
        okButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(final View view) {
                // The grant and clear in onFinish finish before navigateBack is called.
                callbacks.onFinish();
                ((MainActivity) activity).navigateBack();
            }
        });
        secondChanceAdButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(final View view) {
                // The second chance applies only inside the ad's completion runnable. If that
                // runnable never runs, the lost round stays and so does this screen.
                getGameActivity().showRewarded(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.onSecondChance();
                        ((MainActivity) activity).navigateBack();
                    }
                });
            }
        });

        animateRewards(rewards, reward1, reward2, reward3, toAnimate);
        // The second list gets a throwaway collector. Its slots still fade in, because
        // animateRewards iterates whatever list it is given.
        animateRewards(secondRewards, reward4, reward5, reward6, new ArrayList());
    }
}
