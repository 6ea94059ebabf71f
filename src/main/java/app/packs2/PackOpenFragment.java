/*
 * Runs the pack-opening walkout screen: it picks the revealed card (and an optional bonus card)
 * from the pack model, binds it into the card container and plays one long chained reveal
 * animation with sound and confetti. setUpContent either starts a fresh walkout or resumes a busy
 * one, and both paths call showCardReveal, which builds mainAnimator through playWalkoutAnimation,
 * before playMainAnimation starts it. The shared fields ready, started and leaving track progress
 * so the screen is dismissable only when idle, starts once and finishes once. A skip button ends
 * the running animators early, and the end of mainAnimator wires the tap or next button that hands
 * the result back to the pack model.
 */
package app.packs2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.animation.ParticleTextView;
import com.solvenix.smoqgames27.animation.PerspectiveImageView;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.lineup.LineupStatus;

import app.util.AnimationHelper;
import app.util.UiHelper;

import app.ui.AnimatorEndListener;

import app.model.CardStyle;
import app.model.PlayerCard;

import java.util.Arrays;

import nl.dionsegijn.konfetti.KonfettiView;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.OneShotClickListener;

import android.media.MediaPlayer;

import nl.dionsegijn.konfetti.models.Shape;

/**
 * Holds the animation, sound and progress state shared between setUpContent, the animation
 * builders and the click listeners; the pack model supplies every card, stat and state query.
 */
public class PackOpenFragment extends BaseFragment implements PackPresenter.Dismissable
{
    private PackView pack;
    private UiHelper imageLoader;
    private ViewGroup cardContainer;
    /**
     * Kept so the skip button can end the background zoom, which is started on its own and is not
     * a child of mainAnimator.
     */
    private Animator zoomAnimator;
    /**
     * Kept only for the high-rating sound cases so the skip handler can seek it; it stays null
     * otherwise.
     */
    private MediaPlayer walkoutSound;
    /**
     * Built by playWalkoutAnimation and started by playMainAnimation, so it is null until
     * showCardReveal has run.
     */
    private AnimatorSet mainAnimator;
    /**
     * Created only when the delayed skip-button reveal is scheduled, so onStop and the skip
     * handler check it for null.
     */
    private Handler uiHandler;
    private CardImage cardViewData;
    private Button skipButton;
    private Button nextButton;
    /**
     * Static, so a value set by one fragment carries over to every later instance; nothing in this
     * class sets it back to 83 once it has been raised.
     */
    public static int highRatingThreshold = 83;
    /**
     * Reported by isDismissable; it is false from the moment the main animation starts until
     * bindContinueButton or finishPackOpen sets it again.
     */
    private boolean ready = true;
    private boolean konfettiEnabled = true;
    private boolean animateEnabled = true;
    /**
     * Guards startWalkout so a second layout callback cannot pick cards or start the animation
     * twice.
     */
    private boolean started = false;
    /**
     * Set by finishPackOpen so a root tap and a next-button tap together hand the result back only
     * once.
     */
    private boolean leaving;
    private MediaPlayer firstCloseable;
    private MediaPlayer secondCloseable;

    /**
     * Stops and then releases each player. Null entries are skipped, and exceptions are ignored
     * so one failure does not stop the other.
     */
    private void releaseCloseables()
    {
        // Arrays.asList accepts null elements, so an unset player just gets skipped by the check
        // below.
        for (MediaPlayer closeable : Arrays.asList(firstCloseable, secondCloseable))
        {
            if (closeable != null)
            {
                try
                {
                    // stop is called before release; on a player in the wrong state MediaPlayer
                    // throws IllegalStateException, which the empty catch absorbs so the second
                    // player is still handled.
                    closeable.stop();
                    closeable.release();
                }
                catch (Exception ignored)
                {

                }
            }
        }
    }

    public void setPackModel(PackView pack)
    {
        this.pack = pack;
    }

    private PackConfig packResult;

    /**
     * Picks the walkout sound variant from the ratings: if either card reaches highRatingThreshold
     * the player is kept in walkoutSound, otherwise it is started but not stored.
     */
    public void playWalkoutSound()
    {
        if (mainCard.rating >= highRatingThreshold || (bonusCard != null && bonusCard.rating >= highRatingThreshold))
        {
            // Because && binds tighter than ||, this reads as (bonus card present and in that
            // league) or (main card in that league); only the second argument to playSoundRepeat
            // differs.
            if (bonusCard != null && bonusCard.leagueId == 112658 || mainCard.leagueId == 112658)
            {
                walkoutSound = playSoundRepeat(R.raw.walkoutsound, 1000);
            }
            else
            {
                walkoutSound = playSoundRepeat(R.raw.walkoutsound, 0);
            }
        }
        else
        {
            // The returned player is not assigned here, so the skip handler's seek never applies
            // to this low-rating case.
            playSoundRepeat(R.raw.walkoutsound, 11500);
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with startMusic in setUpContent so the music does not outlive the screen.
        getGameActivity().stopMusic();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_open20, container, false);
    }

    @Override
    public boolean isDismissable()
    {
        return ready;
    }

    @Override
    public void onStop()
    {
        if (uiHandler != null)
        {
            // Passing null removes every pending runnable, including the two-second skip-button
            // reveal, so nothing touches views after the fragment stops.
            uiHandler.removeCallbacksAndMessages(null);
        }
        releaseCloseables();
        super.onStop();
    }

