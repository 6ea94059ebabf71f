/*
 * Plays ten rounds of pack opening side by side for two players, chained through animator end
 * listeners and Handler posts. showPack shows the pack image, and after 500 ms a dim fade leads to
 * startWalkout, which runs one walkout per screen. When both walkouts report done, buildGrids
 * fills a card grid per side from the host's card groups. revealNext then slides the cards in,
 * waits 3 s and fades the container, and showNextPack loads the next pack or, after the tenth,
 * calls the host's onPacksFinished. The skip button jumps straight to the next pack, and each step
 * checks isActive first.
 */
package app.simulation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.lineup.LineupStatus;
import app.packs2.CardPickerView;
import app.packs2.PackEntry;
import app.packs2.PackSlotViews;
import app.packs2.SquadManager;
import app.ui.AnimatorEndListener;
import app.util.AnimationHelper;

public class PackOpenFragment extends BaseFragment {

    private ImageView packImage;
    private ViewGroup grid1, grid2;
    private Button skipButton;
    private Handler handler = new Handler();
    private CardRevealAnimator walkoutLeft;
    private CardRevealAnimator walkoutRight;
    private ViewGroup walkout1;
    private ViewGroup walkout2;
    /**
     * Both flags must be true before buildGrids runs; startWalkout resets them for each pack.
     */
    private boolean leftDone = false;
    private boolean rightDone = false;
    private ViewGroup screen1;
    private ViewGroup screen2;
    private TextView yourCardsText;
    private TextView opponentCardsText;
    private View dimLayout;
    /**
     * Only the two dim fades are stored here, so they are the only animators cancelCallbacks can
     * stop.
     */
    private Animator currentAnimator;
    private ViewGroup fragmentsContainer;
    private LayoutInflater inflater;
    private MainActivity mainActivity;

    private PackOpenHost host;
    /**
     * Index of the current pack, 0 to 9; revealNext and the skip button advance it.
     */
    private int packIndex = 0;

    /**
     * Ids of the first row of four cards; animateCardsOut slides this row before the cardIdsB row.
     */
    private static final int[] cardIdsA = new int[]{
            R.id.card1,
            R.id.card2,
            R.id.card3,
            R.id.card4,
    };

