/*
 * Builds the pre-match screen that sets the home squad (left widgets) against the away squad
 * (right widgets) and then returns control to its host. setUpContent reads everything from the
 * MatchStartHost passed to newInstance. It fills the rating, chemistry and star widgets, six
 * attribute rows and a two-series radar chart, and colours each pair by which side is higher.
 * Unless the host reports a new card, it then runs playIntroAnimation. That animation fades the
 * opponent's name and lineup in and out; for non-friendly matches it also flashes both kits and
 * the score view before calling host.onContinue().
 */
package com.solvenix.smoqgames27.match;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.cards2.MyClubFragment;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smoqgames.smoq27.R;

import app.formation.SquadLineupManager;

import app.game.BaseFragment;
import app.game.MainActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.squad.Squad;

import app.ui2.ToastMessage;

import app.ui.AnimatorEndListener;

import app.util.AnimationHelper;
import app.util.UiHelper;

public class MatchStartFragment extends BaseFragment {
    /**
     * Both are loaded in setupRadarChart from the same font resource and used only for the chart's
     * axis, legend and value text.
     */
    protected Typeface regularTypeface;
    protected Typeface boldTypeface;
    /**
     * Assigned only by newInstance; setUpContent and both animation end listeners call it without
     * a null check, so the fragment has to be created through that factory.
     */
    private MatchStartHost host;
    private TextView nameView;
    private ImageView avatarView;
    /**
     * Cached from the host in setUpContent so that playIntroAnimation, which runs later, can read
     * both teams.
     */
    private MatchTeams matchData;
    private ViewGroup opponentNameContainer;
    private RadarChart radarChart;
    /**
     * Shirt colours resolved once in setUpContent. team1Color and team2Color also colour the radar
     * lines in setRadarData, so they must be assigned before setupRadarChart runs, as setUpContent
     * does.
     */
    int team1Color;
    int team2Color;
    int team1OutlineColor;
    int team2OutlineColor;
    int team1NumbersColor;
    int team2NumbersColor;
    private ViewGroup team1PlayerView;
    private ViewGroup team2PlayerView;

    private ImageView myAvatarView;
    private ImageView secondAvatarView;

    private TextView overallRatingLeftView;
    private TextView overallRatingView;
    private TextView chemRatingLeftView;
    private TextView chemRatingView;
    private ProgressBar progressBarLeft;
    private ProgressBar progressBar;
    private ViewGroup starsContainerLeft;
    private ViewGroup starsContainer;
    private TextView secondNameView;
    private TextView myNameView;
    private ViewGroup mainView;
    private ViewGroup opponentSquadView;
    private TextView matchNameView;
    private View matchScoreView;
    private ViewGroup statsContainer;
    private ViewGroup kit1View;
    private ViewGroup kit2View;

