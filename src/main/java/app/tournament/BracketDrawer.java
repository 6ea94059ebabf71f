/*
 * Fills a 16-entrant knockout bracket screen with scores and computes the connector segments
 * between its match boxes. drawBracket writes results into the match views listed in the three
 * slot tables and into the champion views, but only for rounds the stage has passed. It then has
 * addMatchLinks, addSideLinks and addVerticalLink append segments to one shared list, which goes
 * to the lines view for redrawing. Each segment is a PositionCounts: attack and midfield hold the
 * start x and y, defense and goalkeeper the end x and y, and bench is -1. Coordinates are read
 * from the laid-out views, so they are zero before layout.
 */
package app.tournament;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.squad.PositionCounts;
import app.util.UiHelper;
import com.solvenix.smoqgames27.tournaments.LinesDrawerView;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; being abstract, it cannot be instantiated.
 */
public abstract class BracketDrawer {
    /**
     * First-round match views in bracket order: entries 2k and 2k+1 feed round2Slots[k], as the
     * addMatchLinks calls in drawBracket pair them.
     */
    public static final int[] round1Slots = new int[]{
            R.id.match1,
            R.id.match2,
            R.id.match3,
            R.id.match4,
            R.id.match5,
            R.id.match6,
            R.id.match7,
            R.id.match8
    };

    /**
     * Second-round match views; entries 0 and 1 feed finalSlots[0], entries 2 and 3 feed
     * finalSlots[1].
     */
    public static final int[] round2Slots = new int[]{
            R.id.match9,
            R.id.match10,
            R.id.match11,
            R.id.match12
    };

    public static final int[] finalSlots = new int[]{
            R.id.match13,
            R.id.match14
    };

    /**
     * Appends five segments joining two sibling matches to the match they feed. One stem runs from
     * each match's facing edge to the halfway row, two horizontal pieces run from the stems to the
     * midpoint x, and one stem runs from that midpoint to the next match. Nothing is added when
     * the first view is not visible; the second view's visibility is not checked.
     */
    private static void addMatchLinks(ViewGroup root, int view1, int view2, int nextView, List result) {
        ViewGroup match1Layout = (ViewGroup) root.findViewById(view1);
        ViewGroup match2Layout = (ViewGroup) root.findViewById(view2);

        if (match1Layout.getVisibility() != View.VISIBLE) return;

        ViewGroup nextLayout = (ViewGroup) root.findViewById(nextView);

        int lastX1;
        int lastY1;

        int lastX2;
        int lastY2;

        int nextX;
        int nextY;

        // Chooses which edges face each other: when the first match sits above the next one,
        // segments leave the matches' bottoms and enter the next match's top, otherwise the
        // reverse. Only the first match's y is compared.
        if (match1Layout.getY() < nextLayout.getY()) {
            // getWidth() / 2 is integer division before the float x is added, so width 101 at x
            // 20.0 gives 70.
            lastX1 = Math.round(match1Layout.getX() + match1Layout.getWidth() / 2);
            lastY1 = Math.round(match1Layout.getY() + match1Layout.getHeight());

            lastX2 = Math.round(match2Layout.getX() + match2Layout.getWidth() / 2);
            lastY2 = Math.round(match2Layout.getY() + match2Layout.getHeight());

            nextX = Math.round(nextLayout.getX() + nextLayout.getWidth() / 2);
            nextY = Math.round(nextLayout.getY());
        } else {
            lastX1 = Math.round(match1Layout.getX() + match1Layout.getWidth() / 2);
            lastY1 = Math.round(match1Layout.getY());

            lastX2 = Math.round(match2Layout.getX() + match2Layout.getWidth() / 2);
            lastY2 = Math.round(match2Layout.getY());

            nextX = Math.round(nextLayout.getX() + nextLayout.getWidth() / 2);
            nextY = Math.round(nextLayout.getY() + nextLayout.getHeight());
        }

        // Half the vertical gap, measured from the first match: a bottom edge at 140 and a next
        // top at 300 give 80, so the horizontal bar sits at y 220. When the next match is above,
        // the gap is negative and the bar still lands halfway.
        int deltaY = (nextY - lastY1) / 2;

        PositionCounts line1 = new PositionCounts();
        line1.attack = lastX1;
        line1.midfield = lastY1;
        line1.defense = lastX1;
        line1.goalkeeper = lastY1 + deltaY;
        line1.bench = -1;

        result.add(line1);

        PositionCounts line2 = new PositionCounts();
        line2.attack = lastX2;
        line2.midfield = lastY2;
        line2.defense = lastX2;
        line2.goalkeeper = lastY2 + (nextY - lastY2) / 2;
        line2.bench = -1;

        result.add(line2);

        PositionCounts line3 = new PositionCounts();
        line3.attack = lastX1;
        line3.midfield = lastY1 + deltaY;
        // Midpoint x of the two stems; stems at 100 and 300 meet at 200, where line5 starts.
        line3.defense = lastX1 + (lastX2 - lastX1) / 2;
        line3.goalkeeper = lastY1 + deltaY;
        line3.bench = -1;

        result.add(line3);

        PositionCounts line4 = new PositionCounts();
        line4.attack = lastX2;
        line4.midfield = lastY1 + deltaY;
        line4.defense = lastX1 + (lastX2 - lastX1) / 2;
        line4.goalkeeper = lastY1 + deltaY;
        line4.bench = -1;

        result.add(line4);

        PositionCounts line5 = new PositionCounts();
        line5.attack = lastX1 + (lastX2 - lastX1) / 2;
        line5.midfield = lastY1 + deltaY;
        line5.defense = lastX1 + (lastX2 - lastX1) / 2;
        line5.goalkeeper = nextY;
        line5.bench = -1;

        result.add(line5);
    }

