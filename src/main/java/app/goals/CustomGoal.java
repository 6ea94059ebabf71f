/*
 * Describes a goal scene whose ball and dot tracks come from an asset file, and validates its
 * numbers at construction. When a script is requested, it hands itself to GoalBuilder. Its fields
 * are package-visible so GoalBuilder can read them directly, and name doubles as the asset file
 * name under "goals/".
 */
package app.goals;

import android.content.Context;

import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import java.util.List;
import java.util.Random;

public class CustomGoal implements GoalFactory {
    MatchGoalType goalType;
    String name;
    List dotsOne;
    List dotsTwo;
    int scorerNumber;
    int assistantNumber;
    /**
     * Elements must be PointPair, because GoalBuilder casts each one and wraps it in a
     * TimedSegment.
     */
    List extraPaths;
    List extraPathsAlt;
    boolean flipped;
    public int duration;
    /**
     * Used with duration only when perfectAllDots is set, when both are passed to setKeyframes on
     * the loaded ball track.
     */
    public List offsets;
    List unnecessaryDotsHome;
    List unnecessaryDotsAway;

    public CustomGoal(MatchGoalType goalType, String name, List dotsOne, List dotsTwo, int scorerNumber, int assistantNumber, List extraPaths, List extraPathsAlt, boolean flipped, int duration, List offsets, List homeUnnecessary, List awayUnnecessary) {
        this.goalType = goalType;
        this.name = name;
        this.dotsOne = dotsOne;
        this.dotsTwo = dotsTwo;
        this.scorerNumber = scorerNumber;
        this.assistantNumber = assistantNumber;
        this.extraPaths = extraPaths;
        this.extraPathsAlt = extraPathsAlt;
        this.flipped = flipped;
        this.duration = duration;
        this.offsets = offsets;
        this.unnecessaryDotsHome = homeUnnecessary;
        this.unnecessaryDotsAway = awayUnnecessary;

        MatchGoalCatalog.checkHomeNumbers(name, dotsOne);
        MatchGoalCatalog.checkHomeNumbers(name, dotsTwo);

        // The int arguments are boxed to Integer for contains, so they match lists of Integer; a
        // hit on either number throws RuntimeException. A null homeUnnecessary list throws
        // NullPointerException here.
        if (homeUnnecessary.contains(scorerNumber) || homeUnnecessary.contains(assistantNumber)) {
            throw new RuntimeException("unnecessaryDotsHome contains scorerNumber or assistantNumber " + name);
        }
        // Equal scorer and assistant numbers are also rejected, so passing -1 for both would fail.
        if (scorerNumber == assistantNumber) {
            throw new RuntimeException("scorerNumber ==assistantNumber " + name);
        }
    }

    @Override
    public GoalScript create(Context context, Random random, boolean perfectAllDots) {
        return GoalBuilder.build(context, this, perfectAllDots);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MatchGoalType getGoalType() {
        return goalType;
    }
}
