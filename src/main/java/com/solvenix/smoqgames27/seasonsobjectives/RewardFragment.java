/*
 * Shows a reward summary screen: three texts and up to three rewards taken from a RewardContent,
 * each reward bound into one of three fixed slots and faded in. When any reward is a CardItem, a
 * button leading to the packs screen is shown and fades in with the rewards. Otherwise the button
 * is removed and the screen offers no continue action. The content object is supplied only through
 * newInstance and must be in place before setUpContent runs.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.packs2.PacksController;
import app.util.AnimationHelper;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import rewards.CardItem;
import rewards.Reward;

public class RewardFragment extends BaseFragment {

    /**
     * Set only by newInstance, and setUpContent reads it without a null check, so this fragment
     * has to be built through newInstance.
     */
    private RewardContent rewardSource;

    /**
     * Supplies everything the fragment displays; onContinue is called only from the packs button,
     * and does nothing unless an implementation overrides it.
     */
    public interface RewardContent {
        String getText();

        default void onContinue() {
        }

        String getBottomText();

        String getBottomText2();

        /**
         * Raw list whose elements are cast to Reward when bound; at least one element is expected,
         * and only the first three are ever shown.
         */
        List getRewards();
    }

    /**
     * Returns on the first CardItem found; an empty list, or one with no CardItem, gives false.
     */
    private boolean hasBonusReward(List list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CardItem) {
                return true;
            }
        }

        return false;
    }

    public static RewardFragment newInstance(RewardContent rewardItem) {
        RewardFragment fragment = new RewardFragment();
        fragment.rewardSource = rewardItem;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.reward_layout, container, false);
    }

    @Override
    public void setUpContent() {
        TextView topText = (TextView) rootView.findViewById(R.id.top_text);

        TextView bottomText = (TextView) rootView.findViewById(R.id.bottom_text);
        TextView bottomText2 = (TextView) rootView.findViewById(R.id.bottom_text2);
        topText.setText(rewardSource.getText());
        bottomText.setText(rewardSource.getBottomText());
        bottomText2.setText(rewardSource.getBottomText2());
        ViewGroup reward1 = (ViewGroup) rootView.findViewById(R.id.reward1);
        ViewGroup reward2 = (ViewGroup) rootView.findViewById(R.id.reward2);
        ViewGroup reward3 = (ViewGroup) rootView.findViewById(R.id.reward3);

        List rewards = rewardSource.getRewards();

        List rewardViewList = new ArrayList();

        Button okButton = (Button) rootView.findViewById(R.id.ok_button);

        // The button starts transparent and joins the fade-in list, so it appears together with
        // the rewards instead of before them.
        if (hasBonusReward(rewards)) {
            okButton.setAlpha(0);
            rewardViewList.add(okButton);
            okButton.setText(activity.getText(R.string.my_packs));
            okButton.setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MainActivity mainActivity = (MainActivity) activity;
                    // Leaves this screen through navigateBack before opening the packs screen, and
                    // the content's onContinue runs last.
                    mainActivity.navigateBack();
                    mainActivity.showScreen(new PacksController(mainActivity));
                    rewardSource.onContinue();
                }
            });
        } else {
            okButton.setVisibility(View.GONE);
        }

        // One reward goes in the middle slot, and two use the outer slots with the middle hidden.
        // Any other count fills all three slots from the first three elements, so an empty list
        // throws IndexOutOfBoundsException at get(0).
        if (rewards.size() == 1) {
            reward1.setVisibility(View.GONE);
            ((Reward) rewards.get(0)).bindView((MainActivity) activity, reward2, true);
            reward3.setVisibility(View.GONE);

            rewardViewList.add(reward2);
        } else if (rewards.size() == 2) {
            ((Reward) rewards.get(0)).bindView((MainActivity) activity, reward1, true);
            reward2.setVisibility(View.GONE);
            ((Reward) rewards.get(1)).bindView((MainActivity) activity, reward3, true);

            rewardViewList.add(reward1);
            rewardViewList.add(reward3);
        } else {
            ((Reward) rewards.get(0)).bindView((MainActivity) activity, reward1, true);
            ((Reward) rewards.get(1)).bindView((MainActivity) activity, reward2, true);
            ((Reward) rewards.get(2)).bindView((MainActivity) activity, reward3, true);

            rewardViewList.add(reward1);
            rewardViewList.add(reward2);
            rewardViewList.add(reward3);
        }

        // Every collected view, the button included when present, is reset to alpha 0 and gets its
        // own fade-in started at once, so all appear together over the same duration.
        for (View rewardView : (List<View>) rewardViewList) {
            rewardView.setAlpha(0f);
            AnimationHelper.fadeInAll(2000, new View[]{rewardView}).start();
        }
    }
}
