/*
 * Shows a post-draft summary with three featured cards, a chemistry, rating and score block, and
 * three group slots giving a league or nation with its player count. All data comes from the host:
 * setUpContent asks it for a DraftSummaryData and the lookup indexes, binds the group slots, and
 * resets every counter to zero. It then hides the areas and chains card fade-ins, the stats block,
 * the counters and the group fade-in into one AnimatorSet. That set starts on the first layout
 * pass, and the bottom area only becomes visible when it ends.
 */
package app.squad;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.model.League;
import app.model.LeagueIndex;
import app.model.NationIndex;
import app.model.Nation;
import app.model.PlayerCard;
import app.util.AnimationHelper;
import app.util.UiHelper;

public class DraftSummaryFragment extends BaseFragment {
    private UiHelper flagProvider;

    /**
     * Contract the fragment relies on. setUpContent calls buildSummary once per setup. showCard
     * must render the given card into the given container.
     */
    public interface DraftSummaryHost {
        void onOkClicked();
        DraftSummaryData buildSummary();
        NationIndex getNationsData();
        LeagueIndex getLeagueData();
        void showCard(PlayerCard card, ViewGroup root);
    }

    /**
     * Assigned only in newInstance; setUpContent and the OK click both dereference it, so the
     * fragment must be built through that factory.
     */
    protected DraftSummaryHost presenter;
    private View okButton;
    private ViewGroup cardLeftArea;
    private ViewGroup cardCenterArea;
    private ViewGroup cardRightArea;
    /**
     * Kept as a field so the global layout listener can start it after setUpContent returns.
     */
    private AnimatorSet cardAnimator;
    /**
     * The five star images are animated together with the rating counter, from the same maxValue.
     */
    private ImageView ratingStar1;
    private ImageView ratingStar2;
    private ImageView ratingStar3;
    private ImageView ratingStar4;
    private ImageView ratingStar5;