    private static final int[] cardIdsB = new int[]{
            R.id.card5,
            R.id.card6,
            R.id.card7,
            R.id.card8
    };

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        this.inflater = inflater;
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_and_play, parent, false);
    }

    // Slides both card rows into place, the second row after the first.
    private void animateCardsOut(final ViewGroup grid) {

        // Positions are read after the grid's layout, so getX includes each card's left edge as
        // well as its translation.
        runOnLayout(grid, () -> {
            // Both rows measure their offset against the last first-row card. For example, if that
            // card is at x=600, a card at x=0 gets 600 and the reference card itself gets 0.
            int pos = (int) grid.findViewById(cardIdsA[cardIdsA.length - 1]).getX();

            List<Animator> animators = new ArrayList<>();
            for (int i = 0; i < cardIdsA.length; i++) {
                View cardView = grid.findViewById(cardIdsA[i]);
                final Animator anim = AnimationHelper.slideX(
                        cardView, 400, pos - (int) cardView.getX(), 0);
                animators.add(anim);
            }
            final AnimatorSet aSet = new AnimatorSet();
            aSet.playTogether(animators);
            aSet.setDuration(400);

            List<Animator> animators2 = new ArrayList<>();
            for (int i = 0; i < cardIdsB.length; i++) {
                View cardView = grid.findViewById(cardIdsB[i]);
                final Animator anim = AnimationHelper.slideX(
                        cardView, 400, pos - (int) cardView.getX(), 0);
                animators2.add(anim);
            }
            final AnimatorSet aSet2 = new AnimatorSet();
            aSet2.playTogether(animators2);
            aSet2.setDuration(400);

            // The second row starts only after the first row's 400 ms set ends.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(aSet, aSet2);
            animatorSet.start();
        });
    }

    @Override
    public void onStop() {
        // Lets the screen sleep again, as kept on since setUpContent. It also drops pending posts and the
        // tracked animator, so delayed steps do not touch a torn-down view.
        mainActivity.disableKeepScreenOn();
        cancelCallbacks();
        super.onStop();
    }

    /**
     * Whichever side finishes second triggers buildGrids, so the grids are built only after both
     * walkouts are done.
     */
    private void onLeftWalkout() {
        skipButton.setVisibility(View.GONE);
        leftDone = true;
        if (rightDone) {
            buildGrids();
        }
    }

    private void onRightWalkout() {
        skipButton.setVisibility(View.GONE);
        rightDone = true;
        if (leftDone) {
            buildGrids();
        }
    }

    private void revealNext() {
        if (!isActive()) {
            return;
        }

        // Restores full alpha, since fadeOutFragments lowers the container at the end of each
        // round.
        fragmentsContainer.setAlpha(1f);
        walkoutLeft.onHidden();
        walkoutRight.onHidden();

        // The walkout views are replaced by the grids buildGrids just inflated.
        screen1.removeAllViews();
        screen2.removeAllViews();
        screen1.addView(grid1);
        screen2.addView(grid2);

        // Advanced before the 3 s wait, so showNextPack loads the following pack.
        packIndex++;

        animateCardsOut(grid1);
        animateCardsOut(grid2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutFragments(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showNextPack();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Runs AnimationHelper.fadeOutQuick on the dim layout over 500 ms and tracks it for
     * cancellation; startWalkout waits for its end before starting the reveals.
     */
    private void fadeInDim(AnimatorEndListener onAnimationEnd) {
        Animator animator = AnimationHelper.fadeOutQuick(dimLayout, 500);
        currentAnimator = animator;
        animator.addListener(onAnimationEnd);
        animator.start();
    }

    private Animator animatePackIn(AnimatorEndListener onAnimationEnd) {
        Animator animator = AnimationHelper.fadeInQuick(packImage, 500);
        animator.addListener(onAnimationEnd);
        animator.start();
        return animator;
    }

    /**
     * Tracked in currentAnimator like fadeInDim; showPack uses its end to start the walkout.
     */
    private void fadeOutDim(AnimatorEndListener onAnimationEnd) {
        Animator animator = AnimationHelper.fadeInQuick(dimLayout, 500);
        currentAnimator = animator;
        animator.addListener(onAnimationEnd);
        animator.start();
    }

    private void fadeOutFragments(AnimatorEndListener onAnimationEnd) {
        Animator animator = AnimationHelper.fadeOutQuick(fragmentsContainer, 300);
        animator.addListener(onAnimationEnd);
        animator.start();
    }

    private void showNextPack() {
        if (!isActive())
            return;

        // revealNext has already advanced packIndex, so a value of 10 means packs 0 to 9 have all
        // been shown.
        if (packIndex < 10) {
            screen1.removeAllViews();
            screen2.removeAllViews();
            skipButton.setVisibility(View.GONE);
            yourCardsText.setVisibility(View.INVISIBLE);
            opponentCardsText.setVisibility(View.INVISIBLE);
            // The host's pack value is used as a drawable resource id.
            packImage.setImageResource(host.getPackValue(packIndex));
            packImage.setVisibility(View.VISIBLE);
            animatePackIn(new AnimatorEndListener() {
                    @Override
                public void onAnimationEnd(Animator animation) {
                        showPack();
                    }
                });
        } else {
            host.onPacksFinished();
        }
    }

    public static PackOpenFragment newInstance(PackOpenHost host) {
        PackOpenFragment frag = new PackOpenFragment();
        frag.host = host;
        return frag;
    }

    /**
     * getCardGroup and createWalkout take a side (0 left, 1 right) and a pack index; the walkout
     * must call its callback once when finished.
     */
    public interface PackOpenHost {
        void onPacksFinished();

        int getPackValue(int index);

        LineupStatus getCardGroup(int i, int packIndex);

        SquadManager getCardSource();

        CardPickerView createWalkout(PackOpenPresenter.WalkoutCallback walkoutCallback, int i, int packIndex);
    }

    private void buildGrids() {
        if (!isActive())
            return;

        // Inflated unattached; revealNext later adds each grid to its screen.
        grid1 = (ViewGroup) inflater.inflate(R.layout.layout_card_grid_pp, screen1, false);
        // Cards start pushed off to the right so animateCardsOut can slide them in.
        positionCards(grid1);

        LineupStatus group = host.getCardGroup(0, packIndex);
        // Clears flagE on every entry before display; the cast requires entries to hold PackEntry
        // objects.
        for (PackEntry entry : (List<PackEntry>) group.entries) {
            entry.flagE = false;
        }

        PackSlotViews slotViews2 = new PackSlotViews(host.getCardSource(), grid1, activity);
        // Dialog callbacks from the slots are ignored on this screen.
        slotViews2.showSlots(group.entries,
                dialogsInfo -> {
                });

        grid2 = (ViewGroup) inflater.inflate(R.layout.layout_card_grid_pp, screen1, false);
        positionCards(grid2);
        LineupStatus group2 = host.getCardGroup(1, packIndex);

        for (PackEntry entry : (List<PackEntry>) group2.entries) {
            entry.flagE = false;
        }
        PackSlotViews slotViews = new PackSlotViews(host.getCardSource(), grid2, activity);
        slotViews.showSlots(group2.entries, dialogsInfo -> {
        });
        revealNext();
    }

    private void startWalkout() {
        if (!isActive())
            return;

        packImage.setVisibility(View.INVISIBLE);
        fragmentsContainer.setAlpha(1f);
        // Reset per pack so the two done flags from the previous round cannot trigger buildGrids
        // early.
        leftDone = false;
        rightDone = false;

        yourCardsText.setVisibility(View.VISIBLE);
        opponentCardsText.setVisibility(View.VISIBLE);

        walkout1 = (ViewGroup) inflater.inflate(R.layout.layout_walkout_pp, screen1, false);
        screen1.addView(walkout1);
        // Side 0 runs on the left screen and reports to onLeftWalkout; side 1 mirrors it on the
        // right.
        walkoutLeft = new CardRevealAnimator(activity,
                this,
                host.createWalkout(() -> onLeftWalkout(), 0, packIndex),
                screen1);
        walkoutLeft.init();

        walkout2 = (ViewGroup) inflater.inflate(R.layout.layout_walkout_pp, screen2, false);
        screen2.addView(walkout2);
        walkoutRight = new CardRevealAnimator(activity,
                this,
                host.createWalkout(() -> onRightWalkout(), 1, packIndex),
                screen2);
        walkoutRight.init();

        // Cards are shown before the dim fade, but reveals start only after it, together with the
        // skip button, so skip is offered only while cards reveal.
        walkoutLeft.showCard();
        walkoutRight.showCard();

        fadeInDim(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                skipButton.setVisibility(View.VISIBLE);
                walkoutLeft.startReveal();
                walkoutRight.startReveal();
            }
        });
    }


    private void showPack() {
        if (!isActive())
            return;

        // Sets the image itself because the skip path calls this directly, without showNextPack.
        packImage.setImageResource(host.getPackValue(packIndex));
        packImage.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutDim(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startWalkout();
                    }
                });
            }
        }, 500);
    }

    @Override
    protected void setUpContent() {
        skipButton = rootView.findViewById(R.id.skip);
        // Skipping cuts both walkouts, clears the screens and goes straight to the next pack
        // without the grid reveal. On the last pack (index 9) it finishes instead.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walkoutLeft.skipAnimations();
                walkoutRight.skipAnimations();
                screen1.removeAllViews();
                screen2.removeAllViews();
                skipButton.setVisibility(View.GONE);
                yourCardsText.setVisibility(View.INVISIBLE);
                opponentCardsText.setVisibility(View.INVISIBLE);

                if (packIndex < 10 - 1) {
                    packIndex++;
                    showPack();
                } else {
                    host.onPacksFinished();
                }
            }
        });
        packImage = rootView.findViewById(R.id.pack_image);

        screen1 = rootView.findViewById(R.id.pp_screen1);
        screen2 = rootView.findViewById(R.id.pp_screen2);

        yourCardsText = rootView.findViewById(R.id.text_your_cards);
        opponentCardsText = rootView.findViewById(R.id.text_opponents_cards);
        dimLayout = rootView.findViewById(R.id.dim_layout);
        fragmentsContainer = rootView.findViewById(R.id.fragments);

        PackOpenFragment self = this;
        // The first pack and keep-screen-on both wait for root layout; onStop undoes
        // keep-screen-on.
        runOnRootLayout(() -> {
            self.showPack();
            self.mainActivity.enableKeepScreenOn();
        });
        // Swallows clicks on the first screen.
        screen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void cancelCallbacks() {
        // Removes every pending post on this handler, including the 500 ms and 3 s steps.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (currentAnimator != null)
            currentAnimator.cancel();
    }

    // Moves all card views off to the right so they can slide in.
    private void positionCards(final ViewGroup grid) {
        // The offset equals the container width, e.g. 1080 moves each card 1080 px right. It is
        // read during buildGrids, after layout.
        int pos = fragmentsContainer.getWidth();
        for (int i : cardIdsA) {
            View cardView = grid.findViewById(i);
            cardView.setTranslationX(pos);
        }
        for (int i : cardIdsB) {
            View cardView = grid.findViewById(i);
            cardView.setTranslationX(pos);
        }
    }
}