    @Override
    protected void setUpContent()
    {
        // For non-premium users the threshold becomes 200, so the tunnel sequence and the stored
        // high-rating sound need a rating of at least 200.
        if (!((MainActivity) activity).isPremium())
        {
            highRatingThreshold = 200;
        }
        ((MainActivity) activity).startMusic();

        RewardDialog rewardDialog = new RewardDialog(this, (MainActivity) activity);
        // For a locked pack the reward dialog may be shown now, and its reward is consumed later,
        // just before a fresh walkout starts.
        if (pack.isLocked())
        {
            rewardDialog.showIfNoRewards();
        }

        packResult = pack.getItem();
        skipButton = rootView.findViewById(R.id.skip);
        nextButton = rootView.findViewById(R.id.next_button);

        // Both buttons stay hidden; the delayed runnable in startWalkout and the end listener of
        // mainAnimator decide later whether either appears.
        skipButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        imageLoader = new UiHelper(activity);


        this.cardContainer = rootView.findViewById(R.id.pack_opener_card);


        packResult = pack.getItem();


        // A busy pack is resumed with the card the model already holds; bonusCard stays null and
        // no skip button is scheduled on this path.
        if (pack.isBusy())
        {
            mainCard = pack.getCard();
            applyBannerColor();
            runOnRootLayout(this::resumeWalkout);
        }
        else
        {
            // Deferred through runOnRootLayout; the animators built next read view widths and
            // heights, which stay zero until the views are measured.
            runOnRootLayout(() ->
            {
                if (pack.isLocked())
                {
                    rewardDialog.consumeReward();
                }
                startWalkout();
            });
        }
    }

    /**
     * Same order as the tail of startWalkout: showCardReveal creates mainAnimator, which
     * playMainAnimation then starts.
     */
    private void resumeWalkout()
    {
        showCardReveal();
        ready = false;
        playMainAnimation();
    }

    private LineupStatus selectedPack;
    private PlayerCard mainCard;
    private PlayerCard bonusCard;

    private void applyBannerColor()
    {
        // Stats from the pack model take precedence over the main card's own type when they exist.
        CardType cardType = pack.getStats() == null ? mainCard.cardType : pack.getStats().getCardType();
        applyBannerColors(cardType);
    }

    public static void applyBannerColors(CardType cardType)
    {
        String textColor = cardType.getTextColorBanner();
        int textColorInt = Color.parseColor(textColor);

        String bannerColor = cardType.getBannerColor();
        // Falls back to a fixed color string when the card type supplies no banner color.
        bannerColor = bannerColor == null ? "#e8df7f" : bannerColor;
        int bannerColorInt = Color.parseColor(bannerColor);

    }