    public static DraftSummaryFragment newInstance(DraftSummaryHost presenter) {
        DraftSummaryFragment fragment = new DraftSummaryFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.dialog_draft_summary, parent, false);
        return v;
    }

    @Override
    protected void setUpContent() {
        flagProvider = new UiHelper(activity);
        okButton = rootView.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onOkClicked();
            }
        });
        ratingStar1 = (ImageView)rootView.findViewById(R.id.ratingStars1);
        ratingStar2 = (ImageView)rootView.findViewById(R.id.ratingStars2);
        ratingStar3 = (ImageView)rootView.findViewById(R.id.ratingStars3);
        ratingStar4 = (ImageView)rootView.findViewById(R.id.ratingStars4);
        ratingStar5 = (ImageView)rootView.findViewById(R.id.ratingStars5);

        ViewGroup topPlayersArea = (ViewGroup)rootView.findViewById(R.id.topPlayersArea);
        ViewGroup nationsArea = (ViewGroup)rootView.findViewById(R.id.nationsArea);
        ViewGroup chemRatingScoreArea = (ViewGroup)rootView.findViewById(R.id.chemRatingScoreArea);
        ViewGroup bottomArea = (ViewGroup)rootView.findViewById(R.id.bottomArea);

        DraftSummaryData data = presenter.buildSummary();
        LeagueIndex leagues = presenter.getLeagueData();
        NationIndex nations = presenter.getNationsData();

        // An id of 0 means the slot has no league, and the layout's default content stays.
        if(data.leftLeagueId != 0){
            ViewGroup g = (ViewGroup)nationsArea.findViewById(R.id.nationLeft);
            bindNationSummary(g, data.leftCount, leagues, data.leftLeagueId);
        }

        if(data.rightLeagueId != 0){
            ViewGroup g = (ViewGroup)nationsArea.findViewById(R.id.nationRight);
            bindNationSummary(g, data.rightCount, leagues, data.rightLeagueId);
        }

        if(data.centerLeagueId != 0){
            ViewGroup g = (ViewGroup)nationsArea.findViewById(R.id.nationCenter);
            bindNationSummary(g, data.centerCount, leagues, data.centerLeagueId);
        }

        // Nation bindings run after league ones and target the same three views. From
        // DraftSummaryPresenter only one of the league or nation id is nonzero per slot, so they
        // never overwrite each other.
        if(data.leftNationId != 0){
            ViewGroup g = (ViewGroup)nationsArea.findViewById(R.id.nationLeft);
            bindNationSummaryFromList(g, data.leftCount, nations, data.leftNationId);
        }

        if(data.rightNationId != 0){
            ViewGroup g = nationsArea.findViewById(R.id.nationRight);
            bindNationSummaryFromList(g, data.rightCount, nations, data.rightNationId);
        }

        if(data.centerNationId != 0){
            ViewGroup g = nationsArea.findViewById(R.id.nationCenter);
            bindNationSummaryFromList(g, data.centerCount, nations, data.centerNationId);
        }

        ProgressBar chemistryBar = (ProgressBar)chemRatingScoreArea.findViewById(R.id.chemistryProgressBar);
        TextView chemistryText = (TextView)chemRatingScoreArea.findViewById(R.id.chemistry);
        TextView ratingText = (TextView)chemRatingScoreArea.findViewById(R.id.rating);
        TextView scoreText = (TextView)chemRatingScoreArea.findViewById(R.id.score);
        ProgressBar scoreCircle = (ProgressBar)chemRatingScoreArea.findViewById(R.id.scoreCircle);

        // Everything starts at zero so the counters visibly count up once the animation reaches
        // them.
        chemistryBar.setProgress(0);
        scoreCircle.setProgress(0);
        chemistryText.setText("0");
        ratingText.setText("0");
        scoreText.setText("0");

        // value, the chemistry score, drives the chemistry bar, its text and the score circle.
        // maxValue is the squad's average rating as filled by the presenter. It drives the rating
        // counter and stars and is the second value of the score animation.
        int value = data.chemistryScore;
        int maxValue = data.chemistryTotal;

        cardLeftArea = rootView.findViewById(R.id.cardLeft);
        cardCenterArea = rootView.findViewById(R.id.cardCenter);
        cardRightArea = rootView.findViewById(R.id.cardRight);

        // Cards and the stats and groups areas start fully transparent; only the fades in
        // cardAnimator reveal them.
        cardLeftArea.setAlpha(0);
        cardCenterArea.setAlpha(0);
        cardRightArea.setAlpha(0);

        nationsArea.setAlpha(0);
        chemRatingScoreArea.setAlpha(0);

        cardCenterArea.setAlpha(0);
        cardLeftArea.setAlpha(0);
        cardRightArea.setAlpha(0);

        // INVISIBLE rather than GONE keeps the space reserved, so nothing shifts when it appears
        // at the end.
        bottomArea.setVisibility(View.INVISIBLE);

        // Cards are bound before any animation starts, so each fade reveals an already filled
        // view.
        presenter.showCard(data.leftCard, cardLeftArea);
        presenter.showCard(data.centerCard, cardCenterArea);
        presenter.showCard(data.rightCard, cardRightArea);

        // Left, center and right cards each fade in over 500 ms, one after another.
        AnimatorSet cards = new AnimatorSet();
        cards.playSequentially(
                AnimationHelper.fadeInQuick(cardLeftArea, 500),
                AnimationHelper.fadeInQuick(cardCenterArea, 500),
                AnimationHelper.fadeInQuick(cardRightArea, 500));

        // s1 runs the rating counter and stars together over 2000 ms. s2 then plays s1, the
        // chemistry bar and the score circle in turn. By the durations given here the whole chain
        // is 3×500 + 500 + 3×2000 + 500 = 8500 ms, if the helpers add no delays of their own.
        AnimatorSet s1 = new AnimatorSet();
        Animator rating = AnimationHelper.animateCounterWithFinalText(maxValue, ratingText, 2000);
        rating.setInterpolator(new AccelerateDecelerateInterpolator());
        Animator stars = AnimationHelper.animateDigitImages(maxValue, 2000, ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5);
        s1.playTogether(rating, stars);
        Animator progress = AnimationHelper.animateProgressWithText(chemistryBar, value, chemistryText, 2000);
        Animator score = AnimationHelper.animateProgressWithLabel(scoreCircle, value, maxValue, scoreText, 2000);

        AnimatorSet s2 = new AnimatorSet();
        s2.playSequentially(s1, progress, score);

        cardAnimator = new AnimatorSet();
        cardAnimator.playSequentially(
                cards,
                AnimationHelper.fadeInQuick(chemRatingScoreArea, 500),
                s2,
                AnimationHelper.fadeInQuick(nationsArea, 500));

        // Only the end callback acts. A cancelled Animator also reports onAnimationEnd, so the
        // bottom area appears in that case too.
        cardAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bottomArea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Delay starting until layout is laid out.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout(){
                    // The listener is removed before starting, so later layout passes cannot start
                    // the chain a second time.
                    UiHelper.removeLayoutListener(rootView, this);
                    cardAnimator.start();
                }
            }
        );
    }

    /**
     * Binds one league slot. The count text is always set. The name is set only when the league's
     * shortName maps to a string resource; an id of 0 from getStringId keeps the layout text. An
     * unknown league id leaves both name and image untouched.
     */
    private void bindNationSummary(ViewGroup g, int count, LeagueIndex leagues, int leagueId){
        League league = (League) leagues.getById(leagueId);
        TextView nationCount = g.findViewById(R.id.nationPlayers);
        // count is formatted into the draft_players_count string; for example, 5 fills that
        // template with 5.
        nationCount.setText(activity.getString(R.string.draft_players_count, count));
        if(league != null){
            int resourceId = flagProvider.getStringId(league.shortName);
            if(resourceId != 0){
                TextView nationName = g.findViewById(R.id.nationName);
                nationName.setText(resourceId);
            }
            ImageView nationFlag = g.findViewById(R.id.nationFlag);
            Drawable drawable = flagProvider.getFlagDrawable(leagueId);
            nationFlag.setImageDrawable(drawable);
        }
    }

    /**
     * Binds one nation slot. The name is the nation's code used as literal text, and an unknown id
     * blanks the name while still showing the count. The image is set only for featured nations;
     * others keep the layout's default.
     */
    private void bindNationSummaryFromList(ViewGroup g, int count, NationIndex nationsData, int nationId){
        Nation nation = nationsData.getById(nationId);
        TextView nationCount = g.findViewById(R.id.nationPlayers);
        nationCount.setText(activity.getString(R.string.draft_players_count, count));
        if(nation != null){
            TextView nationName = g.findViewById(R.id.nationName);
            nationName.setText(nation.code);
            if(nation.featured){
                ImageView nationFlag = g.findViewById(R.id.nationFlag);
                Drawable drawable = flagProvider.getLeagueDrawable(nationId);
                nationFlag.setImageDrawable(drawable);
            }
        }
        else {
            TextView nationName = g.findViewById(R.id.nationName);
            nationName.setText("");
        }
    }

    /**
     * Plain holder filled by DraftSummaryPresenter. The left, center and right fields line up by
     * slot, and the id fields use 0 for an empty slot.
     */
    public static class DraftSummaryData {
        /**
         * Drives the chemistry bar, chemistry text and score circle.
         */
        public int chemistryScore;
        /**
         * Drives the rating counter, the stars and the score animation's second value.
         */
        public int chemistryTotal;

        /**
         * League id per slot; the fragment binds a slot only when this is nonzero.
         */
        public int leftLeagueId;
        public int rightLeagueId;
        public int centerLeagueId;

        /**
         * Player count per slot, shown whether that slot holds a league or a nation.
         */
        public int leftCount;
        public int rightCount;
        public int centerCount;

        /**
         * Nation id per slot; 0 means the slot holds no nation.
         */
        public int leftNationId;
        public int rightNationId;
        public int centerNationId;

        public Squad chemistrySource;

        /**
         * Each card is passed to the host's showCard for its matching card area.
         */
        public PlayerCard leftCard;
        public PlayerCard centerCard;
        public PlayerCard rightCard;

        public int averageNationRating;
        public int averageLeagueRating;
        public int averageClubRating;
    }
}
