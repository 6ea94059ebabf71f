/*
 * Animates the reveal of a single player card inside a pack-opening view. Calls must follow the
 * order init, showCard, startReveal. init reads the card from the CardPickerView and colours the
 * card background. showCard binds the card's data and builds the reveal animation without starting
 * it, and startReveal plays it with confetti. When the reveal ends, the picker is asked to refresh
 * unless skipAnimations has marked it dismissed or the owning fragment is no longer active.
 */
package app.simulation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.ui.AnimatorEndListener;

import app.model.PlayerCard;

import nl.dionsegijn.konfetti.KonfettiView;

import app.util.AnimationHelper;
import app.util.UiHelper;

import app.game.BaseFragment;
import app.game.CardViewBinder;

import app.packs2.CardImage;
import app.packs2.CardPickerView;
import app.packs2.PackOpenFragment;

public class CardRevealAnimator {

    /**
     * Source of the card and of the afford check, and the target of refresh when the reveal ends.
     */
    private final CardPickerView callback;
    private final BaseFragment fragment;

    private ViewGroup rootView;
    /**
     * Set by skipAnimations; once true, the end of the reveal no longer triggers a refresh.
     */
    private boolean dismissed = false;

    private PlayerCard card;
    private ViewGroup cardContainer;

    private boolean confettiEnabled = true;
    /**
     * Built by showCard and started by startReveal; it stays null until showCard has run, and
     * while it is null startReveal does nothing.
     */
    private AnimatorSet revealAnimation;

    private Activity activity;
    private UiHelper cardHelper;
    private CardImage cardInfo;

