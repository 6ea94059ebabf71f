/*
 * Contract for goal scenes: each builds a GoalScript and reports its name and MatchGoalType.
 */
package app.goals;

import android.content.Context;

import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import java.util.Random;

public interface GoalFactory {
    GoalScript create(Context context, Random random, boolean perfectAllDots);

    String getName();
    MatchGoalType getGoalType();
}