    private void startWalkout()
    {
        if (!started)
        {
            started = true;

            // Builds the pack contents once; the first source and the entry at index 1 of its
            // items are the two cards considered below.
            selectedPack = pack.createSource(packResult);

            mainCard = selectedPack.getFirstSource();

            // Uses the literal 83, not highRatingThreshold. Example: if item 1 has rating 85, it
            // becomes the main card and the first source becomes the bonus card; with rating 80
            // the first source is shown alone.
            if (((PackEntry) selectedPack.getItems().get(1)).card.rating >= 83)
            {
                mainCard = ((PackEntry) selectedPack.getItems().get(1)).card;
                bonusCard = selectedPack.getFirstSource();
            }
            else
            {
                mainCard = selectedPack.getFirstSource();
                bonusCard = null;
            }

            // showCardReveal must come before playMainAnimation because it is what builds
            // mainAnimator.
            applyBannerColor();
            showCardReveal();
            ready = false;
            playMainAnimation();

            // The skip handler jumps every running animation to its end state;
            // OneShotClickListener is used so it acts on one tap.
            skipButton.setOnClickListener(new OneShotClickListener()
            {
                @Override
                public void onSingleClick(View v)
                {
                    // Drops the pending skip-button reveal so the button does not reappear after
                    // being hidden.
                    if (uiHandler != null)
                    {
                        uiHandler.removeCallbacksAndMessages(null);
                    }
                    if (mainAnimator != null)
                    {
                        // end() jumps to the final values and fires the end listeners, so
                        // bindContinueButton and the next-button logic run at once.
                        mainAnimator.end();
                    }
                    if (zoomAnimator != null)
                    {
                        zoomAnimator.end();
                    }

                    skipButton.setVisibility(View.GONE);
                    try
                    {
                        if (walkoutSound != null && walkoutSound.isPlaying())
                        {
                            // Moves the sound forward to the 4800 ms mark only when it is playing
                            // and still before that point; MediaPlayer exceptions in the wrong
                            // state are swallowed.
                            if (walkoutSound.getCurrentPosition() < 4800 && walkoutSound.getCurrentPosition() >= 0)
                            {
                                walkoutSound.seekTo(4800);
                            }
                        }
                    } catch (Exception e){

                    }

                    // With a bonus card the first confetti view is hidden so it does not overlap
                    // the second one fired after the flip.
                    if (bonusCard != null)
                    {
                        rootView.findViewById(R.id.viewKonfetti).setVisibility(View.GONE);
                    }
                }
            });

            // When the pack has no next item and the main card is rated 75 or more, no skip button
            // is ever scheduled and uiHandler stays null.
            if (!pack.hasNext() && mainCard.rating >= 75)
            {
                return;
            }

            this.uiHandler = new Handler();
            this.uiHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checked at run time because the fragment may have gone inactive or the pack
                    // emptied during the two-second wait.
                    if (isActive() && !pack.isEmpty())
                    {
                        skipButton.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Binds the main card into the container, clears the rating label and then builds the whole
     * walkout animation through playWalkoutAnimation.
     */
    private void showCardReveal()
    {
        cardViewData = buildCardData(mainCard, imageLoader);
        CardValues cardValues = pack.getStats();
        String display = imageLoader.getPositionName(mainCard.position);
        // Without stats the card is bound from the player card; with stats it is bound from the
        // stat values. The evo circle is hidden in both cases.
        if (cardValues == null)
        {
            String playerName = String.valueOf(mainCard.rating);

            CardViewBinder.bindCard(activity, cardContainer, mainCard, pack.canAfford(mainCard.clubId), true);
            cardContainer.findViewById(R.id.evo_circle).setVisibility(View.GONE);
        }
        else
        {
            String playerName = String.valueOf(cardValues.getLevel());

            CardViewBinder.bindCardData(activity, cardContainer, cardValues, pack.canAfford(mainCard.clubId));
            cardContainer.findViewById(R.id.evo_circle).setVisibility(View.GONE);
        }
        TextView ratingText = (TextView) rootView.findViewById(R.id.rating);
        // Cleared so the rating counter in playWalkoutAnimation starts from an empty label rather
        // than a stale value.
        ratingText.setText("");
        playWalkoutAnimation();
    }

    /**
     * Builds the card image data: name from the position lookup, rank from the rating, thumbnail
     * from a flag bitmap and image from a league-keyed bitmap.
     */
    public static CardImage buildCardData(PlayerCard packEntry, UiHelper imageLoader)
    {
        CardImage cardImage = new CardImage();
        cardImage.name = imageLoader.getPositionName(packEntry.position);
        cardImage.rank = packEntry.rating;

        // Tries the large flag asset first and falls back to the png flag set when that returns
        // null.
        Bitmap flagBitmap = imageLoader.decodeAssetBitmap("flagsbig", packEntry.getFormKey());
        if (flagBitmap == null)
        {
            flagBitmap = imageLoader.loadPngBitmap("flags", packEntry.getFormKey());
        }
        cardImage.thumbnail = flagBitmap;
        // The image is loaded by leagueId but only when club is non-null; otherwise it is left
        // null.
        cardImage.image = packEntry.club != null ? imageLoader.getHerbBitmap(packEntry.leagueId) : null;
        return cardImage;
    }

    /**
     * Streams confetti from a line just above the view, spanning 50 px past each side, in one of
     * three palettes chosen from the card.
     */
    public static void showKonfetti(KonfettiView konfettiView, PlayerCard card, boolean konfettiEnabled)
    {
        if(!konfettiEnabled)
        {
            return;
        }
        // Does nothing for a missing view, card or card type.
        if (konfettiView != null && card != null && card.cardType != null)
        {
            if (card.cardType.getKonfettiColors() != null)
            {
                if(konfettiEnabled){
                    // Card types with their own confetti colors use them at 100 particles per
                    // second for 2500 ms, each living 2000 ms and fading out.
                    konfettiView.build()
                            .addColors(card.cardType.getKonfettiColors())
                            .setDirection(0.0, 359.0)
                            .setSpeed(1f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(2000)
                            .addShapes(Shape.Square.INSTANCE)
                            .addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5f))
                            .setPosition(-50f, konfettiView.getWidth()+50f, -50f, -50f)
                            .streamFor(100, 2500L);
                }
            }
            else
            {
                // Types without their own colors fall back on the rating: 75 or more gets a single
                // fixed color at 100 per second.
                if (card.rating >= 75)
                {
                    if(konfettiEnabled){
                        konfettiView.build()
                                .addColors(Color.parseColor("#eede88"))
                                .setDirection(0.0, 359.0)
                                .setSpeed(1f, 5f)
                                .setFadeOutEnabled(true)
                                .setTimeToLive(2000)
                                .addShapes(Shape.Square.INSTANCE)
                                .addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5f))
                                .setPosition(-50f, konfettiView.getWidth()+50f, -50f, -50f)
                                .streamFor(100, 2500L);
                    }
                }
                else
                {
                    // Below 75 a different single color is used and the stream is halved to 50 per
                    // second.
                    if(konfettiEnabled){
                        konfettiView.build()
                                .addColors(Color.parseColor("#d4d4d4"))
                                .setDirection(0.0, 359.0)
                                .setSpeed(1f, 5f)
                                .setFadeOutEnabled(true)
                                .setTimeToLive(2000)
                                .addShapes(Shape.Square.INSTANCE)
                                .addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5f))
                                .setPosition(-50f, konfettiView.getWidth()+50f, -50f, -50f)
                                .streamFor(50, 2500L);
                    }
                }
            }
        }
    }

    /**
     * Called when mainAnimator ends, normally or via skip; it makes the screen dismissable and
     * binds a tap on the root view.
     */
    private void bindContinueButton()
    {
        ready = true;
        // A busy pack is reset by the tap; otherwise the tap releases the players and finishes the
        // pack open.
        if (pack.isBusy())
        {
            rootView.setOnClickListener(new OneShotClickListener()
            {
                @Override
                public void onSingleClick(View v)
                {
                    pack.reset();
                }
            });
        }
        else
        {
            // Cleared so the next finishPackOpen call can proceed.
            leaving = false;
            rootView.setOnClickListener(new OneShotClickListener()
            {
                @Override
                public void onSingleClick(View v)
                {
                    releaseCloseables();
                    finishPackOpen();
                }
            });
        }
    }

    /**
     * The leaving flag makes this run once even if both the root tap and the next button fire.
     */
    private void finishPackOpen()
    {
        if (leaving)
        {
            return;
        }
        leaving = true;
        ready = true;

        // Hands the pack source built in startWalkout back to the model; on the resume path
        // selectedPack is never set by this class.
        pack.bindSource(selectedPack);
        pack.attachSource(selectedPack);
    }

    /**
     * Flies a view across the container along a quadratic Bezier curve while scaling it from 1 to
     * perspective. Example: container 1000 wide and 1000 high, view 100 wide at y 200, peak 0.14
     * and offset -0.3 give start x -100, end x 1100, end y 340 and control (500, 570); at t 0.5
     * the view sits at (500, 420) with scale 0.65.
     */
    private Animator createFlyInAnimator(
            View view,
            View animationContainer,
            long duration,
            long startDelay,
            float perspective,
            float peakHeightPercent,
            float controlOffset,
            boolean reverse)
    {

        float startY = view.getY();

        // Non-reverse starts fully off the left edge and ends past the right edge; reverse swaps
        // the two.
        float startX = reverse ? animationContainer.getWidth() + view.getWidth() : -view.getWidth();
        float endX = reverse ? -view.getWidth() : animationContainer.getWidth() + view.getWidth();
        float endY = startY + animationContainer.getHeight() * peakHeightPercent;

        float controlX = (startX + endX) / 2f;
        // Y grows downward, so a positive controlOffset lifts the control point and bows the path
        // upward, while a negative one bows it downward.
        float controlY = (startY + endY) / 2f - animationContainer.getHeight() * controlOffset;

        // Placed at the start point right away so the view already sits off-screen during any
        // start delay.
        view.setX(startX);
        view.setY(startY);
        view.setVisibility(View.VISIBLE);

        ValueAnimator flyAnimator = ValueAnimator.ofFloat(0f, 1f);
        flyAnimator.setDuration(duration);
        flyAnimator.setStartDelay(startDelay);

        // Moves the view along a quadratic Bezier curve while scaling it
        flyAnimator.addUpdateListener(animation ->
        {
            // ValueAnimator's default accelerate-decelerate interpolator eases t, so the flight is
            // slowest at both ends.
            float t = (float) animation.getAnimatedValue();
            float oneMinusT = 1f - t;

            float bezierX = oneMinusT * oneMinusT * startX
                    + 2f * oneMinusT * t * controlX
                    + t * t * endX;

            float bezierY = oneMinusT * oneMinusT * startY
                    + 2f * oneMinusT * t * controlY
                    + t * t * endY;

            // Linear in t: with perspective 0.3, the scale goes 1, 0.65 and 0.3 at t 0, 0.5 and 1.
            float scale = 1f + (perspective - 1f) * t;

            view.setX(bezierX);
            view.setY(bezierY);
            view.setScaleX(scale);
            view.setScaleY(scale);
        });

        return flyAnimator;
    }

    /**
     * Slides a banner in from off-screen, holds it, slides it back out, and in parallel triggers
     * the flag reveal after revealStartDelay.
     */
    private Animator createSlideInAnimator(
            View contentView,
            View animationContainer,
            PerspectiveImageView flagView,
            long slideInDuration,
            long pauseDuration,
            long slideOutDuration,
            boolean reverse,
            long revealStartDelay,
            long revealDuration)
    {

        // Example: container width 1000, view left 100 and right 400; reverse gives 900, putting
        // the view's left at the container's right edge, while non-reverse gives -400, putting its
        // right edge at 0.
        float hiddenOffset = reverse
                ? animationContainer.getWidth() - contentView.getLeft()
                : -contentView.getRight();

        contentView.setTranslationX(hiddenOffset);
        contentView.setVisibility(View.VISIBLE);
        flagView.setReversePerspective(reverse);
        flagView.startReveal();

        ObjectAnimator slideIn = ObjectAnimator.ofFloat(
                contentView,
                View.TRANSLATION_X,
                hiddenOffset,
                0f
        );
        slideIn.setDuration(slideInDuration);
        slideIn.setInterpolator(new DecelerateInterpolator());

        // A value animator with no listeners serves only as a timed hold between the two slides.
        ValueAnimator pause = ValueAnimator.ofFloat(0f, 1f);
        pause.setDuration(pauseDuration);

        ObjectAnimator slideOut = ObjectAnimator.ofFloat(
                contentView,
                View.TRANSLATION_X,
                0f,
                hiddenOffset
        );
        slideOut.setDuration(slideOutDuration);
        slideOut.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideIn, pause, slideOut);

        // A 1 ms animator used as a timer; its start listener fires once its delay has passed, so
        // the reveal begins revealStartDelay ms after the set starts.
        ValueAnimator revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.setStartDelay(revealStartDelay);
        revealAnimator.setDuration(1);

        revealAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                flagView.reveal(revealDuration);
            }
        });

        AnimatorSet finalAnimator = new AnimatorSet();
        // The slide sequence and the reveal timer run side by side, so the reveal can line up with
        // the end of the slide-in.
        finalAnimator.playTogether(animatorSet, revealAnimator);

        return finalAnimator;
    }

    /**
     * Builds mainAnimator and its children from the current card state and configures background,
     * colors and counters; it does not start mainAnimator, apart from the glass fade, which starts
     * here.
     */
    private void playWalkoutAnimation()
    {
        Log.i("smok", "prepareWalkoutAnimator");
        View glass = rootView.findViewById(R.id.glass);
        // Starts at once and is not part of mainAnimator, so skipping does not affect it.
        Animator glassFade = AnimationHelper.fadeOutQuick(glass, 500);
        glassFade.start();

        ObjectAnimator faceAnimator = createFadeIn(rootView, R.id.face);
        ObjectAnimator faceAnimator2 = createFadeIn(rootView, R.id.face2);
        AnimatorSet faceAnimatorSet = new AnimatorSet();
        // A duration set on the AnimatorSet overrides both child fades, so each face view fades in
        // over 1000 ms.
        faceAnimatorSet.setDuration(1000);
        faceAnimatorSet.playTogether(faceAnimator, faceAnimator2);

        TextView ratingTextView = (TextView) rootView.findViewById(R.id.rating);
        // Counts from 25 up to the main card's rating, or to the stats level when stats exist,
        // over 1500 ms.
        ValueAnimator ratingAnimator = new ValueAnimator();
        if (pack.getStats() == null)
        {
            ratingAnimator.setObjectValues(25, mainCard.rating);
        }
        else
        {
            ratingAnimator.setObjectValues(25, pack.getStats().getLevel());
        }
        ratingAnimator.setDuration(1500);
        ratingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int value = (int) animation.getAnimatedValue();
                ratingTextView.setText(String.valueOf(value));
            }
        });

        ImageView backgroundView = (ImageView) rootView.findViewById(R.id.walkout_background);
        // The background follows the bonus card when there is one, otherwise the main card.
        CardType type = bonusCard != null ? bonusCard.cardType : mainCard.cardType;
        int backgroundId;
        String textColor = "#000000";
        final TextView pointsText = (TextView) rootView.findViewById(R.id.points_text);
        // Checks run in this order and the first match wins, so a HALL_UPGRADED type gets the
        // hall-of-fame background even if a later check would also match; a legend type keeps the
        // initial text color.
        if (type == CardType.RARE_SILVER)
        {
            backgroundId = R.drawable.walkout_back_silver;
            textColor = "#626570";
        }
        else if (type == CardType.DESTINED_FOR_GLORY)
        {
            backgroundId = R.drawable.walkout_back_destined_glory;
            textColor = "#ffffff";
        }
        else if (type == CardType.HALL || type == CardType.HALL_UPGRADED)
        {
            backgroundId = R.drawable.walkout_back_hall_of_fame;
            textColor = "#ffffff";
        }
        else if (type.clubHeroesChemistry())
        {
            backgroundId = R.drawable.walkout_back_hero;
            textColor = "#ffffff";
        }
        else if (type.isLegend())
        {
            backgroundId = R.drawable.walkout_back_icon;
        }
        else if (type == CardType.TOTW_GOLD || type.getCardKind() == CardStyle.EVENT)
        {
            backgroundId = R.drawable.walkout_back_totw;
            textColor = "#f8d75a";
        }
        else
        {
            backgroundId = R.drawable.walkout_back_gold;
            textColor = "#574619";
        }
        backgroundView.setImageResource(backgroundId);
        pointsText.setTextColor(Color.parseColor(textColor));

        ValueAnimator pointsTextAnimator = new ValueAnimator();
        int pointsValue;
        if (pack.getStats() == null)
        {
            // Without stats the points come from the bonus card's final rating when present, else
            // the main card's.
            pointsValue = (bonusCard != null ? bonusCard : mainCard).getFinalRating();
        }
        else
        {
            pointsValue = pack.getStats().getValue();
        }
        // The width in ems is fixed to the length of the formatted final value, so the label does
        // not resize while counting up.
        pointsText.setEms(UiHelper.formatInt(pointsValue).length());
        pointsTextAnimator.setObjectValues(0, pointsValue);
        pointsTextAnimator.setEvaluator(new IntEvaluator());
        pointsTextAnimator.setDuration(3500);
        // With a bonus card the points count starts 1000 ms late; the count itself runs 3500 ms.
        pointsTextAnimator.setStartDelay(bonusCard == null ? 0 : 1000);
        pointsTextAnimator.addUpdateListener(animation ->
        {
            int intValue = (int) animation.getAnimatedValue();
            pointsText.setText(UiHelper.formatInt(intValue));
        });


        final ObjectAnimator positionAnimator = createFadeIn(rootView, R.id.position);
        final ObjectAnimator clubAnimator = createFadeIn(rootView, R.id.club);
        final ObjectAnimator nationAnimator = createFadeIn(rootView, R.id.nation);
        final ObjectAnimator leagueAnimator = createFadeIn(rootView, R.id.league);
        final ObjectAnimator ownerAnimator = createFadeIn(rootView, R.id.first_owner);

        final AnimatorSet positionAnimatorSet = new AnimatorSet();

        TextView positionText = rootView.findViewById(R.id.position);
        // Position and owner slide in horizontally from a fraction of their widths; nation, club
        // and league rise from half their heights. These sizes are read now, so they are zero if
        // the views are not yet measured.
        positionAnimatorSet.playTogether(positionAnimator, ObjectAnimator.ofFloat(positionText, "translationX", positionText.getWidth() / 5f, 0));

        final AnimatorSet ownerAnimatorSet = new AnimatorSet();

        ImageView ownerImageView = rootView.findViewById(R.id.first_owner);
        ownerAnimatorSet.playTogether(ownerAnimator, ObjectAnimator.ofFloat(ownerImageView, "translationX", ownerImageView.getWidth() / 1.5f, 0));

        AnimatorSet nationAnimatorSet = new AnimatorSet();
        ImageView nationImageView = rootView.findViewById(R.id.nation);
        nationAnimatorSet.playTogether(nationAnimator, ObjectAnimator.ofFloat(nationImageView, "translationY", nationImageView.getHeight() / 2f, 0));

        AnimatorSet clubAnimatorSet = new AnimatorSet();
        ImageView clubImageView = rootView.findViewById(R.id.club);
        clubAnimatorSet.playTogether(clubAnimator, ObjectAnimator.ofFloat(clubImageView, "translationY", clubImageView.getHeight() / 2f, 0));

        AnimatorSet leagueAnimatorSet = new AnimatorSet();
        ImageView leagueImageView = rootView.findViewById(R.id.league);
        leagueAnimatorSet.playTogether(leagueAnimator, ObjectAnimator.ofFloat(leagueImageView, "translationY", leagueImageView.getHeight() / 2f, 0));


        // The name starts 20 px above its current translation and fades into place.
        AnimatorSet nameAnimatorSet = createSlideFadeIn(rootView, R.id.name, -20);
        AnimatorSet pacAnimatorSet = createDoubleSlide(rootView, R.id.att_pac_txt, 20, R.id.att_pac);
        AnimatorSet shoAnimatorSet = createDoubleSlide(rootView, R.id.att_sho_txt, 20, R.id.att_sho);
        // Attribute rows start at 0, 125, 375, 500, 625 and 750 ms after the set begins, each
        // running 200 ms.
        shoAnimatorSet.setStartDelay(125);
        AnimatorSet pasAnimatorSet = createDoubleSlide(rootView, R.id.att_pas_txt, 20, R.id.att_pas);
        pasAnimatorSet.setStartDelay(125 + 250);
        AnimatorSet dribAnimatorSet = createDoubleSlide(rootView, R.id.att_dri_txt, 20, R.id.att_dri);
        dribAnimatorSet.setStartDelay(125 + 250 + 125);
        AnimatorSet defAnimatorSet = createDoubleSlide(rootView, R.id.att_def_txt, 20, R.id.att_def);
        defAnimatorSet.setStartDelay(125 + 250 + 125 + 125);
        AnimatorSet phyAnimatorSet = createDoubleSlide(rootView, R.id.att_phy_txt, 20, R.id.att_phy);
        phyAnimatorSet.setStartDelay(125 + 250 + 125 + 125 + 125);

        final AnimatorSet attAnimatorSet = new AnimatorSet();
        attAnimatorSet.playTogether(pacAnimatorSet, shoAnimatorSet, pasAnimatorSet, dribAnimatorSet, defAnimatorSet, phyAnimatorSet);

        AnimatorSet ratAndPointsSet = new AnimatorSet();

        // The rating and points counters and the club, nation and league fades run together as one
        // step.
        ratAndPointsSet.playTogether(ratingAnimator, pointsTextAnimator, clubAnimatorSet, nationAnimatorSet, leagueAnimatorSet);

        AnimatorSet animatorSet = new AnimatorSet();
        // The owner image is animated only when there are no stats or the stats are marked
        // injured.
        if (pack.getStats() != null && !pack.getStats().injured)
        {
            animatorSet.playTogether(faceAnimatorSet, positionAnimatorSet, nameAnimatorSet);
        }
        else
        {
            animatorSet.playTogether(faceAnimatorSet, positionAnimatorSet, nameAnimatorSet, ownerAnimatorSet);
        }


        mainAnimator = new AnimatorSet();

        AnimatorSet tunnelAnimator = new AnimatorSet();

        // The tunnel sequence plays only when the pack model reports not visible and either card
        // reaches highRatingThreshold.
        if (!pack.isVisible() && (mainCard.rating >= highRatingThreshold || (bonusCard != null && bonusCard.rating >= highRatingThreshold)))
        {
            final ViewGroup tunelsContainerLayout = (ViewGroup) rootView.findViewById(R.id.tunels_container);
            final ViewGroup tunel1Layout = (ViewGroup) rootView.findViewById(R.id.tunel1);

            tunel1Layout.setVisibility(View.VISIBLE);
            final TextView finalTarget = rootView.findViewById(R.id.particle_text_target);
            finalTarget.setText(imageLoader.getPositionName(mainCard.position));
            final ParticleTextView particleTextView = rootView.findViewById(R.id.particle_view);
            particleTextView.setAnimationDuration(3500);
            particleTextView.setDotSpacingDp(4.5f);
            particleTextView.setDotRadiusDp(0.6f);
            particleTextView.setGlowRadiusDp(1.8f);
            particleTextView.setBottomWidthScale(0.8f);
            particleTextView.setVerticalScale(0.7f);
            particleTextView.setPerspectivePower(1.18f);
            // Deferred with post so the target is attached on a later UI-thread turn; the log
            // records both views' sizes at that moment.
            particleTextView.post(() -> {
                android.util.Log.d(
                        "PARTICLE_TEST",
                        "START particle=" + particleTextView.getWidth() + "x" + particleTextView.getHeight()
                                + " target=" + finalTarget.getWidth() + "x" + finalTarget.getHeight()
                );
                particleTextView.setTargetView(finalTarget);
            });

            // When the main card's leagueId equals this literal, the league banner is skipped and
            // the background scale and logo timing are shortened.
            boolean tripleTopRating = mainCard.leagueId == 112658;
            final ViewGroup banner1 = (ViewGroup) rootView.findViewById(R.id.banner);

            final ViewGroup banner2 = (ViewGroup) rootView.findViewById(R.id.banner2);
            final ImageView screenB = (ImageView) rootView.findViewById(R.id.tunel_screen_b);
            final ImageView screenC = (ImageView) rootView.findViewById(R.id.tunel_screen_c);
            final ImageView screen5b = (ImageView) rootView.findViewById(R.id.tunel_screen5_b);
            final ImageView screen5c = (ImageView) rootView.findViewById(R.id.tunel_screen5_c);

            PlayerCard packPlayer = bonusCard != null ? bonusCard : mainCard;

            String bannerColor = packPlayer.cardType.getBannerColor();
            String bannerTextColor = packPlayer.cardType.getTextColorBanner();

            // Both banner colors fall back to the same fixed string when the card type gives none.
            bannerTextColor = bannerTextColor == null ? "#e8df7f" : bannerTextColor;
            bannerColor = bannerColor == null ? "#e8df7f" : bannerColor;
            final int bannerColorInt = Color.parseColor(bannerColor);
            final int textColorInt = Color.parseColor(bannerTextColor);
            final int f_textColorInt = textColorInt;

            // SRC_ATOP tints only the opaque pixels of the screen images, one with the banner
            // color and one with the text color.
            screenB.setColorFilter(bannerColorInt, PorterDuff.Mode.SRC_ATOP);
            screenC.setColorFilter(textColorInt, PorterDuff.Mode.SRC_ATOP);

            Animator anim = AnimationHelper.moveByFraction(tunel1Layout, 0, 0f, 3000);
            final Animator anim2 = AnimationHelper.moveByFraction(tunel1Layout, 0, 0.5f, 4000);
            final ViewGroup tunelBackground = (ViewGroup) rootView.findViewById(R.id.tunel_background1);

            ViewGroup tunelBackground2 = (ViewGroup) rootView.findViewById(R.id.tunel_background1);

            // Both banners start off the right edge of the tunnel background until their slide
            // animators move them.
            banner1.setTranslationX(tunelBackground.getWidth() - banner1.getLeft());
            banner2.setTranslationX(tunelBackground.getWidth() - banner2.getLeft());
            final PerspectiveImageView nationFlag = banner1.findViewById(R.id.nation_flag);
            final PerspectiveImageView leagueFlag = banner2.findViewById(R.id.league_flag);
            // Nation banner: 2000 ms in, 1000 ms hold, 1000 ms out, with the flag reveal at 2000
            // ms; the reversed league banner is faster and gets a further 250 ms delay.
            final Animator nationFlagAnim = createSlideInAnimator(banner1, tunelBackground, nationFlag, 2000, 1000, 1000, false, 2000, 1000);
            final Animator leagueFlagAnim = createSlideInAnimator(banner2, tunelBackground, leagueFlag, 1250, 1000, 1000, true, 1250, 1000);
            leagueFlagAnim.setStartDelay(250);

            final Animator particleAnim = AnimationHelper.scaleXY(particleTextView, 1f, 1.3f, 1000);

            ImageView clubLogo0 = rootView.findViewById(R.id.club_logo);
            View view1 = rootView.findViewById(R.id.drone1);
            View view2 = rootView.findViewById(R.id.drone2);

            Animator droneAnim1 = createFlyInAnimator(
                    view1,
                    tunelBackground,
                    1400,
                    0,
                    0.3f,
                    0.14f,
                    -0.3f,
                    false
            );

            Animator droneAnim2 = createFlyInAnimator(
                    view2,
                    tunelBackground,
                    1500,
                    300,
                    0.3f,
                    0.14f,
                    -0.3f,
                    false
            );
            AnimatorSet droneFullAnim = new AnimatorSet();

            droneFullAnim.playTogether(droneAnim1, droneAnim2);

            View dorne1b = rootView.findViewById(R.id.drone1b);
            View dorne2b = rootView.findViewById(R.id.drone2b);


            Animator dorneAnim3 = createFlyInAnimator(
                    dorne1b,
                    tunel1Layout,
                    2000,
                    0,
                    0.5f,
                    -0.14f,
                    0.3f,
                    true
            );

            Animator dorneAnim4 = createFlyInAnimator(
                    dorne2b,
                    tunel1Layout,
                    2000,
                    300,
                    0.5f,
                    -0.14f,
                    0.3f,
                    true
            );
            final AnimatorSet dorneFullAnim2 = new AnimatorSet();

            dorneFullAnim2.playTogether(dorneAnim3, dorneAnim4);


            View c_view1 = rootView.findViewById(R.id.drone1c);
            View c_view2 = rootView.findViewById(R.id.drone2c);

            Animator c_droneAnim1 = createFlyInAnimator(
                    c_view1,
                    tunelBackground,
                    1400,
                    0,
                    0.4f,
                    0.12f,
                    -0.2f,
                    false
            );

            Animator c_droneAnim2 = createFlyInAnimator(
                    c_view2,
                    tunelBackground,
                    1500,
                    300,
                    0.4f,
                    0.12f,
                    -0.2f,
                    false
            );
            final AnimatorSet c_droneFullAnim = new AnimatorSet();

            c_droneFullAnim.playTogether(c_droneAnim1, c_droneAnim2);


            // First tunnel step: the move of tunel1 and the first drone pair run together.
            AnimatorSet anim2Tune = new AnimatorSet();
            anim2Tune.playTogether(anim2, droneFullAnim);

            final boolean finalTripleTopRating = tripleTopRating;

            Animator replaceAnim = (anim2Tune);
            // When the first step ends, the particle scale and the second drones are started
            // directly, outside mainAnimator, so ending mainAnimator does not end them; the nation
            // banner, the tunels5 screens and, unless tripleTopRating, the league banner appear.
            replaceAnim.addListener(new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    particleAnim.start();
                    dorneFullAnim2.start();

                    banner1.setVisibility(View.VISIBLE);

                    nationFlag.setImageDrawable(imageLoader.getFlagDrawable(mainCard.formNumber));

                    if (!finalTripleTopRating)
                    {
                        banner2.setVisibility(View.VISIBLE);
                        leagueFlag.setImageDrawable(imageLoader.getLeagueDrawable(mainCard.season));
                        leagueFlag.setReversePerspective(true);
                    }

                    rootView.findViewById(R.id.tunels5).setVisibility(View.VISIBLE);
                    screen5b.setColorFilter(bannerColorInt, PorterDuff.Mode.SRC_ATOP);
                    screen5c.setColorFilter(f_textColorInt, PorterDuff.Mode.SRC_ATOP);
                }
            });

            // Second step, after a 1000 ms delay: the tunnel move plays together with the nation
            // banner slide.
            AnimatorSet anim3_2 = new AnimatorSet();
            anim3_2.setStartDelay(1000);
            anim3_2.playTogether(anim, nationFlagAnim);
            // The third drone pair and the league slide are also started directly, when the move
            // ends, and are not part of mainAnimator.
            anim.addListener(new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    c_droneFullAnim.start();
                    if (!finalTripleTopRating)
                    {
                        leagueFlagAnim.start();
                    }
                }
            });
            anim3_2.addListener(new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                }
            });

            // Looks up the same view id as tunelBackground and scales it to 1.8 over 3000 ms for
            // tripleTopRating, 4500 ms otherwise.
            final Animator particleAnim2 = AnimationHelper.scaleXY(tunelBackground2, 1f, 1.8f, finalTripleTopRating ? 3000 : 4500);


            clubLogo0.setImageDrawable(imageLoader.getHerbDrawable(mainCard.leagueId));
            AnimatorSet imageBackAnim = new AnimatorSet();
            Animator bannerShow = createFadeInView(rootView, clubLogo0);
            bannerShow.setDuration(750);
            // The club logo fades in over 750 ms after 1750 ms, or after 750 ms for
            // tripleTopRating.
            bannerShow.setStartDelay(!finalTripleTopRating ? 1750 : 750);
            imageBackAnim.playTogether((particleAnim2), bannerShow);
            AnimatorSet imageBackAnim2 = new AnimatorSet();
            // The three tunnel steps run in order: move with drones, move with nation banner, then
            // background scale with logo fade.
            imageBackAnim2.playSequentially(replaceAnim, anim3_2, imageBackAnim);
            tunnelAnimator.playTogether(imageBackAnim2);
            final ViewGroup tunelsContainerLayout2 = tunelsContainerLayout;
            tunelsContainerLayout.setVisibility(View.VISIBLE);

            // The tunnel views are hidden when the tunnel finishes, which also happens when skip
            // ends mainAnimator.
            tunnelAnimator.addListener(new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    tunelsContainerLayout2.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            // Without the tunnel its container is hidden so it does not cover the card.
            final ViewGroup tunelsContainerLayout = (ViewGroup) rootView.findViewById(R.id.tunels_container);
            tunelsContainerLayout.setVisibility(View.GONE);
        }
        // The card is captured now so the first confetti uses the main card even though the bonus
        // flip rebinds the container later.
        PlayerCard mainCard2 = this.mainCard;
        // With a bonus card the final step flips the card over to it; on the startWalkout path
        // this condition always holds when bonusCard is set, because the swap there requires a
        // rating of 83.
        if (bonusCard != null && this.mainCard.rating >= 83)
        {
            AnimatorSet bonusCardAnimator = new AnimatorSet();
            // Flips the card out over 400 ms, rebinds it to the bonus card, and then fires the
            // second confetti view.
            Animator flipAnimator1 = AnimationHelper.scaleOutThenIn(cardContainer, 400, new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    CardViewBinder.bindCard(activity, cardContainer, bonusCard, true, true);
                    cardContainer.findViewById(R.id.evo_circle).setVisibility(View.GONE);
                }
            });

            // A second end listener fires the second confetti view with the bonus card once the
            // flip finishes.
            flipAnimator1.addListener(new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    showKonfetti((KonfettiView) rootView.findViewById(R.id.viewKonfetti2), bonusCard, konfettiEnabled);
                }
            });

            bonusCardAnimator.playTogether(flipAnimator1);
            // The tunnel leads the sequence if either card reaches the threshold. Example with
            // threshold 83, main 86 and bonus 70: tunnel, attributes, counters, name and face,
            // then the flip.
            if (mainCard.rating >= highRatingThreshold || bonusCard.rating >= highRatingThreshold)
            {
                mainAnimator.playSequentially(tunnelAnimator, attAnimatorSet, ratAndPointsSet, animatorSet, bonusCardAnimator);

            }
            else
            {
                mainAnimator.playSequentially(attAnimatorSet, ratAndPointsSet, animatorSet, bonusCardAnimator);

            }
        }
        else
        {
            // Without a bonus card only the main rating decides whether the tunnel leads.
            if (mainCard.rating >= highRatingThreshold)
            {
                mainAnimator.playSequentially(tunnelAnimator, attAnimatorSet, ratAndPointsSet, animatorSet);

            }
            else
            {
                mainAnimator.playSequentially(attAnimatorSet, ratAndPointsSet, animatorSet);
            }
        }

        // Confetti and the background zoom are tied to the start of the attribute step, so they
        // begin after the tunnel when there is one.
        attAnimatorSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                showKonfetti((KonfettiView) rootView.findViewById(R.id.viewKonfetti), mainCard2, konfettiEnabled);
                // Zooms from 1.2 down to 1 over 3500 ms; stored so the skip handler can end it.
                zoomAnimator = AnimationHelper.scaleXY(rootView.findViewById(R.id.zoomable_view), 1.2f, 1f, 3500);
                zoomAnimator.start();
            }
        });
        // On end, an empty pack shows the next button, which finishes the pack open; otherwise the
        // skip button is hidden.
        mainAnimator.addListener(new AnimatorEndListener()
        {

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (pack != null && pack.isEmpty())
                {
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setOnClickListener(new OneShotClickListener()
                    {
                        @Override
                        public void onSingleClick(View v)
                        {
                            releaseCloseables();
                            finishPackOpen();
                        }
                    });
                }
                else
                {
                    skipButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Must run after showCardReveal, which creates mainAnimator.
     */
    private void playMainAnimation()
    {
        // This listener is added after the one from playWalkoutAnimation, so it runs second on
        // end, including when skip calls end().
        mainAnimator.addListener(new AnimatorEndListener()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                bindContinueButton();
            }
        });
        mainAnimator.start();
        // The sound starts right after the animation, so its position tracks the animation time
        // that the skip seek relies on.
        playWalkoutSound();
    }

    /**
     * Sets alpha to 0 at once so the view stays hidden until its animator runs; with no duration
     * set, the platform's 300 ms default applies unless a parent set overrides it.
     */
    public static ObjectAnimator createFadeIn(ViewGroup parentView, int viewId)
    {

        final View targetElement = parentView.findViewById(viewId);
        targetElement.setAlpha(0);
        return ObjectAnimator.ofFloat(targetElement, "alpha", 0, 1);
    }

    /**
     * Same as createFadeIn but for a view already in hand; the parent argument is not used.
     */
    public static ObjectAnimator createFadeInView(ViewGroup parentView, View targetElement)
    {
        targetElement.setAlpha(0);
        return ObjectAnimator.ofFloat(targetElement, "alpha", 0, 1);
    }

    /**
     * Header and value rows move toward each other: the header comes down from lineHeight px above
     * and the value rises from lineHeight px below, both fading in. The offsets are taken from the
     * translations current when the animator is built.
     */
    public static AnimatorSet createDoubleSlide(ViewGroup parentView, int viewId, int lineHeight, int viewId2)
    {
        ObjectAnimator fadeIn = createFadeIn(parentView, viewId);
        TextView headerView = (TextView) parentView.findViewById(viewId);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(fadeIn, ObjectAnimator.ofFloat(headerView, "translationY", headerView.getTranslationY() - lineHeight, headerView.getTranslationY()));

        ObjectAnimator fadeIn2 = createFadeIn(parentView, viewId2);
        TextView vieId2 = (TextView) parentView.findViewById(viewId2);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(fadeIn2, ObjectAnimator.ofFloat(vieId2, "translationY", vieId2.getTranslationY() + lineHeight, vieId2.getTranslationY()));

        AnimatorSet allAnimatorSet = new AnimatorSet();
        allAnimatorSet.playTogether(animatorSet1, animatorSet2);

        // Duration set on the outer set applies to all four child animators, so each row takes 200
        // ms.
        allAnimatorSet.setDuration(200);

        return allAnimatorSet;
    }

    /**
     * Slides a single view from lineHeight px offset back to its current translation while fading
     * in; a negative lineHeight, as used for the name, starts it above.
     */
    public static AnimatorSet createSlideFadeIn(ViewGroup parentView, int viewId, int lineHeight)
    {
        ObjectAnimator fadeIn = createFadeIn(parentView, viewId);
        TextView headerView = (TextView) parentView.findViewById(viewId);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(fadeIn, ObjectAnimator.ofFloat(headerView, "translationY", headerView.getTranslationY() + lineHeight, headerView.getTranslationY()));

        return animatorSet2;
    }
}
