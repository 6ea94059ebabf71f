/*
 * Slides notification banners into a container to announce new cards, objectives, SBCs and
 * evolutions from an update check. Each show method inflates its layout, fills up to three card
 * slots, replaces whatever the container held and waits for the first layout pass to learn the
 * banner height. buildSlideAnimator then moves the container in and out and removes the banner.
 * showNotifications chains the banners through animation end listeners, so each starts only after
 * the previous one has finished.
 */
package app.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.solvenix.smoqgames27.updatechecker.UpdateCheckerService;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.CardRepository;
import app.model.PlayerCard;
import app.ui.AnimatorEndListener;
import app.util.RandomUtils;
import app.util.UiHelper;

public class NotificationPresenter {

    private MainActivity activity;
    private ViewGroup container;
    private AppManager gameData;

    public NotificationPresenter(MainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        this.gameData = activity.getOpenPackComponent();
    }

    /**
     * height is the negated banner height, so for a 200 px banner translationY goes -200 to 0 in
     * 500 ms, holds 2000 ms, and returns to -200 in 500 ms; with the 500 ms set delay one banner
     * lasts about 3500 ms.
     */
    private AnimatorSet buildSlideAnimator(int height, final ViewGroup notificationView) {
        Animator translationYAnimation1 = ObjectAnimator.ofFloat(container, "translationY", height, 0);
        translationYAnimation1.setDuration(500);
        translationYAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
        Animator translationYAnimation2 = ObjectAnimator.ofFloat(container, "translationY", 0, height);
        translationYAnimation2.setDuration(500);
        translationYAnimation2.setStartDelay(2000);
        translationYAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(500);
        set.playSequentially(translationYAnimation1, translationYAnimation2);

        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal happens only after the slide-out, leaving the container empty and still
                // offset by height.
                container.removeView(notificationView);
            }
        });

        return set;
    }

    private void showCards(PlayerCard player1, PlayerCard player2, PlayerCard player3, final AnimatorEndListener listener, final ViewGroup notificationView) {
        final ViewGroup playerView1 = notificationView.findViewById(R.id.new_player1);
        final ViewGroup playerView2 = notificationView.findViewById(R.id.new_player2);
        final ViewGroup playerView3 = notificationView.findViewById(R.id.new_player3);

        // A null card leaves its slot as inflated, so one or two items fill only the first slots.
        if (player1 != null) {
            CardViewBinder.bindSbCardForPlayer(activity, gameData.getInventory(), player1, playerView1);
        }
        if (player2 != null) {
            CardViewBinder.bindSbCardForPlayer(activity, gameData.getInventory(), player2, playerView2);
        }
        if (player3 != null) {
            CardViewBinder.bindSbCardForPlayer(activity, gameData.getInventory(), player3, playerView3);
        }

        // Clearing first leaves only the new banner in the container.
        container.removeAllViews();
        container.addView(notificationView);

        showWhenLaidOut(listener, notificationView);
    }

    private void showView(final AnimatorEndListener listener, final ViewGroup notificationView) {
        container.removeAllViews();
        container.addView(notificationView);

        showWhenLaidOut(listener, notificationView);
    }

    private void showWhenLaidOut(final AnimatorEndListener listener, final ViewGroup notificationView) {
        notificationView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout fires on every layout pass, so the listener removes itself
                        // to start the animation once; before this first pass getHeight would be
                        // 0.
                        UiHelper.removeLayoutListener(notificationView, this);

                        int height = -notificationView.getHeight();

                        AnimatorSet animatorSet = buildSlideAnimator(height, notificationView);
                        // The caller's listener is added after the removal listener, so a chained
                        // banner follows this one's removal.
                        if (listener != null) {
                            animatorSet.addListener(listener);
                        }
                        animatorSet.start();
                    }
                });
    }

    public void showNewCards(PlayerCard player1, PlayerCard player2, PlayerCard player3, AnimatorEndListener listener) {
        final ViewGroup notificationView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.notification_new_cards, container, false);
        showCards(player1, player2, player3, listener, notificationView);
    }

    public void showNewObjects(PlayerCard player1, PlayerCard player2, PlayerCard player3, AnimatorEndListener listener) {
        final ViewGroup notificationView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.notification_new_objs, container, false);
        showCards(player1, player2, player3, listener, notificationView);
    }


    /**
     * SBC banners end the chain and take no listener.
     */
    public void showNewSbcs(PlayerCard sbc1, PlayerCard sbc2, PlayerCard sbc3) {
        final ViewGroup notificationView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.notification_new_sbcs, container, false);
        showCards(sbc1, sbc2, sbc3, null, notificationView);
    }

    public void showNewEvolutions(AnimatorEndListener listener) {
        final ViewGroup notificationView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.notification_new_evolutions, container, false);
        showView(listener, notificationView);
    }

    public void showNotifications(final UpdateCheckerService.UpdateResult result) {
        List<PlayerCard> addedCards = new ArrayList<>(result.addedCards);
        // Sorts a copy in the reverse of RandomUtils.compareInts order on rating; the first three
        // after sorting fill the slots.
        Collections.sort(addedCards, (o1, o2) -> -RandomUtils.compareInts(o1.rating, o2.rating));

        AnimatorEndListener listener = null;

        // The chain is built backwards: the SBC listener first, then objectives wrapping it, then
        // evolutions wrapping that, so banners appear as new cards, evolutions, objectives, SBCs,
        // with empty groups skipped.
        if (result.addedSbcs != null && result.addedSbcs.size() > 0) {
            listener = new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    List<Integer> sbcIds = result.addedSbcs;
                    CardRepository teams = gameData.getTeams();

                    // Only the first three IDs are shown; later entries are not displayed.
                    PlayerCard sbc1 = teams.getCard(sbcIds.get(0));
                    PlayerCard sbc2 = null;

                    if (sbcIds.size() > 1) {
                        sbc2 = teams.getCard(sbcIds.get(1));
                    }

                    PlayerCard sbc3 = null;

                    if (sbcIds.size() > 2) {
                        sbc3 = teams.getCard(sbcIds.get(2));
                    }

                    showNewSbcs(sbc1, sbc2, sbc3);
                }
            };
        }

        if (result.addedObjectives != null && result.addedObjectives.size() > 0) {
            // Captures the SBC listener, or null, so the objectives banner hands off to it when it
            // ends.
            final AnimatorEndListener finalListener = listener;
            listener = new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    List<Integer> objIds = result.addedObjectives;
                    CardRepository teams = gameData.getTeams();

                    PlayerCard obj1 = teams.getCard(objIds.get(0));
                    PlayerCard obj2 = null;

                    if (objIds.size() > 1) {
                        obj2 = teams.getCard(objIds.get(1));
                    }

                    PlayerCard obj3 = null;

                    if (objIds.size() > 2) {
                        obj3 = teams.getCard(objIds.get(2));
                    }

                    showNewObjects(obj1, obj2, obj3, finalListener);
                }
            };
        }

        if (result.evolutionsAdded) {
            final AnimatorEndListener finalListener = listener;
            listener = new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showNewEvolutions(finalListener);
                }
            };
        }

        // The chain starts only from the new-cards banner, so without added cards none of the
        // chained banners is shown.
        if (result.addedCards != null && result.addedCards.size() > 0) {
            PlayerCard player1 = addedCards.get(0);
            PlayerCard player2 = null;
            PlayerCard player3 = null;

            if (addedCards.size() > 1) {
                player2 = addedCards.get(1);
            }
            if (addedCards.size() > 2) {
                player3 = addedCards.get(2);
            }

            showNewCards(player1, player2, player3, listener);
        }
    }
}
