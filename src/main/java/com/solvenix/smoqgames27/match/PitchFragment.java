/*
 * Runs the on-screen presentation of one simulated match: a header with both teams' ratings,
 * chemistry, stars and avatars, a pitch with the players in formation, an event board for each
 * match event, goal replays, a penalty-shootout strip and a full-time result. The match supplies
 * all data through the MatchData interface, set by newInstance before the fragment is shown.
 * setUpContent binds the views and builds the kickoff layout; the other public methods read those
 * views, so they must not run before it. Event methods report completion through
 * MatchPresenter.ResultCallback or a Runnable once their animations end. The shared fastForward
 * flag, set by pause and cleared by resume, shortens most animations to zero length.
 */
package com.solvenix.smoqgames27.match;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.smoqgames27.simulation.engine.MatchEventType;
import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;
import com.smoqgames.smoq27.R;

import match.MatchEvent;
import match.ScheduledEvent;
import app.formation.FieldPosition;
import app.formation.Formation;
import app.formation.FormationRegistry;
import app.formation.SquadLineupManager;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.CardViewBinder;
import app.goals.FixedInterpolator;
import app.goals.GoalScript;
import app.goals.MatchGoalCatalog;
import app.goals.PenaltyAnimator;
import app.squad.Squad;
import app.tournament.MatchResult;
import app.ui.AnimatorEndListener;
import app.util.UiHelper;
import tally.Tally;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * matchData comes only from newInstance, and onStop releases it on every stop, so the same
 * MatchData may receive release more than once over the fragment's life.
 */
public class PitchFragment extends BaseFragment {


    /**
     * Created in setUpContent and used by showMatchEvent to draw the side's badge, so events can
     * only be shown after setup.
     */
    private UiHelper kitHelper;

    /**
     * Kit colours for the two top player markers, resolved in setUpContent from colour resources
     * through UiHelper.getDrawableCompat and applied as colour filters and text colours.
     */
    int team1ShirtColor;

    int team2ShirtColor;

    int team1OutlineColor;

    int team2OutlineColor;

    int team1NumbersColor;

    int team2NumbersColor;


    /**
     * When true, the event board and goal flash run with zero durations, and a goal replay is set
     * up and redrawn instead of played.
     */
    private boolean fastForward = false;

    /**
     * Set only by newInstance; a fragment the framework recreates has none, and setUpContent then
     * returns early.
     */
    MatchData matchData;
    /**
     * The goal replay that is playing right now, so pause can stop it; it stays null in
     * fast-forward mode, where replays are never started.
     */
    private PenaltyAnimator currentPlayback;

    private MatchTeams teams;
    private ImageView myAvatar;
    private ImageView secondAvatar;
    private TextView myOverallView;
    private TextView opponentOverallView;
    private ProgressBar myProgressBar;
    private ViewGroup myStarsContainer;
    private TextView myChemView;
    private TextView opponentChemView;
    private ProgressBar opponentProgressBar;
    private ViewGroup opponentStarsContainer;
    private TextView matchNameView;
    private TextView secondNameView;
    private TextView myNameView;
    private TextView minuteView;
    private TextView scoreView;
    private TextView eventScoreView;
    private ViewGroup pitchView;

    private ViewGroup homeTopPlayer;
    private ViewGroup awayTopPlayer;

    /**
     * Row 0 holds the home shootout cells and row 1 the away cells, five each; getPenaltyView
     * takes a 1-based cell index into a row.
     */
    private int[][] penaltyIds = new int[][]{{R.id.penalty_1, R.id.penalty_2, R.id.penalty_3, R.id.penalty_4, R.id.penalty_5},
            {R.id.penalty2_1, R.id.penalty2_2, R.id.penalty2_3, R.id.penalty2_4, R.id.penalty2_5}};


    /**
     * Builds a kickoff layout with the ball on the centre spot (0.5, 0.5) and each side's players
     * in their formation spots. With secondHalf set, the halves are swapped and the available
     * players are taken at minute 45 instead of 0. The returned animator has no completion
     * callback; the caller only calls setup() on it.
     */
    private PenaltyAnimator createPlayback(boolean secondHalf) {
        MatchInfo teamSettingsA = matchData.getTeams().home;
        // Boxed Integer arrays, so Arrays.asList below returns List<Integer> rather than a list
        // holding a single int[].
        Integer[] matches = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
        Integer[] ranks = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};

        MatchInfo teamSettingsB = matchData.getTeams().away;
        List<FixedInterpolator> playerPositionsInterpolators = buildPlayerPositions(teamSettingsA, secondHalf, true);
        List<FixedInterpolator> opponentPositionsInterpolators = buildPlayerPositions(teamSettingsB, secondHalf, false);

        List<Integer> ranksList = Arrays.asList(ranks);
        List<Integer> matchesArray = Arrays.asList(matches);