    /**
     * Appends one segment between the facing edges of the two views, from center x to center x, so
     * it slants when the centers differ. No visibility check is made.
     */
    private static void addVerticalLink(ViewGroup root, int view1, int view2, List result) {
        ViewGroup match1Layout = (ViewGroup) root.findViewById(view1);
        View match2Layout = root.findViewById(view2);

        int nextY1;
        int nextY2;

        if (match1Layout.getY() < match2Layout.getY()) {
            nextY1 = Math.round(match1Layout.getY() + match1Layout.getHeight());
            nextY2 = Math.round(match2Layout.getY());
        } else {
            nextY1 = Math.round(match1Layout.getY());
            nextY2 = Math.round(match2Layout.getY() + match2Layout.getHeight());
        }

        int nextX1 = Math.round(match1Layout.getX() + match1Layout.getWidth() / 2);
        int nextX2 = Math.round(match2Layout.getX() + match2Layout.getWidth() / 2);

        PositionCounts line1 = new PositionCounts();
        line1.attack = nextX1;
        line1.midfield = nextY1;
        line1.defense = nextX2;
        line1.goalkeeper = nextY2;
        line1.bench = -1;

        result.add(line1);
    }

    /**
     * Appends an L-shaped pair from a second-round match to a match in the next column. A vertical
     * leg runs from the first view's center at its facing edge to a row inside the second view,
     * then a horizontal leg reaches the second view's nearer side. yOffset sets that row as a
     * fraction of height: with y 400 and height 100, 0.5 gives 450 and 0.7 gives 470.
     */
    private static void addSideLinks(ViewGroup root, int view1, int view2, List result, float yOffset) {
        ViewGroup match1Layout = (ViewGroup) root.findViewById(view1);
        ViewGroup match2Layout = (ViewGroup) root.findViewById(view2);

        int nextY1;
        int nextY2;
        int nextX1 = Math.round(match1Layout.getX() + match1Layout.getWidth() / 2);

        if (match1Layout.getY() < match2Layout.getY()) {
            nextY1 = Math.round(match1Layout.getY() + match1Layout.getHeight());
        } else {
            nextY1 = Math.round(match1Layout.getY());
        }

        nextY2 = Math.round(match2Layout.getY() + match2Layout.getHeight() * yOffset);

        int nextX2;

        // The horizontal leg ends on the second view's left edge when the first view lies to its
        // left, else on its right edge.
        if (match1Layout.getX() < match2Layout.getX()) {
            nextX2 = Math.round(match2Layout.getX());
        } else {
            nextX2 = Math.round(match2Layout.getX() + match2Layout.getWidth());
        }

        PositionCounts line3 = new PositionCounts();
        line3.attack = nextX1;
        line3.midfield = nextY1;
        line3.defense = nextX1;
        line3.goalkeeper = nextY2;
        line3.bench = -1;

        result.add(line3);

        PositionCounts line5 = new PositionCounts();
        line5.attack = nextX1;
        line5.midfield = nextY2;
        line5.defense = nextX2;
        line5.goalkeeper = nextY2;
        line5.bench = -1;

        result.add(line5);
    }