    public CardRevealAnimator(Activity activity, BaseFragment fragment, CardPickerView callback, ViewGroup rootView) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        this.rootView = rootView;
    }

    /**
     * Must run before showCard, because bindCard and setCardColor read card, cardHelper and
     * cardContainer, which are set here.
     */
    public void init() {
        cardHelper = new UiHelper(activity);
        card = callback.getCard();

        cardContainer = rootView.findViewById(R.id.pack_opener_card);
        setCardColor();
    }

    /**
     * Ending a running set jumps its animators to their final values and fires the end listener,
     * which then sees dismissed already set and skips the refresh.
     */
    public void skipAnimations() {
        dismissed = true;
        if (revealAnimation != null) {
            revealAnimation.end();
        }
    }

    public void onHidden() {
    }

    public void showCard() {
        bindCard();
    }

    /**
     * Binds the card views first, then clears the rating text so that the counter built in
     * playIntroAnimations is the only thing that fills it.
     */
    private void bindCard() {
        cardInfo = PackOpenFragment.buildCardData(card, cardHelper);
        String positionName = cardHelper.getPositionName(card.position);
        String rating = String.valueOf(card.rating);

        // The afford flag comes from the picker, checked against the card's clubId.
        CardViewBinder.bindCard(activity, cardContainer, card, callback.canAfford(card.clubId), false);

        TextView ratingText = rootView.findViewById(R.id.rating);
        ratingText.setText("");

        playIntroAnimations();

        cardInfo = PackOpenFragment.buildCardData(card, cardHelper);
    }

    private ObjectAnimator fadeIn(int resId) {
        View view = rootView.findViewById(resId);
        // The view is hidden now because the reveal plays in stages; without this, views in later
        // stages would show at full opacity until their fade begins.
        view.setAlpha(0f);
        return ObjectAnimator.ofFloat(view, "alpha", 0, 1);
    }

    private void playIntroAnimations() {
        View glass = rootView.findViewById(R.id.glass);

        // The glass overlay starts fading at once, independent of revealAnimation.
        AnimationHelper.fadeOutQuick(glass, 500).start();
        ObjectAnimator fadeInFace = fadeIn(R.id.face);
        ObjectAnimator fadeInFace2 = fadeIn(R.id.face2);

        AnimatorSet animatorSet = new AnimatorSet();
        // The 1000 ms duration applies to both face fades inside this set.
        animatorSet.setDuration(1000);
        animatorSet.playTogether(fadeInFace, fadeInFace2);

        TextView ratingText = rootView.findViewById(R.id.rating);
        ValueAnimator ratingAnimator = new ValueAnimator();
        // Counts up from 25 to the card's rating; for a card rated 84, the label shows values
        // rising from 25 to 84 over one second.
        ratingAnimator.setObjectValues(25, card.rating);
        ratingAnimator.setDuration(1000);
        ratingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ratingText.setText(String.valueOf(value));
            }
        });

        ObjectAnimator fadeInPosition = fadeIn(R.id.position);
        ObjectAnimator fadeInClub = fadeIn(R.id.club);
        ObjectAnimator fadeInNation = fadeIn(R.id.nation);
        ObjectAnimator fadeInLeague = fadeIn(R.id.league);

        TextView positionText = rootView.findViewById(R.id.position);
        // Slide offsets come from the view's current size, so a view that has not been laid out
        // yet has width 0 and only fades without moving. Position starts half its width to the
        // left, nation a full width to the left, club a full width to the right and league a full
        // height below.
        ObjectAnimator positionTrans = ObjectAnimator.ofFloat(positionText, "translationX", -positionText.getWidth() / 2.0f, 0);
        AnimatorSet positionAnimator = new AnimatorSet();
        positionAnimator.playTogether(fadeInPosition, positionTrans);

        ImageView nationView = rootView.findViewById(R.id.nation);
        ObjectAnimator nationTrans = ObjectAnimator.ofFloat(nationView, "translationX", -nationView.getWidth(), 0);
        AnimatorSet nationAnimator = new AnimatorSet();
        nationAnimator.playTogether(fadeInNation, nationTrans);

        ImageView clubView = rootView.findViewById(R.id.club);
        ObjectAnimator clubTrans = ObjectAnimator.ofFloat(clubView, "translationX", clubView.getWidth(), 0);
        AnimatorSet clubAnimator = new AnimatorSet();
        clubAnimator.playTogether(fadeInClub, clubTrans);

        ImageView leagueView = rootView.findViewById(R.id.league);
        ObjectAnimator leagueTrans = ObjectAnimator.ofFloat(leagueView, "translationY", leagueView.getHeight(), 0);
        AnimatorSet leagueAnimator = new AnimatorSet();
        leagueAnimator.playTogether(fadeInLeague, leagueTrans);

        // The stat rows get start delays of 0, 100, 300, 400, 500 and 600 ms, so inside the
        // combined set they appear one after another, with pace first.
        AnimatorSet nameAniamtion = PackOpenFragment.createSlideFadeIn(rootView, R.id.name, -20);
        AnimatorSet pacAniamtion = PackOpenFragment.createDoubleSlide(rootView, R.id.att_pac_txt, 20, R.id.att_pac);
        AnimatorSet shoAniamtion = PackOpenFragment.createDoubleSlide(rootView, R.id.att_sho_txt, 20, R.id.att_sho);
        shoAniamtion.setStartDelay(100);
        AnimatorSet pasAniamtion = PackOpenFragment.createDoubleSlide(rootView, R.id.att_pas_txt, 20, R.id.att_pas);
        pasAniamtion.setStartDelay(300);
        AnimatorSet driAniamtion = PackOpenFragment.createDoubleSlide(rootView, R.id.att_dri_txt, 20, R.id.att_dri);
        driAniamtion.setStartDelay(400);
        AnimatorSet defAniamtion = PackOpenFragment.createDoubleSlide(rootView, R.id.att_def_txt, 20, R.id.att_def);
        defAniamtion.setStartDelay(500);
        AnimatorSet phyAniamtion = PackOpenFragment.createDoubleSlide(rootView, R.id.att_phy_txt, 20, R.id.att_phy);
        phyAniamtion.setStartDelay(600);


        AnimatorSet numbersAniamtion = new AnimatorSet();
        numbersAniamtion.playTogether(pacAniamtion, shoAniamtion, pasAniamtion, driAniamtion, defAniamtion, phyAniamtion);

        AnimatorSet s1 = new AnimatorSet();
        s1.playTogether(ratingAnimator, clubAnimator, nationAnimator, leagueAnimator);

        revealAnimation = new AnimatorSet();

        AnimatorSet s2 = new AnimatorSet();
        s2.playTogether(ratingAnimator, clubAnimator, nationAnimator, leagueAnimator);


        AnimatorSet s3 = new AnimatorSet();
        s3.playTogether(animatorSet, positionAnimator, nameAniamtion);

        // Stages run in this order: the six stat rows, then the rating counter with club, nation
        // and league, then face, position and name. Each stage starts when the previous one has
        // ended.
        revealAnimation.playSequentially(numbersAniamtion, s2, s3);
    }

    private void setCardColor() {
        PackOpenFragment.applyBannerColors(card.cardType);
        ImageView cardColor = (ImageView) rootView.findViewById(R.id.card_color);

        CardType.setCardImage(activity, cardColor, card.cardType);
    }

    public void startReveal() {
        playRevealAnimations();
    }

    private void playRevealAnimations() {
        // Nothing plays unless showCard has built the animation and the card has a type.
        if (card != null && card.cardType != null && revealAnimation != null) {
            KonfettiView viewKonfetti = rootView.findViewById(R.id.viewKonfetti);

            if (viewKonfetti != null) {
                PackOpenFragment.showKonfetti(viewKonfetti, card, confettiEnabled);
            }

            revealAnimation.start();

            revealAnimation.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips the refresh when the fragment is gone or inactive, so the picker is
                    // not updated behind a closed screen.
                    if (fragment == null || !fragment.isActive()) return;

                    if (!dismissed) {
                        callback.refresh();
                    }
                }
            });
        }
    }

}
