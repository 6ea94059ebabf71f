/*
 * Ranks screen driven by RanksCallbacks. populateList builds a RanksAdapter over getRanks, and
 * setUpContent shows the form record and wires the play button. onResume reads a PenaltyStore to
 * pick the next step. A lost round with a reward ready opens RewardsController with the current
 * and next rank's packs. Reaching rank 4, or losing without a ready reward, grants the current
 * rank's packs, clears the run and opens WinnerRewardsController.
 */
package app.penalties;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonRewardsFragment;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.drareno.DrareNoFragment;
import app.game.BaseGridFragment;
import app.game.MainActivity;
import app.packs2.PackType;
import app.signin.GamesBaseActivity;
import app.ui.TouchFeedback;
import rewards.CardItem;
import rewards.Reward;

/**
 * Grid of penalty ranks with pack rewards. On onResume it either hands off to a rewards screen or shows
 * the current form record.
 */
public class RanksFragment extends BaseGridFragment {

    public interface RanksCallbacks {
        List getRanks();

        int getStage();

        void onModeSelected(PenaltyMode mode);
    }

    /**
     * Number of ranks RanksController lists, numbered 1 to rankCount. onResume compares the current rank
     * against the literal 4, so keep the two in step.
     */
    public static int rankCount = 4;
    private RanksCallbacks callbacks;

    @Override
    protected void addItemDecoration() {
    }



    /**
     * Empties each container before binding, so recycled cells don't stack cards. rankInfo.cards
     * must hold at least three PackType entries.
     */
    private void bindRank(RanksAdapter.RankViewHolder rankViewHolder, RankInfo rankInfo, int position,  int last, int prevWinsCond, int nextWinsCond){
        int form = callbacks.getStage();
        rankViewHolder.rewardContainer.setSelected(rankInfo.selected);
        rankViewHolder.nameText.setText(activity.getResources().getQuantityString(R.plurals.many_wins, rankInfo.wins, rankInfo.wins));

        CardItem pt1 = new CardItem((PackType) rankInfo.cards.get(0));
        rankViewHolder.rewardContainer1.removeAllViews();
        pt1.bindView((MainActivity) activity, rankViewHolder.rewardContainer1, true);

        CardItem pt2 = new CardItem((PackType) rankInfo.cards.get(1));
        rankViewHolder.rewardContainer2.removeAllViews();
        pt2.bindView((MainActivity) activity, rankViewHolder.rewardContainer2, true);

        CardItem pt3 = new CardItem((PackType) rankInfo.cards.get(2));
        rankViewHolder.rewardContainer3.removeAllViews();
        pt3.bindView((MainActivity) activity, rankViewHolder.rewardContainer3, true);

        SeasonRewardsFragment.computeProgress(position == 0, form, prevWinsCond, rankInfo.wins, nextWinsCond);
    }

    public static RanksFragment newInstance(RanksCallbacks callbacks) {
        RanksFragment f = new RanksFragment();
        f.callbacks = callbacks;
        return f;
    }

    /**
     * If form_container is absent from the layout, nothing is shown. Otherwise match4 is hidden
     * and the stored score is drawn as the form record.
     */
    private void showPenaltyForm() {
        ViewGroup formContainer = rootView.findViewById(R.id.form_container);
        if (formContainer != null) {
            View matchOngolIccon = formContainer.findViewById(R.id.match4);
            matchOngolIccon.setVisibility(View.GONE);
            int form = callbacks.getStage();
            Log.i("smok", "Form: " + form);
            DrareNoFragment.showFormRecord(form, formContainer);
        }
    }

    /**
     * rank is 0 before any round exists. showPack needs isLastRoundLost and at least one recorded
     * rank.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("smok", "OnResume");

        PenaltyStore store = new PenaltyStore(activity.getApplicationContext());
        // For example, with two rounds where the last was lost, rank is 1 and showPack is true.
        // With two rounds both won, rank is 2 and showPack is false.
        int rank = store.getCurrentRank();
        MainActivity ma = (MainActivity) getActivity();
        boolean showPack = (store.isLastRoundLost() && rank > 0) ;
        boolean rewardShown = ma.isRewardReady();

        if (showPack && rewardShown) {
            List ranky = ChampionData.getPackCardItems(rank);
            // The next rank's packs become the second set offered on the choice screen.
            List ranky2 = ChampionData.getPackCardItems(rank+1);
            ma.showScreen(new RewardsController(ma, ranky,ranky2,"", ""));
        } else {
            // Only rank 4 or a lost round reaches the grant below. Anything else refreshes the
            // form and keeps the run going.
            if (store.getCurrentRank() != 4 && !showPack) {
                showPenaltyForm();
                return;
            }

            List ranky = ChampionData.getPackCardItems(rank);
            for(Reward crd : (List<Reward>) ranky) {
                crd.grant(ma);
            }
            // Clearing after granting ends the run, so the next onResume sees rank 0 and shows the
            // form instead of granting again.
            store.clearPenalties();
            ma.showScreen(new WinnerRewardsController(ma, ranky,
                    activity.getString(R.string.drareno_congratulations), ma.getString(R.string.reward_bottom_text)));

        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_penalties_layout, container, false);
    }

    @Override
    public void setUpContent() {
        super.setUpContent();
        showPenaltyForm();
        // Without a signed-in games account, the sign-in prompt is shown and no mode launches.
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.play_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GamesBaseActivity gamesActivity = getGameActivity();
                if (!gamesActivity.isSignedIn()) {
                    gamesActivity.showSignInPrompt();
                    return;
                }
                callbacks.onModeSelected(PenaltyMode.RANDOM_PENALTIES);
            }
        });
    }

    @Override
    public void populateList() {
        Log.i("smok", "initujeadapter");

        final List ranks = callbacks.getRanks();
        adapter = new RanksAdapter(ranks, activity, new RanksAdapter.RankBinder() {
            @Override
            public void bindRank(RanksAdapter.RankViewHolder rankViewHolder, RankInfo rankInfo, int position) {
                // The first row gets 0 as its previous threshold and the last row gets 0 as its
                // next. With four rows, position 1 has wins 2, prev 1 and next 3.
                int prevWinsCond = position==0?0:((RankInfo) ranks.get(position-1)).wins;
                int nextWinsCond = position==ranks.size()-1?0:((RankInfo) ranks.get(position+1)).wins;
                RanksFragment.this.bindRank(rankViewHolder, rankInfo, position, ranks.size(),prevWinsCond, nextWinsCond);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