    /**
     * Writes scores for each round the stage has passed: 1 shows first-round results, 2 the second
     * round, 3 the third, 4 the champion scores. Connector segments are rebuilt on every call,
     * whatever the stage. Result lists shorter than their slot table leave the later slots
     * untouched.
     */
    public static void drawBracket(LinesDrawerView linesDrawer, ViewGroup rootView, BracketRounds rounds, int stage, boolean watched) {
        List lines = new ArrayList<PositionCounts>();

        for (int i = 0; i < round1Slots.length; i++) {
            if (stage > 0) {
                if (i < rounds.firstRound.size()) {
                    MatchResult result = (MatchResult) rounds.firstRound.get(i);
                    setMatchScores(rootView, result, round1Slots[i], watched);
                }
            }
        }

        for (int i = 0; i < round2Slots.length; i++) {
            if (stage > 1) {
                if (i < rounds.quarterRound.size()) {
                    MatchResult result = (MatchResult) rounds.quarterRound.get(i);
                    setMatchScores(rootView, result, round2Slots[i], watched);
                }
            }
        }

        for (int i = 0; i < finalSlots.length; i++) {
            if (stage > 2) {
                if (i < rounds.semiRound.size()) {
                    MatchResult result = (MatchResult) rounds.semiRound.get(i);
                    setMatchScores(rootView, result, finalSlots[i], watched);
                }
            }
        }


        // Side A takes the final on a higher score or, when scores are level, on more penalties.
        // When watched, the winner is colored primary and the loser white; otherwise only the
        // loser's score turns black.
        if (stage > 3) {
            if (rounds.finalResult != null) {
                TextView championScore1 = (TextView) rootView.findViewById(R.id.champion1_score);
                TextView championScore2 = (TextView) rootView.findViewById(R.id.champion2_score);
                TextView championScoreMiddle = (TextView) rootView.findViewById(R.id.scoreMiddle);

                if (watched) {
                    if (rounds.finalResult.scoreA > rounds.finalResult.scoreB || (rounds.finalResult.scoreA == rounds.finalResult.scoreB && rounds.finalResult.penaltiesA > rounds.finalResult.penaltiesB)) {
                        championScore1.setTextColor(UiHelper.getDrawableCompat(rootView.getResources(), R.color.WCColorPrimary));
                        championScore2.setTextColor(UiHelper.getDrawableCompat(rootView.getResources(), R.color.white));
                    } else {
                        championScore1.setTextColor(UiHelper.getDrawableCompat(rootView.getResources(), R.color.white));
                        championScore2.setTextColor(UiHelper.getDrawableCompat(rootView.getResources(), R.color.WCColorPrimary));
                    }
                } else {
                    if (rounds.finalResult.scoreA > rounds.finalResult.scoreB || (rounds.finalResult.scoreA == rounds.finalResult.scoreB && rounds.finalResult.penaltiesA > rounds.finalResult.penaltiesB)) {
                        championScore2.setTextColor(UiHelper.getDrawableCompat(rootView.getResources(), R.color.black));
                    } else {
                        championScore1.setTextColor(UiHelper.getDrawableCompat(rootView.getResources(), R.color.black));
                    }
                }

                // Penalties are appended only when the final's scores are level: 1:1 with
                // penalties 5:4 shows "1 (5)" and "1 (4)".
                if (rounds.finalResult.scoreA == rounds.finalResult.scoreB) {
                    championScore1.setText(String.valueOf(rounds.finalResult.scoreA) + " (" + rounds.finalResult.penaltiesA + ")");
                    championScore2.setText(String.valueOf(rounds.finalResult.scoreB) + " (" + rounds.finalResult.penaltiesB + ")");
                } else {
                    championScore1.setText(String.valueOf(rounds.finalResult.scoreA));
                    championScore2.setText(String.valueOf(rounds.finalResult.scoreB));
                }
            }
        }

        addMatchLinks(rootView, round1Slots[0], round1Slots[1], round2Slots[0], lines);
        addMatchLinks(rootView, round1Slots[2], round1Slots[3], round2Slots[1], lines);

        addMatchLinks(rootView, round1Slots[4], round1Slots[5], round2Slots[2], lines);
        addMatchLinks(rootView, round1Slots[6], round1Slots[7], round2Slots[3], lines);

        // When watched, the upper pair meets its final slot at 70 percent of its height and the
        // lower pair at 30 percent; otherwise both meet at half height.
        addSideLinks(rootView, round2Slots[0], finalSlots[0], lines, watched ? 0.7f : 0.5f);
        addSideLinks(rootView, round2Slots[1], finalSlots[0], lines, watched ? 0.7f : 0.5f);

        addSideLinks(rootView, round2Slots[2], finalSlots[1], lines, watched ? 0.3f : 0.5f);
        addSideLinks(rootView, round2Slots[3], finalSlots[1], lines, watched ? 0.3f : 0.5f);

        addVerticalLink(rootView, finalSlots[0], R.id.vs_image, lines);
        addVerticalLink(rootView, finalSlots[1], R.id.vs_image, lines);

        // setLinks receives the list rebuilt on this call, and invalidate requests a redraw with
        // it.
        linesDrawer.setLinks(lines);
        linesDrawer.invalidate();
    }