        // Raw lists of the players on the pitch at the given minute, with no event to filter by;
        // findMatchingSlots then turns them into squad slot indexes.
        List homePositions = matchData.getFormation().getAvailablePlayers(true, null, secondHalf ? 45 : 0);
        List awayPositions = matchData.getFormation().getAvailablePlayers(false, null, secondHalf ? 45 : 0);

        List<Integer> homePlayerIndexes = teamSettingsA.team.findMatchingSlots(homePositions);
        List<Integer> awayPlayerIndexes = teamSettingsB.team.findMatchingSlots(awayPositions);

        // The slot indexes become shirt numbers for the GoalScript, while the raw indexes go to
        // the PenaltyAnimator itself.
        List<Integer> homePlayerNumbers = assignUniqueNumbers(homePlayerIndexes);
        List<Integer> awayPlayerNumbers = assignUniqueNumbers(awayPlayerIndexes);

        GoalScript penaltyKickScript = new GoalScript(1, new FixedInterpolator(0.5f, 0.5f), playerPositionsInterpolators, opponentPositionsInterpolators, ranksList, matchesArray, homePlayerNumbers, awayPlayerNumbers, -1, -1);

        // Flags and -1 values differ from the goal replay built in showMatchEvent; here the home
        // side is passed as true and the callback is null.
        return new PenaltyAnimator(activity, rootView, penaltyKickScript, true, false, false, -1, -1, homePlayerIndexes, awayPlayerIndexes, null);
    }


    /**
     * Turns formation percentages (0–100) into pitch fractions (0–1). x is used directly. y is
     * squeezed into one half of the pitch, so both teams fit on the same field.
     */
    private List<FixedInterpolator> buildPlayerPositions(MatchInfo teamData, boolean secondHalf, boolean home) {

        // The formation is looked up in FormationRegistry by the squad formation's name, so the
        // registered positions are used.
        Formation formation = FormationRegistry.find(teamData.team.getFormation().name);
        List<FixedInterpolator> positions = new ArrayList<>();
        List<FieldPosition> fieldPositions = formation.getPositions();
        for (FieldPosition position : fieldPositions) {

            float x = ((float) position.x / 100f);

            // each team occupies its own half; the halves swap after half time
            float y;
            // Example with position.y = 40: a home player in the first half gets 0.4 / 2 + 0.5 =
            // 0.7, and an away player gets 0.5 − 0.2 = 0.3. In the second half the two values
            // trade places.
            if ((home && !secondHalf) || (!home && secondHalf)) {
                y = ((((float) position.y / 100f)) / 2f) + 0.5f;
            } else {
                y = (0.5f - ((float) position.y / 100f) / 2f);
            }


            positions.add(new FixedInterpolator(x, y));
        }
        return positions;
    }

    // number 1 is replaced by the first number from 2 to 11 that is not already in the list
    private List<Integer> assignUniqueNumbers(List<Integer> playerIndexes) {
        List<Integer> homePlayerNumbers = new ArrayList<>();
        for (int i = 0; i < playerIndexes.size(); i++) {
            int player = playerIndexes.get(i);
            // Example: for indexes [1, 2, 3] the 1 becomes 4, giving [4, 2, 3]. A second 1 in the
            // same list gets the same replacement. At least one of 2–11 must be missing from the
            // list, or allNumbers stays empty and get(0) throws.
            if (player == 1) {
                List<Integer> allNumbers = new ArrayList<>();
                // j runs 1–10, so the candidates j + 1 cover 2–11 in ascending order, and the
                // smallest free number wins.
                for (int j = 1; j < 11; j++) {
                    if (!playerIndexes.contains(j + 1)) {
                        allNumbers.add(j + 1);
                    }
                }
                homePlayerNumbers.add(allNumbers.get(0));
            } else {
                homePlayerNumbers.add(player);
            }
        }
        return homePlayerNumbers;
    }

    /**
     * Star i + 1 (1-based) is passed with the team rating to SquadLineupManager.setStarImage,
     * which picks that star's image.
     */
    private void setStarsRating(ViewGroup teamRating, int rating, int[] starIds) {
        for (int i = 0; i < starIds.length; i++) {
            ImageView starView = (ImageView) teamRating.findViewById(starIds[i]);
            SquadLineupManager.setStarImage(starView, i + 1, rating);
        }
    }

    /**
     * The only path that sets matchData.
     */
    public static PitchFragment newInstance(MatchData matchData) {
        PitchFragment pitchFragment = new PitchFragment();
        pitchFragment.matchData = matchData;
        return pitchFragment;
    }

    /**
     * The first argument picks the team row and the second the 1-based cell, matching
     * getPenaltyView's order.
     */
    private void hidePenaltyCell(int index, int winnerIndex) {
        TextView textView = getPenaltyView(index, winnerIndex);
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the event board for the side that caused the event, fades it in over 500 ms, holds it
     * 1500 ms and fades it out over 500 ms. Afterwards it chooses a follow-up by event type: an
     * own goal reports true, a goal or failed goal plays a replay that reports false when it ends,
     * and any other event reports false once the board has gone. For INTERACTIVE_SITUATION the
     * board animation is not started here, so none of these listeners run from this method.
     */
    private void showMatchEvent(MatchEvent matchEvent, MatchPresenter.ResultCallback callback) {
        boolean fullStop = matchEvent.type == MatchEventType.HALFTIME;


        // Wraps the event with the current minute; below, it is only read back through getEvent().
        final ScheduledEvent eventToDisplay = new ScheduledEvent(matchEvent, this.getMinute(), fullStop);

        final ViewGroup matchEventBoardContainer = (ViewGroup) this.rootView.findViewById(R.id.match_event_board_container);
        final ViewGroup matchEventBoard = (ViewGroup) matchEventBoardContainer.findViewById(R.id.match_event_board);

        final TextView eventNameTextView = (TextView) matchEventBoard.findViewById(R.id.event_name);
        // Each board element has a home and an opponent variant; the event's side picks which one
        // gets filled.
        TextView playerNameTextView = matchEvent.home ? (TextView) matchEventBoard.findViewById(R.id.player_name) : (TextView) matchEventBoard.findViewById(R.id.player_name_opponent);
        ImageView badgeImageView = matchEvent.home ? (ImageView) matchEventBoard.findViewById(R.id.player_badge) : (ImageView) matchEventBoard.findViewById(R.id.player_badge_opponent);
        ViewGroup cardView = matchEvent.home ? (ViewGroup) matchEventBoard.findViewById(R.id.card_view) : (ViewGroup) matchEventBoard.findViewById(R.id.card_view_opponent);

        ImageView eventImage = matchEvent.home ? (ImageView) matchEventBoard.findViewById(R.id.event_image) : (ImageView) matchEventBoard.findViewById(R.id.event_image_opponent);


        // INVISIBLE rather than GONE keeps both variants' space in the layout, so the board does
        // not shift between home and away events.
        if (matchEvent.home) {
            //card_view, event_image
            matchEventBoard.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            matchEventBoard.findViewById(R.id.event_image).setVisibility(View.VISIBLE);
            matchEventBoard.findViewById(R.id.card_view_opponent).setVisibility(View.INVISIBLE);
            matchEventBoard.findViewById(R.id.event_image_opponent).setVisibility(View.INVISIBLE);

            matchEventBoard.findViewById(R.id.player_name).setVisibility(View.VISIBLE);
            matchEventBoard.findViewById(R.id.player_badge).setVisibility(View.VISIBLE);
            matchEventBoard.findViewById(R.id.player_name_opponent).setVisibility(View.INVISIBLE);
            matchEventBoard.findViewById(R.id.player_badge_opponent).setVisibility(View.INVISIBLE);


        } else {
            matchEventBoard.findViewById(R.id.card_view).setVisibility(View.INVISIBLE);
            matchEventBoard.findViewById(R.id.event_image).setVisibility(View.INVISIBLE);
            matchEventBoard.findViewById(R.id.card_view_opponent).setVisibility(View.VISIBLE);
            matchEventBoard.findViewById(R.id.event_image_opponent).setVisibility(View.VISIBLE);

            matchEventBoard.findViewById(R.id.player_name).setVisibility(View.INVISIBLE);
            matchEventBoard.findViewById(R.id.player_badge).setVisibility(View.INVISIBLE);
            matchEventBoard.findViewById(R.id.player_name_opponent).setVisibility(View.VISIBLE);
            matchEventBoard.findViewById(R.id.player_badge_opponent).setVisibility(View.VISIBLE);
        }

        if (matchEvent.type != MatchEventType.HALFTIME) {
            if (matchEvent.type == MatchEventType.YELLOW_CARD) {

                // A YELLOW_CARD event with secondYellow set shows the combined red-yellow icon and the
                // red-card text. Otherwise it shows the type's own icon and the yellow-card text.
                int resId = eventToDisplay.getEvent().type == MatchEventType.YELLOW_CARD && eventToDisplay.getEvent().secondYellow ?
                        R.drawable.redyellow : eventToDisplay.getEvent().type.getResId();

                // Uses the same secondYellow test as the icon, so icon and text always agree.
                int textId = eventToDisplay.getEvent().type == MatchEventType.YELLOW_CARD && eventToDisplay.getEvent().secondYellow ?
                        R.string.red_card : R.string.yellow_card;

                eventImage.setImageResource(resId);
                eventNameTextView.setText(textId);
            } else if (matchEvent.type == MatchEventType.GOAL || matchEvent.type == MatchEventType.FAILED_GOAL) {
                // Both goals and failed goals take their label from the goal type. Own goals use a
                // fixed icon, and every other goal type uses its own icon.
                eventNameTextView.setText(activity.getString(eventToDisplay.getEvent().goalType.getTextResId()));
                if (matchEvent.goalType == MatchGoalType.OWN_GOAL) {
                    eventImage.setImageResource(R.drawable.goal_icon_situation_own_goal);
                } else {
                    eventImage.setImageResource(matchEvent.goalType.getResId());
                }
            } else {
                eventNameTextView.setText(activity.getString(eventToDisplay.getEvent().type.getTextResId()));
                eventImage.setImageResource(matchEvent.type.getResId());
            }
        } else {
            // A HALFTIME event at minute 90 is shown as the start of extra time; at any other
            // minute it uses the type's own label. Setting resource 0 clears the icon.
            if (getMinute() == 90) {
                eventNameTextView.setText(activity.getString(R.string.extra_time));
            } else {
                eventNameTextView.setText(activity.getString(eventToDisplay.getEvent().type.getTextResId()));
            }
            eventImage.setImageResource(0);
        }


        // Player events show the player's card, badge and team name. A HALFTIME event hides them
        // and shows the current score instead, for example "2:1".
        if (matchEvent.type != MatchEventType.HALFTIME) {
            cardView.setVisibility(View.VISIBLE);
            badgeImageView.setVisibility(View.VISIBLE);
            playerNameTextView.setVisibility(View.VISIBLE);

            CardViewBinder.bindSbCard(activity, matchEvent.player, cardView, false);
            badgeImageView.setImageDrawable(kitHelper.getHerbOrFlagDrawable((matchEvent.home ? teams.home.level : teams.away.level)));
            playerNameTextView.setText(matchEvent.home ? teams.home.name : teams.away.name);
            eventScoreView.setVisibility(View.INVISIBLE);

        } else {
            cardView.setVisibility(View.INVISIBLE);
            badgeImageView.setVisibility(View.INVISIBLE);
            playerNameTextView.setVisibility(View.INVISIBLE);
            eventScoreView.setVisibility(View.VISIBLE);

            MatchResult score = matchData.getScore();
            eventScoreView.setText(score.scoreA + ":" + score.scoreB);
        }

        // Normal timing is 500 ms in, a 1500 ms hold after the fade-in ends, then 500 ms out, so
        // listeners on the whole set fire after about 2.5 s.
        Animator alphaInAnimation = ObjectAnimator.ofFloat(matchEventBoardContainer, "alpha", 0f, 1f);
        alphaInAnimation.setDuration(fastForward ? 0 : 500);

        Animator alphaOutAnimation = ObjectAnimator.ofFloat(matchEventBoardContainer, "alpha", 1f, 0f);
        alphaOutAnimation.setStartDelay(fastForward ? 0 : 1500);
        alphaOutAnimation.setDuration(fastForward ? 0 : 500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(alphaInAnimation, alphaOutAnimation);

        if (matchEvent.type != MatchEventType.INTERACTIVE_SITUATION) {
            animatorSet.start();
        }

        // At half time, the second-half kickoff layout is placed while the board is fully visible,
        // behind it.
        if (matchEvent.type == MatchEventType.HALFTIME) {
            alphaInAnimation.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    createPlayback(true).setup();
                }
            });
        }


        // An own goal plays no replay: the crowd sound plays straight away if the fragment can
        // interact, and the callback gets true after the board fades out.
        if (matchEvent.type == MatchEventType.GOAL && matchEvent.goalType == MatchGoalType.OWN_GOAL) {
            if (isReadyToInteract()) {
                playSound(R.raw.goal_crowd);
            }

            animatorSet.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    callback.onResult(true);
                }
            });

        } else if (matchEvent.type == MatchEventType.GOAL || matchEvent.type == MatchEventType.FAILED_GOAL) {
            boolean failed = matchEvent.type == MatchEventType.FAILED_GOAL;

            // Seeding with the match seed plus minute × 1000 makes the replay the same every time
            // for a given match minute; for example seed 7 at minute 23 gives 23007. The same
            // Random later supplies the nextBoolean passed to PenaltyAnimator.
            Random random = new Random(matchData.getSeed() + matchData.getMinute() * 1000);

            final GoalScript goalScript = MatchGoalCatalog.INSTANCE.createGoal(activity, matchEvent.goalType, random, failed);

            // Unlike the kickoff layout, these lists are filtered by the event, with no minute
            // given.
            List homePositions = matchData.getFormation().getAvailablePlayers(true, matchEvent, null);
            List awayPositions = matchData.getFormation().getAvailablePlayers(false, matchEvent, null);

            Squad teamA = matchData.getTeams().home.team;
            Squad teamB = matchData.getTeams().away.team;

            // Scans the acting side's 11 slots for the event player's base id and stores 11 −
            // slot, so slot 0 gives 11 and slot 10 gives 1. If two slots match, the later one
            // wins, and if none matches the value stays −1.
            int gkPlayerId = -1;
            for (int i = 0; i < 11; i++) {
                if ((matchEvent.home ? teamA.getPlayer(i) : teamB.getPlayer(i)).getBaseId() == matchEvent.player.getBaseId()) {
                    gkPlayerId = 11 - i;
                }
            }


            List<Integer> homePlayerIndexes = matchData.getTeams().home.team.findMatchingSlots(homePositions);
            List<Integer> awayPlayerIndexes = matchData.getTeams().away.team.findMatchingSlots(awayPositions);

            // True for minutes 46–90 and after 105. For example, minute 60 gives true and minute
            // 100 gives false.
            boolean extraTime = (getMinute() > 45 && getMinute() <= 90) || getMinute() > 105;

            // When the replay finishes, a scored goal plays the crowd sound if interaction is
            // allowed, and then the callback gets false in both cases.
            final PenaltyAnimator penaltyKickAnimator = new PenaltyAnimator(activity, rootView, goalScript, matchEvent.home, random.nextBoolean(), extraTime, gkPlayerId, -1, homePlayerIndexes, awayPlayerIndexes, () -> {
                if (!failed) {
                    if (isReadyToInteract()) {
                        playSound(R.raw.goal_crowd);
                    }
                }

                callback.onResult(false);
            });

            // Setting up on fade-in draws the replay's starting frame while the board still covers
            // the pitch.
            alphaInAnimation.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    penaltyKickAnimator.setup();
                }
            });

            // Once the whole board sequence ends, the replay is either started or, in fast-forward
            // mode, only placed and redrawn. Only a started replay is recorded for pause to stop.
            animatorSet.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {


                    if (fastForward) {
                        penaltyKickAnimator.setup();
                        penaltyKickAnimator.redraw();
                    } else {
                        penaltyKickAnimator.start();
                        currentPlayback = penaltyKickAnimator;
                    }
                }
            });


        } else {
            // Every other event type, except INTERACTIVE_SITUATION, whose board never starts,
            // reports false after the board fades out.
            animatorSet.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    callback.onResult(false);
                }
            });
        }
    }

    /**
     * Used once more than five shootout rounds have been taken. It slides every cell one slot to
     * the left over 1 s, then resets the offsets and relabels the cells. Cells 1–4 show rounds
     * rounds − 3 to rounds, read from the shootout tally, and cell 5 is hidden so the next kick
     * lands there. Example: after round 5, the cells show rounds 2, 3, 4 and 5, with cell 5 empty.
     */
    private void slidePenaltyRow(final int rounds) {
        List<Animator> animatorList = new ArrayList<>();

        for (int b = 0; b < 2; b++) {
            int move = 0;

            // Each cell from 2 to 5 moves left by its gap to the previous cell. move keeps the
            // last gap (cell 4 to cell 5), which cell 1 then uses to slide out of view.
            for (int i = 1; i < 5; i++) {
                TextView view1 = getPenaltyView(b, i);
                TextView view2 = getPenaltyView(b, i + 1);

                int translation = (int) (view2.getX() - view1.getX());
                move = translation;
                animatorList.add(ObjectAnimator.ofFloat(view2, "translationX", -translation));
            }

            TextView view = getPenaltyView(b, 1);
            animatorList.add(ObjectAnimator.ofFloat(view, "translationX", -move));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(1000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                for (int b = 0; b < 2; b++) {
                    for (int i = 1; i < 5; i++) {
                        TextView view = getPenaltyView(b, i);
                        view.setTranslationX(0);
                        // round = rounds + i − 4, so cell i shows the round that was i − 4 rounds
                        // back from the latest one.
                        int round = rounds + i - 4;
                        setPenaltyCell(b, matchData.getPenaltyShootout().getResult(b, round), i, round);
                    }

                    TextView view = getPenaltyView(b, 5);
                    view.setTranslationX(0);
                    hidePenaltyCell(b, 5);
                }
            }
        });
    }

    /**
     * Penalties take precedence as soon as either side has one. Next comes a two-line form when
     * both nextA and nextB are set; for example, score 1:0 with next values 2:2 shows "1:0" over
     * "(3:2)". Otherwise the plain score is shown.
     */
    private void updateScore(MatchResult score) {
        if (score.penaltiesA > 0 || score.penaltiesB > 0) {
            scoreView.setText(score.penaltiesA + ":" + score.penaltiesB);
        } else if (score.nextA != null && score.nextB != null) {
            scoreView.setText(score.scoreA + ":" + score.scoreB + "\n(" + (score.scoreA + score.nextA) + ":" + (score.scoreB + score.nextB) + ")");
        } else {
            scoreView.setText(score.scoreA + ":" + score.scoreB);
        }
    }

    /**
     * The selected state marks a scored kick, and the text is the round number, which can exceed 5
     * once the row has slid.
     */
    private void setPenaltyCell(int team, boolean result, int index, int i) {
        TextView penaltyView = getPenaltyView(team, index);
        penaltyView.setSelected(result);
        penaltyView.setVisibility(View.VISIBLE);
        penaltyView.setText(String.valueOf(i));
    }

    /**
     * index runs 1–5 and is shifted to the array's 0-based positions.
     */
    private TextView getPenaltyView(int team, int index) {
        return (TextView) rootView.findViewById(penaltyIds[team][index - 1]);
    }

    public int getMinute() {
        return matchData.getMinute();
    }

    /**
     * Hides every player element and shows the result from the home side's point of view, using
     * scores with any next values added. Home wins on more goals, or on equal goals with more
     * penalties. The home side loses on fewer goals, or on equal goals with fewer penalties.
     * Anything else is a draw.
     */
    public void showFullTimeResult(final Runnable callback) {
        final ViewGroup matchEventBoardContainer = (ViewGroup) this.rootView.findViewById(R.id.match_event_board_container);
        final ViewGroup matchEventBoard = (ViewGroup) matchEventBoardContainer.findViewById(R.id.match_event_board);

        matchEventBoard.findViewById(R.id.card_view).setVisibility(View.INVISIBLE);
        matchEventBoard.findViewById(R.id.event_image).setVisibility(View.INVISIBLE);
        matchEventBoard.findViewById(R.id.card_view_opponent).setVisibility(View.INVISIBLE);
        matchEventBoard.findViewById(R.id.event_image_opponent).setVisibility(View.INVISIBLE);
        matchEventBoard.findViewById(R.id.player_name).setVisibility(View.INVISIBLE);
        matchEventBoard.findViewById(R.id.player_badge).setVisibility(View.INVISIBLE);
        matchEventBoard.findViewById(R.id.player_name_opponent).setVisibility(View.INVISIBLE);
        matchEventBoard.findViewById(R.id.player_badge_opponent).setVisibility(View.INVISIBLE);

        MatchResult score = matchData.getScore();
        int penaltiesA = score.penaltiesA;
        int penaltiesB = score.penaltiesB;

        int a = score.scoreA + (score.nextA != null ? score.nextA : 0);
        int b = score.scoreB + (score.nextB != null ? score.nextB : 0);

        // Example: totals 1:1 with penalties 4:3 give the winner text and the score "(4)1:1(3)".
        String resultText = a > b || (a == b && penaltiesA > penaltiesB) ? activity.getString(R.string.winner) :
                a < b || (a == b && penaltiesA < penaltiesB) ? activity.getString(R.string.match_end) :
                        activity.getString(R.string.draw);

        final TextView eventNameTextView = (TextView) matchEventBoard.findViewById(R.id.event_name);
        eventNameTextView.setText(resultText);

        eventScoreView.setVisibility(View.VISIBLE);
        if (penaltiesA > 0 || penaltiesB > 0) {
            eventScoreView.setText("(" + penaltiesA + ")" + a + ":" + b + "(" + penaltiesB + ")");
        } else {

            eventScoreView.setText(a + ":" + b);
        }

        Animator alphaInAnimation = ObjectAnimator.ofFloat(matchEventBoardContainer, "alpha", 0f, 1f);
        alphaInAnimation.setDuration(1000);

        // Animating alpha from 1 to 1 changes nothing visible, so the board stays shown. With its
        // 2 s delay and 1 s length it only holds, and the callback fires about 4 s after start.
        Animator alphaOutAnimation = ObjectAnimator.ofFloat(matchEventBoardContainer, "alpha", 1f, 1f);
        alphaOutAnimation.setStartDelay(2000);
        alphaOutAnimation.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(alphaInAnimation, alphaOutAnimation);
        animatorSet.start();
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                callback.run();
            }
        });
    }

    /**
     * b is the kicking side's row, and i its number of rounds so far. Example: the home side's
     * sixth kick goes into cell min(6, 5) = 5, labelled 6.
     */
    public void updatePenaltyKick(boolean home, boolean goal, Tally tally) {
        int b = home ? 0 : 1;
        int i = tally.getRounds(b);
        setPenaltyCell(b, goal, Math.min(i, 5), i);

        // The row slides only when both sides have taken the same number of kicks, that number is
        // at least 5, and the shootout is not yet decided.
        if (i == tally.getRounds(home ? 1 : 0) && i >= 5 && !tally.isDecided()) {
            // A slide after an undecided round of five or more makes room for the next pair of
            // kicks.
            slidePenaltyRow(i);
        }
    }

    public void onScoreChanged(MatchResult score) {
        updateScore(score);
    }

    /**
     * Stopping the current replay means its completion callback may not run; later events run at
     * zero duration until resume.
     */
    public void pause() {
        fastForward = true;
        if (this.currentPlayback != null) {
            this.currentPlayback.stop();
            this.currentPlayback = null;
        }
    }

    public void resume() {
        fastForward = false;
    }

    /**
     * Wraps the caller's callback. For any GOAL event, or when the event reports true, a big goal
     * image for the scoring side first scales and fades in over 1 s, holds for 1 s and fades out
     * over 0.5 s, and the result is passed on only after that. Substitutions skip the board and
     * report false at once.
     */
    public void playMatchEvent(int minute, MatchEvent matchEvent, final MatchPresenter.ResultCallback callback) {
        final PitchFragment self = this;
        MatchPresenter.ResultCallback r = new MatchPresenter.ResultCallback() {
            @Override
            public void onResult(final boolean value) {
                if (matchEvent.type == MatchEventType.GOAL || value) {
                    ImageView imageView = (ImageView) self.rootView.findViewById(R.id.goalImage);

                    if (matchEvent.home) {
                        imageView.setImageResource(R.drawable.goal_event_big);
                    } else {
                        imageView.setImageResource(R.drawable.goal_event_big_opponent);
                    }

                    AnimatorSet showAnimation = new AnimatorSet();
                    showAnimation.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f), ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f));
                    showAnimation.setDuration(self.fastForward ? 0 : 1000);

                    AnimatorSet hideAnimation = new AnimatorSet();
                    hideAnimation.playTogether(ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f));
                    hideAnimation.setStartDelay(self.fastForward ? 0 : 1000);
                    hideAnimation.setDuration(self.fastForward ? 0 : 500);

                    AnimatorSet bothAnimation = new AnimatorSet();
                    bothAnimation.playSequentially(showAnimation, hideAnimation);
                    bothAnimation.addListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onResult(value);
                        }
                    });
                    bothAnimation.start();
                } else {
                    callback.onResult(value);
                }
            }
        };

        if (matchEvent.type != MatchEventType.SUBSTITUTION) {
            showMatchEvent(matchEvent, r);
        } else {
            callback.onResult(false);
        }
    }

    /**
     * The minute label stops at 120. Minute 121 resets the main score to "0:0" for the shootout
     * count, and any minute above 120 shows the penalty strip.
     */
    public void updateMinute(int minute) {
        if (minute < 121) {
            minuteView.setText(minute + "'");
        }

        if (minute == 121) {
            scoreView.setText("0:0");
        }

        if (minute > 120) {
            this.rootView.findViewById(R.id.penalty_layout).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // hostActivity is stored here because setUpContent reads resources from it, so the view
        // must be created before setup.
        hostActivity = (MainActivity) getActivity();

        return (ViewGroup) inflater.inflate(R.layout.fragment_pitch, container, false);
    }

    private MainActivity hostActivity;

    /**
     * The null check covers a recreated fragment, which never received match data.
     */
    @Override
    public void onStop() {
        if (this.matchData != null) {
            this.matchData.release();
        }
        super.onStop();
    }

    @Override
    protected void setUpContent() {
        // A pitch recreated by the framework has no match, so there is nothing to show.
        if (this.matchData == null) {
            return;
        }
        // Resolves the kit colours and binds the header. It then shows both squads' average
        // rating, chemistry sum and stars.
        this.teams = this.matchData.getTeams();
        team1ShirtColor = UiHelper.getDrawableCompat(hostActivity.getResources(), R.color.shirt1Color);
        team2ShirtColor = UiHelper.getDrawableCompat(hostActivity.getResources(), R.color.shirt2Color);
        team1OutlineColor = UiHelper.getDrawableCompat(hostActivity.getResources(), R.color.shirt1OutlineColor);
        team2OutlineColor = UiHelper.getDrawableCompat(hostActivity.getResources(), R.color.shirt2OutlineColor);
        team1NumbersColor = UiHelper.getDrawableCompat(hostActivity.getResources(), R.color.shirt1NumbersColor);
        team2NumbersColor = UiHelper.getDrawableCompat(hostActivity.getResources(), R.color.shirt2NumbersColor);

        ViewGroup top = (ViewGroup) this.rootView.findViewById(R.id.match_smi_top);
        ViewGroup topContainer = (ViewGroup) this.rootView.findViewById(R.id.match_smi_top_container);
        eventScoreView = (TextView) this.rootView.findViewById(R.id.event_score_view);

        homeTopPlayer = (ViewGroup) top.findViewById(R.id.top_plater_team1);
        ((ImageView) homeTopPlayer.findViewById(R.id.shirt_circle)).setColorFilter(team1ShirtColor);
        ((ImageView) homeTopPlayer.findViewById(R.id.shirt_circle_outline)).setColorFilter(team1OutlineColor);
        ((TextView) homeTopPlayer.findViewById(R.id.number)).setTextColor(team1NumbersColor);

        awayTopPlayer = (ViewGroup) top.findViewById(R.id.top_plater_team2);
        ((ImageView) awayTopPlayer.findViewById(R.id.shirt_circle)).setColorFilter(team2ShirtColor);
        ((ImageView) awayTopPlayer.findViewById(R.id.shirt_circle_outline)).setColorFilter(team2OutlineColor);
        ((TextView) awayTopPlayer.findViewById(R.id.number)).setTextColor(team2NumbersColor);

        myAvatar = (ImageView) top.findViewById(R.id.my_avatar);
        secondAvatar = (ImageView) top.findViewById(R.id.second_avatar);

        View myRating = top.findViewById(R.id.myChemAndRating);
        View opponentRating = top.findViewById(R.id.opponentChemAndRating);

        myOverallView = (TextView) myRating.findViewById(R.id.overall_rating);
        opponentOverallView = (TextView) opponentRating.findViewById(R.id.overall_rating);

        myChemView = (TextView) myRating.findViewById(R.id.chem_rating);
        opponentChemView = (TextView) opponentRating.findViewById(R.id.chem_rating);

        myProgressBar = (ProgressBar) myRating.findViewById(R.id.progress_bar);
        opponentProgressBar = (ProgressBar) opponentRating.findViewById(R.id.progress_bar);

        myStarsContainer = (ViewGroup) myRating.findViewById(R.id.stars_container);
        opponentStarsContainer = (ViewGroup) opponentRating.findViewById(R.id.stars_container);

        matchNameView = (TextView) top.findViewById(R.id.match_name);

        secondNameView = (TextView) top.findViewById(R.id.second_name);
        myNameView = (TextView) top.findViewById(R.id.my_name);

        minuteView = (TextView) top.findViewById(R.id.minute_view);
        scoreView = (TextView) this.rootView.findViewById(R.id.score_view);

        // The same view as top, looked up again to reveal the score area.
        View scoreRoot = this.rootView.findViewById(R.id.match_smi_top);
        scoreRoot.findViewById(R.id.match_score_view).setVisibility(View.VISIBLE);

        int[] starIds = new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

        MatchInfo teamA = matchData.getTeams().home;
        int ratingA = teamA.team.getAverageRating();
        int chemistrySumA = teamA.team.getChemistrySum();

        myOverallView.setText(Squad.formatRating(ratingA));
        myChemView.setText(String.valueOf(chemistrySumA));
        myProgressBar.setProgress(chemistrySumA);

        setStarsRating(myStarsContainer, ratingA, starIds);

        MatchInfo teamB = matchData.getTeams().away;
        int ratingB = teamB.team.getAverageRating();
        int chemistrySumB = teamB.team.getChemistrySum();

        opponentOverallView.setText(Squad.formatRating(ratingB));
        opponentChemView.setText(String.valueOf(chemistrySumB));
        opponentProgressBar.setProgress(chemistrySumB);

        setStarsRating(opponentStarsContainer, ratingB, starIds);

        kitHelper = new UiHelper(activity);

        MatchStartFragment.setAvatar(activity, teamA, myAvatar);
        MatchStartFragment.setAvatar(activity, teamB, secondAvatar);

        matchNameView.setText(matchData.getMatchName());
        secondNameView.setText(teams.away.name);
        myNameView.setText(teams.home.name);

        final PitchStyle pitchStyle = matchData.getStadium();

        final ViewGroup stadium = (ViewGroup) rootView.findViewById(R.id.stadium);
        this.pitchView = (ViewGroup) rootView.findViewById(R.id.pitch);

        // The score is filled in at setup, before any change notifications arrive.
        updateScore(matchData.getScore());

        // Created now but set up only in the global layout pass, when the pitch views have been
        // measured.
        PenaltyAnimator penaltyAnimator = createPlayback(false);

        final PitchFragment self = this;
        runOnRootLayout(new LayoutListener() {
            @Override
            public void onGlobalLayout() {
                penaltyAnimator.setup();
                pitchStyle.applyToPitch(activity, pitchView, (ImageView) stadium.findViewById(R.id.tifo_image));

                ImageView ball = (ImageView) self.rootView.findViewById(R.id.stadium).findViewById(R.id.ball);

                // A full formation uses the match's ball, and otherwise the user's stadium ball
                // icon from MyStadiumFragment.
                if (matchData.getFormation().isFull()) {
                    ball.setImageResource(matchData.getBallResId());
                } else {
                    ball.setImageResource(MyStadiumFragment.getBallIcon(hostActivity));
                }

                // After a 500 ms delay, the stadium zooms from 1 to 1.4 on both axes over 1 s.
                Animator scaleX = ObjectAnimator.ofFloat(stadium, "scaleX", 1, 1.4f);
                scaleX.setDuration(1000);

                Animator scaleY = ObjectAnimator.ofFloat(stadium, "scaleY", 1, 1.4f);
                scaleY.setDuration(1000);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setStartDelay(500);
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.start();
                animatorSet.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {

                        Animator alpha = ObjectAnimator.ofFloat(topContainer, "alpha", 0f, 1f);
                        alpha.setDuration(1000);
                        alpha.start();

                        // The match is told the intro has finished as soon as the zoom ends, while
                        // the header is still fading in.
                        matchData.onAnimationsDone();
                    }
                });
            }
        });
    }

    /**
     * Everything the pitch reads about the match. getSeed and getMinute together seed the goal
     * replays, getPenaltyShootout supplies results when the strip slides, onAnimationsDone marks
     * the end of the intro zoom, and release is called from every onStop.
     */
    public interface MatchData {

        long getSeed();

        MatchActions getFormation();

        Tally getPenaltyShootout();

        Integer getBallResId();

        MatchTeams getTeams();

        PitchStyle getStadium();

        String getMatchName();

        MatchResult getScore();

        int getMinute();

        void onAnimationsDone();

        void release();
    }

}
