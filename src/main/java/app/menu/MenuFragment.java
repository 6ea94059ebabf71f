/*
 * Builds the main menu page: tiles that open other screens through the host activity, three season
 * objective card slots, a reward video offer and a collection progress ring. setUpContent wires
 * the tiles, records the inventory's last update value and starts the progress update. That update
 * counts collection stats on a one-off background thread and hands the count to the main thread
 * for animation and an achievement check. refreshIfDayChanged reruns the count only when the
 * inventory's last update value has moved. Premium and non-premium hosts get different collection
 * targets and tile images.
 */
package app.menu;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.achievement.AchievementPresenter;
import app.cards.ConceptSquadPage;
import app.collection.CollectionGridFragment;
import app.collection.CollectionPresenter;
import app.collection.CollectionStats;
import app.collection.FilterItem;
import app.game.AchievementChecker;
import app.game.AdHelper;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.DefaultFragmentSource;
import app.game.MainActivity;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import rewards.CardReward;
import app.sbc.SbcChallenge;
import app.season.SeasonsPresenterImpl;
import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;
import app.util.AnimationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MenuFragment extends BaseFragment {

    /**
     * Cast from getActivity() in createContentView. The tile listeners, the dialog and the
     * background task all read it, so they depend on that method having run first.
     */
    MainActivity host;
    /**
     * Stays -1 until setUpContent copies the inventory's last update value here.
     */
    private long lastDay = -1;

    /**
     * Full-screen dialog offering a reward video. The message is formatted with 80, and the OK
     * button shows 80000 next to its icon.
     */
    private void showRewardVideoDialog() {
        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup mainSheet, FullScreenDialogFragment dialog) {
                View view = layoutInflater.inflate(R.layout.dialog_decision_coins, mainSheet, false);

                ((TextView) view.findViewById(R.id.decision_text)).setText(host.getString(R.string.reward_video_watch, 80));
                View coinsButton = view.findViewById(R.id.ok_button);
                coinsButton.findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);

                ((TextView) coinsButton.findViewById(R.id.ok_button_text)).setText(String.valueOf(80000));

                TouchFeedback.addTouchFeedback(view.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The sheet is hidden first, so the dialog closes whether or not an ad is
                        // available.
                        dialog.hideMainSheet();

                        // If a rewarded ad is ready, it is shown with giveSocialReward as the
                        // callback; otherwise a not-ready toast appears.
                        if (host.isRewardReady()) {
                            host.showRewarded(host::giveSocialReward);
                        } else {
                            host.showToast(activity.getString(R.string.ads_not_ready));
                        }
                    }
                });
                TouchFeedback.addTouchFeedback(view.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.hideMainSheet();
                    }
                });


                return view;
            }
        });
    }

    /**
     * Fills the three season objective slots. Cards that are already rewards of card-type SBC
     * challenges are excluded, and the repository's top three remaining candidates are bound to
     * the slots in order.
     */
    public void updateSeasonCards() {
        Map<String, SbcChallenge> challenges = host.getOpenPackComponent().getTeamBuilder().getChallenges();
        SquadManager squadManager = host.getOpenPackComponent().getInventory();
        CardRepository cardRepository = host.getOpenPackComponent().getTeams();

        List<PlayerCard> rewardedCards = new ArrayList<>();
        // Only challenges whose reward is a CardReward add a card; other reward types are skipped.
        for (SbcChallenge value : challenges.values()) {
            if (value.reward instanceof CardReward) {
                Integer cardId = ((CardReward) value.reward).getCardId();
                PlayerCard card = cardRepository.getCard(cardId);
                rewardedCards.add(card);
            }
        }

        List<Integer> excludedIds = new ArrayList<>();
        for (PlayerCard rewardedCard : rewardedCards) {
            excludedIds.add(rewardedCard.cardId);
        }

        // The returned list must hold at least three entries, since indexes 0 to 2 are read
        // directly; the entries themselves may be null.
        List<PlayerCard> cards = cardRepository.getTopThreeCandidates(excludedIds);

        PlayerCard card1 = cards.get(0);
        PlayerCard card2 = cards.get(1);
        PlayerCard card3 = cards.get(2);

        ViewGroup seasonObjectivesPlayer1 = (ViewGroup) rootView.findViewById(R.id.season_player1);
        ViewGroup seasonObjectivesPlayer2 = (ViewGroup) rootView.findViewById(R.id.season_player2);
        ViewGroup seasonObjectivesPlayer3 = (ViewGroup) rootView.findViewById(R.id.season_player3);

        // A null candidate leaves its slot as an empty placeholder card: silver for the first
        // slot, gold for the second, bronze for the third.
        if (card1 != null) {
            CardViewBinder.bindSbCardForPlayer(host, squadManager, card1, seasonObjectivesPlayer1);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_SILVER, seasonObjectivesPlayer1);
        }
        if (card2 != null) {
            CardViewBinder.bindSbCardForPlayer(host, squadManager, card2, seasonObjectivesPlayer2);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_GOLD, seasonObjectivesPlayer2);
        }

        if (card3 != null) {
            CardViewBinder.bindSbCardForPlayer(host, squadManager, card3, seasonObjectivesPlayer3);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_BRONZE, seasonObjectivesPlayer3);
        }

    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup root) {
        // host is set here, before setUpContent reads it.
        host = (MainActivity) getActivity();
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.menu_4_layout, root, false);
        return rootView;
    }

    @Override
    protected void setUpContent() {
        // Premium hosts open the collection presenter. Others open an overall-grouped filter view
        // and get different images on the multisell and concept tiles.
        if (host.isPremium()) {
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_collection)).setOnClickListener(view -> {
                host.showScreen(new CollectionPresenter(host));
            });
        } else {
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_collection)).setOnClickListener(view -> {
                host.showScreen(new FilterItem(host, CollectionGridFragment.GroupType.OVERALLS, null));
            });
            ImageView multiSellImage = rootView.findViewById(R.id.multisell_image);
            multiSellImage.setImageResource(R.drawable.achv_reward_gold);

            ImageView conceptImage = rootView.findViewById(R.id.concept_image);
            conceptImage.setImageResource(R.drawable.achv_market_cards_pro);
        }
        // Recorded so refreshIfDayChanged can tell whether the inventory has been updated since
        // this setup.
        lastDay = host.getOpenPackComponent().getInventory().getLastUpdate();
        refreshProgress();

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_multisell)).setOnClickListener(view -> {
            host.showScreen(new DefaultFragmentSource(host));
        });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_seasons_objectives2)).setOnClickListener(view -> {
            host.showScreen(new SeasonsPresenterImpl(host));
        });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_achivements)).setOnClickListener(view -> {
            host.showScreen(new AchievementPresenter(host));

        });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_birthdays)).setOnClickListener(view -> {
            host.showScreen(new ConceptSquadPage(host));
        });

        ((TextView) rootView.findViewById(R.id.reward_menu_text)).setText(host.getString(R.string.menu_reward_video_watch, 80));
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_rate_this_app)).setOnClickListener((view) -> {
            AdHelper.showRateDialog(host);
        });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_rewarded_video)).setOnClickListener(view -> {
            showRewardVideoDialog();
        });


        // Runs last, after the tiles are wired, and needs rootView to hold the three season slots.
        updateSeasonCards();

    }

    /**
     * Resets the ring to 0, then counts on a new single-thread executor. Calling shutdown right
     * after execute lets the queued task finish and the thread end, so each call creates and
     * discards its own executor.
     */
    public void startProgressUpdate() {
        View collectionButton = rootView.findViewById(R.id.circle);
        ProgressBar progressBar = collectionButton.findViewById(R.id.progressRing);
        TextView progressBarText = (TextView) collectionButton.findViewById(R.id.optionalName);
        progressBar.setProgress(0);
        // collection stats are counted off the main thread, the result is shown on it
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so the animation and the achievement check run on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new ProgressTask(this, handler, progressBar, progressBarText));
        executor.shutdown();
    }

    /**
     * Background half of the progress update: it fills CollectionStats through the host and posts
     * the result back.
     */
    class ProgressTask implements Runnable {
        final MenuFragment menu;
        final Handler handler;
        final ProgressBar progressBar;
        final TextView progressBarText;

        ProgressTask(MenuFragment menu, Handler handler, ProgressBar progressBar, TextView progressBarText) {
            this.menu = menu;
            this.handler = handler;
            this.progressBar = progressBar;
            this.progressBarText = progressBarText;
        }

        @Override
        public void run() {
            CollectionStats collectionStats = new CollectionStats();
            CollectionPresenter.populateStats(host, collectionStats);
            int collectionCount = collectionStats.getTotal();
            // Integer division by 10: a total of 735 gives 73, and a total of 9 gives 0.
            int collectionPercentage = collectionCount / 10;
            // If the menu is no longer active when counting ends, nothing is posted and the ring
            // stays at 0.
            if (menu.isActive()) {
                handler.post(new DelayedProgressTask(this, collectionCount, collectionPercentage));
            }
        }

        /**
         * Main-thread half: animates the ring to the count and reports the percentage to the
         * achievement checker.
         */
        class DelayedProgressTask implements Runnable {
            final ProgressTask progressTask;
            final int collectionCount;
            final int collectionPercentage;
            final int delay;

            DelayedProgressTask(ProgressTask progressTask, int collectionCount, int collectionPercentage) {
                this.progressTask = progressTask;
                this.collectionCount = collectionCount;
                this.collectionPercentage = collectionPercentage;
                int delay;
                // Small collections animate at once; from 40 cards on, the animation starts with a
                // delay of 1000. A count of 39 gives 0, and 40 gives 1000.
                if (collectionCount < 40) {
                    delay = 0;
                } else {
                    delay = 1000;
                }
                this.delay = delay;
            }

            @Override
            public void run() {
                // The ring is animated to the raw collectionCount, not to the percentage.
                Animator progressAnimation = AnimationHelper.animateProgressWithPercent(progressBar, collectionCount, progressBarText, delay);
                progressAnimation.start();
                AchievementChecker achievementChecker = new AchievementChecker(host);
                achievementChecker.onCardsCollection(collectionPercentage);
            }
        }

    }

    /**
     * Reruns the count every time, unlike refreshIfDayChanged.
     */
    public void refreshProgress() {
        startProgressUpdate();
    }


    /**
     * Reruns the progress count only when the inventory's last update value differs from the
     * recorded one. The new value is stored first, so repeated calls with no change do nothing.
     */
    public void refreshIfDayChanged() {
        long lastUpdate = host.getOpenPackComponent().getInventory().getLastUpdate();
        if (lastDay != lastUpdate) {
            lastDay = lastUpdate;
            startProgressUpdate();
        }
    }
}