    /**
     * Shows the middle score text in white and whitens the winner's score only, leaving the
     * loser's color as it was. Side A wins on a higher score or, when scores are level, on more
     * penalties.
     */
    private static void setMatchScores(ViewGroup rootView, MatchResult result, int slot, boolean watched) {
        TextView match1Score = (TextView) rootView.findViewById(slot).findViewById(R.id.score1);
        TextView match2Score = (TextView) rootView.findViewById(slot).findViewById(R.id.score2);
        TextView matchScoreMiddle = (TextView) rootView.findViewById(slot).findViewById(R.id.scoreMiddle);

        matchScoreMiddle.setVisibility(View.VISIBLE);
        matchScoreMiddle.setTextColor(rootView.getResources().getColor(R.color.white));

        if (result.scoreA>result.scoreB || (result.scoreA==result.scoreB && result.penaltiesA>result.penaltiesB)) {
            match1Score.setTextColor(rootView.getResources().getColor(R.color.white));
        } else {
            match2Score.setTextColor(rootView.getResources().getColor(R.color.white));
        }

        // Penalties appear whenever the two penalty counts differ, e.g. 2:2 with 4:3 becomes "2
        // (4)" and "2 (3)"; equal counts, including both zero, show plain scores.
        if (result.penaltiesA!=result.penaltiesB) {
            match1Score.setText(String.valueOf(result.scoreA) + " (" + result.penaltiesA + ")");
            match2Score.setText(String.valueOf(result.scoreB) + " (" + result.penaltiesB + ")");
        } else {
            match1Score.setText(String.valueOf(result.scoreA));
            match2Score.setText(String.valueOf(result.scoreB));
        }
    }
}