    private List items = new ArrayList();

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.match_simulation_start_layout, container, false);
    }


    /**
     * Colours the higher of two values green and the lower red, or both white on a tie. For
     * example, 82 against 79 makes view1 green and view2 red. Integer ratings are widened to float
     * by the callers, so the same check serves ratings, chemistry and attributes.
     */
    private void colorComparison(float rating1, float rating2, TextView view1, TextView view2) {
        if (rating1 > rating2) {
            view1.setTextColor(ContextCompat.getColor(activity, R.color.std_green));
            view2.setTextColor(ContextCompat.getColor(activity, R.color.red));
        } else if (rating1 < rating2) {
            view2.setTextColor(ContextCompat.getColor(activity, R.color.std_green));
            view1.setTextColor(ContextCompat.getColor(activity, R.color.red));
        } else {
            view2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            view1.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * Runs the whole setup in one pass: find views, tint shirts, fill both rating panels, fill the
     * attribute rows and radar, then either warn about a new card or queue the intro. Every value
     * comes from the host, which must already be set.
     */
    @Override
    public void setUpContent() {
        // Adds the match name to the Crashlytics log, so crash reports from this screen carry it.
        FirebaseCrashlytics.getInstance().log(host.getMatchName());
        matchData = host.getMatchData();

        nameView = rootView.findViewById(R.id.name);
        avatarView = rootView.findViewById(R.id.avatar);

        opponentNameContainer = rootView.findViewById(R.id.opponent_name_container);

        // These resource lookups return colour ints, which are then used as tint filters and text
        // colours for the two top-player badges below.
        team1Color = UiHelper.getDrawableCompat(getGameActivity().getResources(), R.color.shirt1Color);
        team2Color = UiHelper.getDrawableCompat(getGameActivity().getResources(), R.color.shirt2Color);

        team1OutlineColor = UiHelper.getDrawableCompat(getGameActivity().getResources(), R.color.shirt1OutlineColor);
        team2OutlineColor = UiHelper.getDrawableCompat(getGameActivity().getResources(), R.color.shirt2OutlineColor);

        team1NumbersColor = UiHelper.getDrawableCompat(getGameActivity().getResources(), R.color.shirt1NumbersColor);
        team2NumbersColor = UiHelper.getDrawableCompat(getGameActivity().getResources(), R.color.shirt2NumbersColor);

        team1PlayerView = rootView.findViewById(R.id.top_plater_team1);
        ((ImageView)team1PlayerView.findViewById(R.id.shirt_circle)).setColorFilter(team1Color);
        ((ImageView)team1PlayerView.findViewById(R.id.shirt_circle_outline)).setColorFilter(team1OutlineColor);
        ((TextView)team1PlayerView.findViewById(R.id.number)).setTextColor(team1NumbersColor);

        team2PlayerView = rootView.findViewById(R.id.top_plater_team2);
        ((ImageView)team2PlayerView.findViewById(R.id.shirt_circle)).setColorFilter(team2Color);
        ((ImageView)team2PlayerView.findViewById(R.id.shirt_circle_outline)).setColorFilter(team2OutlineColor);
        ((TextView)team2PlayerView.findViewById(R.id.number)).setTextColor(team2NumbersColor);

        myAvatarView = rootView.findViewById(R.id.my_avatar);
        secondAvatarView = rootView.findViewById(R.id.second_avatar);

        overallRatingLeftView = rootView.findViewById(R.id.overall_rating_left);
        overallRatingView = rootView.findViewById(R.id.overall_rating);

        chemRatingLeftView = rootView.findViewById(R.id.chem_rating_left);
        chemRatingView = rootView.findViewById(R.id.chem_rating);

        progressBarLeft = rootView.findViewById(R.id.progress_bar_left);
        progressBar = rootView.findViewById(R.id.progress_bar);

        starsContainerLeft = rootView.findViewById(R.id.stars_container_left);
        starsContainer = rootView.findViewById(R.id.stars_container);

        matchNameView = rootView.findViewById(R.id.match_name);
        matchScoreView = rootView.findViewById(R.id.match_score_view);

        secondNameView = rootView.findViewById(R.id.second_name);
        myNameView = rootView.findViewById(R.id.my_name);

        mainView = rootView.findViewById(R.id.main);
        opponentSquadView = rootView.findViewById(R.id.opponent_squad);
        kit1View = rootView.findViewById(R.id.kit_1);
        kit2View = rootView.findViewById(R.id.kit_2);
        // Kits start fully transparent. Only the non-friendly branch of playIntroAnimation fades
        // them in and out again; in friendlies they stay hidden.
        kit1View.setAlpha(0);
        kit2View.setAlpha(0);
        statsContainer = rootView.findViewById(R.id.stats_container);

        // Five star view ids per side, in star order, because setStars passes index + 1 as the
        // star number.
        int[] starIdsLeft = new int[]{
                R.id.star1_left, R.id.star2_left, R.id.star3_left, R.id.star4_left, R.id.star5_left
        };
        int[] starIds = new int[]{
                R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5
        };



        // The home team fills the *_left widgets and the away team fills the unsuffixed ones,
        // matching the my/opponent naming used elsewhere.
        final MatchInfo map = host.getMatchData().home;
        final int overallRating = map.team.getAverageRating();
        final int chemValue = map.team.getChemistrySum();

        overallRatingLeftView.setText(Squad.formatRating(overallRating));
        chemRatingLeftView.setText(String.valueOf(chemValue));

        // The bar receives the raw chemistry sum, so how full it looks depends on the bar's max,
        // not on any scaling done here.
        progressBarLeft.setProgress(chemValue);

        setStars(starsContainerLeft, overallRating, starIdsLeft);

        final MatchInfo map1 = host.getMatchData().away;
        final int overallRating1 = map1.team.getAverageRating();
        final int chemValue1 = map1.team.getChemistrySum();

        overallRatingView.setText(Squad.formatRating(overallRating1));
        chemRatingView.setText(String.valueOf(chemValue1));

        progressBar.setProgress(chemValue1);

        setStars(starsContainer, overallRating1, starIds);

        // Integer rating and chemistry values are widened to float for the shared comparison, so
        // an equal rating such as 80 and 80 leaves both texts white.
        colorComparison(overallRating, overallRating1,
                overallRatingLeftView, overallRatingView);
        colorComparison(chemValue, chemValue1,
                chemRatingLeftView, chemRatingView);

        matchNameView.setText(host.getMatchName());

        // The header name and avatar show only the away team. myAvatarView and secondAvatarView
        // are filled later, in playIntroAnimation.
        setAvatar(activity, matchData.away, avatarView);
        nameView.setText(matchData.away.name);

        secondNameView.setText(matchData.away.name);
        myNameView.setText(matchData.home.name);
        // The home kit comes from the host's getMyKit. The away kit is drawn with showKitInGroup,
        // which also receives the away team's level.
        MyClubFragment.showKit(host.getMyKit(), kit1View, (MainActivity) activity);
        MyClubFragment.showKitInGroup(host.getOpponentKit(), kit2View, (MainActivity) activity, map1.level);

        // Six values per side. Each one feeds a text row below and the matching axis of the radar
        // chart.
        float myDefense = matchData.home.team.getDefenseRating();
        float myPassing = matchData.home.team.getPassingRating();
        float myPhysical = matchData.home.team.getPhysicalRating();
        float myPace = matchData.home.team.getPaceRating();
        float myDribbling = matchData.home.team.getOverallRating();
        float myShooting = matchData.home.team.getShootingRating();

        float opponentDefense = matchData.away.team.getDefenseRating();
        float opponentPassing = matchData.away.team.getPassingRating();
        float opponentPhysical = matchData.away.team.getPhysicalRating();
        float opponentPace = matchData.away.team.getPaceRating();
        float opponentDribbling = matchData.away.team.getOverallRating();
        float opponentShooting = matchData.away.team.getShootingRating();


        // Forces exactly one fractional digit, so 81f prints as 81.0 and 74.36f as 74.4.
        // Separators follow the default locale.
        final DecimalFormat f = new DecimalFormat();
        f.setMaximumFractionDigits(1);
        f.setMinimumFractionDigits(1);

        // Each attribute row has a middle label, a home value on the left and an away value on the
        // right. The rows run PAC, SHO, PAS, DRI, DEF, PHY, which differs from the radar's axis
        // order.
        ViewGroup attribute1 = rootView.findViewById(R.id.attribute1);
        ((TextView) attribute1.findViewById(R.id.middle_text)).setText(activity.getString(R.string.pac));
        TextView leftView1 = attribute1.findViewById(R.id.left_text);
        leftView1.setText(f.format(myPace));
        TextView rightView1 = attribute1.findViewById(R.id.right_text);
        rightView1.setText(f.format(opponentPace));
        colorComparison(myPace, opponentPace, leftView1, rightView1);

        ViewGroup attribute2 = rootView.findViewById(R.id.attribute2);
        ((TextView) attribute2.findViewById(R.id.middle_text)).setText(activity.getString(R.string.sho));
        TextView leftView2 = attribute2.findViewById(R.id.left_text);
        leftView2.setText(f.format(myShooting));
        TextView rightView2 = attribute2.findViewById(R.id.right_text);
        rightView2.setText(f.format(opponentShooting));
        colorComparison(myShooting, opponentShooting, leftView2, rightView2);

        ViewGroup attribute3 = rootView.findViewById(R.id.attribute3);
        ((TextView) attribute3.findViewById(R.id.middle_text)).setText(activity.getString(R.string.pas));
        TextView leftView3 = attribute3.findViewById(R.id.left_text);
        leftView3.setText(f.format(myPassing));
        TextView rightView3 = attribute3.findViewById(R.id.right_text);
        rightView3.setText(f.format(opponentPassing));
        colorComparison(myPassing, opponentPassing, leftView3, rightView3);

        ViewGroup attribute4 = rootView.findViewById(R.id.attribute4);
        ((TextView) attribute4.findViewById(R.id.middle_text)).setText(activity.getString(R.string.dri));
        TextView leftView4 = attribute4.findViewById(R.id.left_text);
        leftView4.setText(f.format(myDribbling));
        TextView rightView4 = attribute4.findViewById(R.id.right_text);
        rightView4.setText(f.format(opponentDribbling));
        colorComparison(myDribbling, opponentDribbling, leftView4, rightView4);

        ViewGroup attribute5 = rootView.findViewById(R.id.attribute5);
        ((TextView) attribute5.findViewById(R.id.middle_text)).setText(activity.getString(R.string.def));
        TextView leftView5 = attribute5.findViewById(R.id.left_text);
        leftView5.setText(f.format(myDefense));
        TextView rightView5 = attribute5.findViewById(R.id.right_text);
        rightView5.setText(f.format(opponentDefense));
        colorComparison(myDefense, opponentDefense, leftView5, rightView5);

        ViewGroup attribute6 = rootView.findViewById(R.id.attribute6);
        ((TextView) attribute6.findViewById(R.id.middle_text)).setText(activity.getString(R.string.phy));
        TextView leftView6 = attribute6.findViewById(R.id.left_text);
        leftView6.setText(f.format(myPhysical));
        TextView rightView6 = attribute6.findViewById(R.id.right_text);
        rightView6.setText(f.format(opponentPhysical));
        colorComparison(myPhysical, opponentPhysical, leftView6, rightView6);

        // The same twelve values are handed to the chart in named pairs; setRadarData reorders
        // them for the axes.
        setupRadarChart(myPace, myShooting, myPassing, myDribbling, myDefense, myPhysical,
                opponentPace, opponentShooting, opponentPassing, opponentDribbling, opponentDefense, opponentPhysical);

        // When the opponent squad holds a card labelled as new, only a long toast is shown. The
        // intro is not started, so nothing in this fragment reaches host.onContinue() on that
        // path.
        if (host.hasNewCard()) {
            ToastMessage.fromResource(activity, R.string.new_card_please_update_the_app, Toast.LENGTH_LONG).show();
        } else {
            // The intro is queued through runOnRootLayout instead of being started inline; it
            // relies on the views and matchData set above.
            runOnRootLayout(() -> playIntroAnimation());
        }
    }

    /**
     * Gives SquadLineupManager.setStarImage each star view with its number from 1 to 5 and the
     * same rating. Which image each star shows is decided there.
     */
    private void setStars(ViewGroup container, int rating, int[] starIds) {
        for (int i = 0; i < starIds.length; i++) {
            ImageView starView = container.findViewById(starIds[i]);
            SquadLineupManager.setStarImage(starView, i + 1, rating);
        }
    }

    /**
     * Sets the chart up for display only: legend and description off, light-grey web lines, touch
     * disabled. It then loads data, starts a 1400 ms ease-in-out animation on both axes, and
     * styles the axes.
     */
    private void setupRadarChart(float myPace, float myShooting, float myPassing, float myDribbling, float myDefense, float myPhysical,
                                 float opponentPace, float opponentShooting, float opponentPassing, float opponentDribbling, float opponentDefense, float opponentPhysical) {
        regularTypeface = ResourcesCompat.getFont(activity, R.font.din_bold);
        boldTypeface = ResourcesCompat.getFont(activity, R.font.din_bold);

        radarChart = rootView.findViewById(R.id.chart1);
        radarChart.getLegend().setEnabled(false);
        radarChart.getDescription().setEnabled(false);

        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.LTGRAY);
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.LTGRAY);
        radarChart.setWebAlpha(100);

        radarChart.setTouchEnabled(false);
        // Turns the whole web by 60 degrees, which moves where the first axis, PHY, sits.
        radarChart.setRotationAngle(60F);

        setRadarData(myPace, myShooting, myPassing, myDribbling, myDefense, myPhysical, opponentPace, opponentShooting, opponentPassing, opponentDribbling, opponentDefense, opponentPhysical);

        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTypeface(boldTypeface);
        xAxis.setTextSize(30f);
        xAxis.setYOffset(5f);
        xAxis.setXOffset(5f);

        // Maps each x index of the radar to a label. attributeLabels must keep the same order as
        // the entries built in setRadarData, or labels and values will not line up.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private final String[] attributeLabels = new String[]{
                    activity.getString(R.string.phy).toUpperCase(),
                    activity.getString(R.string.pas).toUpperCase(),
                    activity.getString(R.string.sho).toUpperCase(),
                    activity.getString(R.string.pac).toUpperCase(),
                    activity.getString(R.string.dri).toUpperCase(),
                    activity.getString(R.string.def).toUpperCase(),
            };

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float index is truncated and wrapped. For example, value 3.0 gives 3 % 6 =
                // 3, which is PAC, matching the fourth entry myPace.
                return attributeLabels[(int) value % attributeLabels.length];
            }
        });
        xAxis.setTextColor(Color.WHITE);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setTypeface(boldTypeface);
        // Six label steps on a fixed radial range of 30 to 90. This puts both teams on the same
        // scale whatever their values, while the labels themselves stay hidden.
        yAxis.setLabelCount(6, false);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(30f);
        yAxis.setAxisMaximum(90f);
        yAxis.setDrawLabels(false);

        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setTypeface(boldTypeface);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);
    }

    /**
     * Builds one six-entry series per team in the order PHY, PAS, SHO, PAC, DRI, DEF, matching the
     * formatter's label array. The series are then bound to radarChart, which setupRadarChart must
     * have assigned first.
     */
    private void setRadarData(float myPace, float myShooting, float myPassing, float myDribbling, float myDefense, float myPhysical,
                              float opponentPace, float opponentShooting, float opponentPassing, float opponentDribbling, float opponentDefense, float opponentPhysical) {

        ArrayList<RadarEntry> entriesMine = new ArrayList<>();
        ArrayList<RadarEntry> entriesOpponent = new ArrayList<>();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        entriesMine.add(new RadarEntry((float) myPhysical));
        entriesMine.add(new RadarEntry((float) myPassing));
        entriesMine.add(new RadarEntry((float) myShooting));
        entriesMine.add(new RadarEntry((float) myPace));
        entriesMine.add(new RadarEntry((float) myDribbling));
        entriesMine.add(new RadarEntry((float) myDefense));

        entriesOpponent.add(new RadarEntry((float) opponentPhysical));
        entriesOpponent.add(new RadarEntry((float) opponentPassing));
        entriesOpponent.add(new RadarEntry((float) opponentShooting));
        entriesOpponent.add(new RadarEntry((float) opponentPace));
        entriesOpponent.add(new RadarEntry((float) opponentDribbling));
        entriesOpponent.add(new RadarEntry((float) opponentDefense));

        // The home series is drawn only as a width-3 outline in team1Color. A fill colour is set,
        // but filling is off and its alpha is 0, so no fill is drawn.
        RadarDataSet set1 = new RadarDataSet(entriesMine, "My team");
        set1.setColor(team1Color);
        set1.setFillColor(Color.rgb(51, 153, 255));
        set1.setDrawFilled(false);
        set1.setFillAlpha(0);
        set1.setLineWidth(3f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        // The away series is built the same way in team2Color, so the two outlines differ only in
        // colour.
        RadarDataSet set2 = new RadarDataSet(entriesOpponent, "Opponent");
        set2.setColor(team2Color);
        set2.setFillColor(Color.rgb(121, 162, 175));
        set2.setDrawFilled(false);
        set2.setFillAlpha(0);
        set2.setLineWidth(3f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        ArrayList<RadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        RadarData data = new RadarData(dataSets);
        data.setValueTypeface(boldTypeface);
        data.setValueTextSize(8f);
        // Values are not drawn, so the typeface, size and colour set around this line take effect
        // only if value drawing is turned on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        // invalidate() requests a redraw with the new data; the animateXY call that follows
        // replays it from the start.
        radarChart.setData(data);
        radarChart.invalidate();
    }

    /**
     * Everything the fragment needs from its owner: match name and teams, both kits, the new-card
     * and friendly flags, and onContinue, which the intro calls when it ends.
     */
    public interface MatchStartHost {

        String getMatchName();

        MatchTeams getMatchData();

        CustomKit getMyKit();

        boolean hasNewCard();

        boolean isFriendly();

        CustomKit getOpponentKit();

        void onContinue();
    }

    /**
     * This is the only place host is set, so every instance that reaches setUpContent should come
     * from here.
     */
    public static MatchStartFragment newInstance(MatchStartHost host) {
        MatchStartFragment fragment = new MatchStartFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Fills the two small avatars, builds and animates the away lineup, then runs a 4500 ms
     * sequence. Name and squad fade in over 1500 ms, wait 1500 ms, then fade out over 1500 ms.
     */
    public void playIntroAnimation() {

        setAvatar(activity, matchData.home, myAvatarView);
        setAvatar(activity, matchData.away, secondAvatarView);

        MatchInfo teamData = matchData.away;
        // The lineup is built from the away team's formation into mainView, with a per-player
        // callback that does nothing and the remaining handlers null.
        SquadLineupManager lineupManager = new SquadLineupManager(activity, mainView, teamData.team.getFormation().name,
                SquadShieldType.MY_SQUAD, false, teamData.team, playerView -> {
        }, null, null, null);

        // Made transparent before the lineup animation starts, so set1 can fade it in from 0.
        opponentSquadView.setAlpha(0);
        lineupManager.startAnimation();

        AnimatorSet set1 = new AnimatorSet();
        Animator animator1 = ObjectAnimator.ofFloat(opponentNameContainer, "alpha", 0f, 1f);
        Animator animator2 = ObjectAnimator.ofFloat(opponentSquadView, "alpha", 0f, 1f);
        set1.setDuration(1500L);
        set1.playTogether(animator1, animator2);

        AnimatorSet set2 = new AnimatorSet();
        Animator animatorToTransparent1 = ObjectAnimator.ofFloat(opponentNameContainer, "alpha", 1f, 0f);
        Animator animatorToTransparent2 = ObjectAnimator.ofFloat(opponentSquadView, "alpha", 1f, 0f);
        // Within the sequence this delay holds the fully visible opponent on screen for 1500 ms
        // before the fade-out.
        set2.setStartDelay(1500L);
        set2.setDuration(1500L);
        set2.playTogether(animatorToTransparent1, animatorToTransparent2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(set1, set2);

        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Friendly matches skip the kit and score flash and continue immediately. Both
                // hand-offs are guarded by isActive(), so onContinue runs only when that check
                // passes once the animation has finished.
                if (host.isFriendly()) {
                    if (isActive()) {
                        host.onContinue();
                    }
                } else {
                    // The score view fades in over 1000 ms. The kits start 500 ms later and also
                    // take 1000 ms, so wrappingSet ends at 1500 ms. set3 then waits 1000 ms and
                    // fades all three out over 1000 ms, for 3500 ms in total before onContinue.
                    final Animator matchScoreFadeIn = AnimationHelper.fadeIn(matchScoreView, 1000);
                    final AnimatorSet showTeamsSet = new AnimatorSet();
                    showTeamsSet.setStartDelay(500);
                    showTeamsSet.playTogether(AnimationHelper.fadeIn(kit1View, 1000),
                            AnimationHelper.fadeIn(kit2View, 1000));
                    final AnimatorSet wrappingSet = new AnimatorSet();
                    wrappingSet.playTogether(matchScoreFadeIn, showTeamsSet);

                    Animator fadeOut = AnimationHelper.fadeOut(kit1View, 1000);
                    Animator fadeOut2 = AnimationHelper.fadeOut(kit2View, 1000);
                    Animator fadeOut3 = AnimationHelper.fadeOut(matchScoreView, 1000);

                    AnimatorSet set3 = new AnimatorSet();
                    set3.setStartDelay(1000);
                    set3.playTogether(fadeOut, fadeOut2, fadeOut3);

                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.addListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (isActive()) {
                                host.onContinue();
                            }
                        }
                    });
                    animatorSet.playSequentially(wrappingSet, set3);

                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Static, so it needs no fragment state; it also serves the header avatar in setUpContent.
     */
    public static void setAvatar(Activity activity, MatchInfo team, ImageView imageView) {
        final UiHelper uiHelper = new UiHelper(activity);
        final int level = team.level;
        // A negative level selects a flag, otherwise a crest is shown
        if (level < 0) {
            // The level is negated to get the flag index, so level -4 gives flag 4. Flags are
            // shrunk to 80%, while level 0 and above go straight to getHerbDrawable.
            imageView.setImageDrawable(uiHelper.getFlagDrawable(-level));
            imageView.setScaleX(0.8f);
            imageView.setScaleY(0.8f);
        } else {
            imageView.setImageDrawable(uiHelper.getHerbDrawable(level));
        }
    }

}
