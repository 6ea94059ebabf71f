/*
 * Shows the top-100 ranking supplied through Top100Actions and offers a one-time reward.
 * setUpContent starts a progress animation, hides the list and asks actions.loadTop100 for the
 * ranking. The callback then shows a network error, an empty message or the filled list. When the
 * response carries a rank, the board is ranked and the response day differs from the saved day, it
 * records the achievement and opens a dialog. The dialog's button dismisses it and calls
 * claimReward with that day and rank.
 */
package com.solvenix.smoqgames27.champions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.Arrays;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.AchievementChecker;
import app.game.OneShotClickListener;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

public class Top100Fragment extends BaseFragment {

    /**
     * Set only by newInstance; null after the framework recreates the fragment.
     */
    Top100Actions actions;

    public interface Top100Actions {
        void openRewards();

        void claimReward(int day, int rank);

        int getSavedDay();

        void loadTop100(Top100Presenter.Top100Callback callback);

        boolean isRanked();
    }


    public static Fragment newInstance(Top100Actions actions) {
        Top100Fragment fragment = new Top100Fragment();
        fragment.actions = actions;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_champions_top_100, viewGroup, false);
    }

    @Override
    protected void setUpContent() {
        // A board recreated by the framework has no actions, so there is nothing to show.
        if (actions == null) {
            return;
        }
        TextView noScoresYet = rootView.findViewById(R.id.no_scores_yet);
        ListView listView = rootView.findViewById(R.id.striker_list);
        ImageView progress = rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(progress);

        listView.setVisibility(View.GONE);

        rootView.findViewById(R.id.rewards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.openRewards();
            }
        });

        actions.loadTop100(new Top100Presenter.Top100Callback() {
            @Override
            public void onLoaded(Top100Response response) {
                // The load may finish after the view is gone, so views are touched only while the
                // fragment is active.
                if (isActive()) {
                    progress.setVisibility(View.GONE);
                    // A null response means a failed load, and a response with no ranks means an
                    // empty board; both hide the list.
                    if (response == null) {
                        noScoresYet.setText(R.string.network_error);
                        noScoresYet.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        ChampOneRank[] players = response.ranks;
                        if (players == null || players.length == 0) {
                            noScoresYet.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            noScoresYet.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            ChampionsTop100Adapter adapter = new ChampionsTop100Adapter(Arrays.asList(response.ranks), (MainActivity) activity, layoutInflater);
                            listView.setAdapter(adapter);

                            // Example: a response with rank 7 and day 12, while the saved day is
                            // 11, shows the dialog. Once Top100Presenter.claimReward stores day
                            // 12, later loads skip it. A rank of 0 or less, or an unranked board,
                            // never shows the dialog.
                            if (response.rank > 0 && actions.isRanked() && actions.getSavedDay() != response.day) {
                                AchievementChecker achievementChecker = new AchievementChecker((MainActivity) activity);
                                achievementChecker.onFutTop100();
                                showRewardDialog(response.day, response.rank);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The overlay content comes from RewardDialogFactory, which holds the rank and day to claim.
     */
    public void showRewardDialog(int day, int rank) {
        RewardDialogFactory overlayFactory = new RewardDialogFactory(this, rank, day);
        showOverlay(overlayFactory);
    }

    /**
     * Builds the reward dialog and keeps the fragment so the button click can reach its actions.
     */
    class RewardDialogFactory implements FullScreenDialogFragment.ContentFactory {

        final Top100Fragment fragment;
        final int rank;
        final int day;

        RewardDialogFactory(Top100Fragment fragment, int rank, int day) {
            this.fragment = fragment;
            this.rank = rank;
            this.day = day;
        }

        @Override
        public View createContent(ViewGroup parent, FullScreenDialogFragment dialog) {
            LayoutInflater mInflater = LayoutInflater.from(fragment.activity);
            View dialogRoot = mInflater.inflate(R.layout.dialog_top100_reward, parent, false);
            Button okButton = dialogRoot.findViewById(R.id.ok_button);
            TextView place = dialogRoot.findViewById(R.id.place);
            place.setText(String.valueOf(rank));
            okButton.setText(R.string.rewards);
            okButton.setOnClickListener(new RewardDialogClickListener(this, dialog));
            return dialogRoot;
        }

        class RewardDialogClickListener extends OneShotClickListener {

            final RewardDialogFactory factory;
            final FullScreenDialogFragment dialog;


            RewardDialogClickListener(RewardDialogFactory factory, FullScreenDialogFragment dialog) {
                this.factory = factory;
                this.dialog = dialog;
            }

            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before the claim, because Top100Presenter.claimReward
                // switches to the rewards screen.
                dialog.dismiss();
                factory.fragment.actions.claimReward(day, rank);
            }
        }
    }
}
