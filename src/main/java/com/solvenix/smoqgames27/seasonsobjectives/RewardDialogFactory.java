/*
 * Builds the full-screen dialog for one tapped objective. It shows an optional XP block, the
 * reward card, the title, and a description with a progress count. An OK button's text and action
 * depend on the objective's state and on whether the season is active. The fragment is kept so the
 * dialog can reach its presenter. ClaimClickListener reads both fields.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;
import app.game.MainActivity;
import rewards.Reward;
import app.season.SeasonObjectiveItem;
import app.ui.Screen;

class RewardDialogFactory implements FullScreenDialogFragment.ContentFactory {
    /**
     * Package-visible so ClaimClickListener can reach the presenter and the list view.
     */
    final DetailFragment fragment;

    /**
     * Package-visible so ClaimClickListener can check completion and claim this objective.
     */
    final SeasonObjectiveItem objective;

    RewardDialogFactory(DetailFragment fragment, SeasonObjectiveItem item) {
        this.fragment = fragment;
        this.objective = item;
    }

    @Override
    public View createContent(ViewGroup container,
                              final FullScreenDialogFragment dialog) {
        View contentView = fragment.getLayoutInflater().inflate(R.layout.dialog_objective_rewards, container, false);
        ViewGroup rewardXp = (ViewGroup) contentView.findViewById(R.id.reward_xp);

        // The index value is shown as the XP amount, the same value claimReward turns into an
        // ExperienceReward. Zero hides the block.
        int index = objective.getIndex();
        if (index == 0) {
            rewardXp.setVisibility(View.GONE);
        } else {
            ((TextView) contentView.findViewById(R.id.xp_value)).setText(String.valueOf(objective.getIndex()));
            rewardXp.setVisibility(View.VISIBLE);
        }

        ViewGroup rewardViewGroup = (ViewGroup) contentView.findViewById(R.id.reward_card);
        Reward reward = objective.getReward();
        // The reward draws itself into the card container, with false as the third argument.
        reward.bindView((MainActivity) fragment.getGameActivity(), rewardViewGroup, false);

        ((TextView) contentView.findViewById(R.id.upper_name)).setText(objective.getTitle());
        Button ok = (Button) contentView.findViewById(R.id.ok_button);

        ((TextView) contentView.findViewById(R.id.description_text)).setText(objective.getDescription() + " " + "(" + objective.getProgress() + "/" + objective.getTarget() + ")");
        boolean completed = objective.isCompleted();
        // Ready means progress has reached or passed the target: 5/5 and 6/5 are ready, 4/5 is
        // not.
        boolean ready = objective.getTarget() <= objective.getProgress();
        // A reached target that is not yet claimed can be claimed; otherwise the button leads to the objective or to season activation
        if (!completed && ready) {
            ok.setText(R.string.get_your_reward);

            ok.setOnClickListener(new ClaimClickListener(this, dialog));
        } else {
            // In an active season, the button carries the objective's own label. It pushes the
            // screen from createPanel when that screen is not null, and it closes the dialog
            // either way.
            if (fragment.presenter.isSeasonActive()) {
                ok.setText(objective.getLabelResId());
                ok.setOnClickListener(v -> {
                    MainActivity activity = (MainActivity) fragment.getGameActivity();
                    Screen screen = objective.createPanel(activity);
                    if (screen != null) {
                        activity.pushScreen(screen);
                    }
                    dialog.dismiss();
                });
            } else {
                // Outside the active season, the button offers activation through the presenter
                // and then closes the dialog.
                ok.setText(R.string.goto_activate_season);
                ok.setOnClickListener(v -> {
                    fragment.presenter.activateSeason();
                    dialog.dismiss();
                });
            }
        }

        // Cancel only closes the dialog and changes no state.
        contentView.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            dialog.dismiss();
        });

        return contentView;
    }
}
