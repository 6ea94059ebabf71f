/*
 * Builds a fixed corner-kick goal scene as a GoalScript with no randomness. It has a keyframed
 * ball flight and eleven home and eleven away dot paths, each a straight TimedSegment over the
 * same 40-frame duration. The perfectAllDots flag only changes where the ball ends. The Context
 * and Random arguments satisfy GoalFactory but are not read here.
 */
package app.goals;

import android.content.Context;

import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CornerGoal implements GoalFactory {

    @Override
    public GoalScript create(Context context, Random random, boolean perfectAllDots) {
        // This length is shared by the ball timeline and every dot path, so they all finish
        // together. TimedSegment turns time into frames at 30 per unit, so 40 frames span about
        // 1.33 time units.
        int duration = (int) 40;

        //ball target
        float ballTargetX = 0.46f;
        // This is the default end point of the ball, with a slightly negative y. When
        // perfectAllDots is set, the end moves to (0.6, -0.05), further along x and lower in y.
        float ballTargetY = -0.015f;
        if (perfectAllDots) {
            ballTargetX = 0.6f;
            ballTargetY = -0.05f;
        }


        // The first keyframe argument runs 0, 25, 40, ending at the 40-frame duration, and the
        // final entry is repeated with identical values. The fourth argument is 0 at both ends and
        // 0.005 at the middle keyframe.
        List<Keyframe> keyframeList = Arrays.asList(
                new Keyframe(0, 0.0f, 0.0f, 0.0f),
                new Keyframe(25, 0.52f, 0.12f, 0.005f),
                new Keyframe(40, ballTargetX, ballTargetY, 0.0f),
                new Keyframe(40, ballTargetX, ballTargetY, 0.0f)
        );

        TimelineInterpolator ballInterpolator = new TimelineInterpolator(duration, new Timeline(keyframeList));

        List<Interpolator2> homePaths = new ArrayList<>();
        List<Interpolator2> awayPaths = new ArrayList<>();
        // Each away dot moves in a straight line from the first point to the second over the full
        // duration. The ninth has two equal points, so it stays fixed.
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.582f, 0.078f), new Point2(0.573f, 0.069f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.467f, 0.077f), new Point2(0.476f, 0.085f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.431f, 0.205f), new Point2(0.436f, 0.186f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.397f, 0.082f), new Point2(0.393f, 0.088f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.592f, 0.038f), new Point2(0.592f, 0.04f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.186f, 0.124f), new Point2(0.192f, 0.132f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.554f, 0.001f), new Point2(0.56f, 0.001f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.174f, 0.025f), new Point2(0.184f, 0.056f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.47f, 0.042f), new Point2(0.47f, 0.042f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.385f, 0.04f), new Point2(0.392f, 0.045f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.497f, 0.001f), new Point2(0.497f, 0.005f))));


        // Home dots are built the same way; the fifth starts at slightly negative coordinates and
        // moves to (0.048, -0.004).
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.519f, 0.018f), new Point2(0.516f, 0.027f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.473f, 0.125f), new Point2(0.473f, 0.068f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.526f, 0.096f), new Point2(0.529f, 0.068f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.551f, 0.163f), new Point2(0.522f, 0.1f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(-0.016f, -0.008f), new Point2(0.048f, -0.004f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.545f, 0.063f), new Point2(0.549f, 0.038f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.045f, 0.131f), new Point2(0.067f, 0.129f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.673f, 0.238f), new Point2(0.667f, 0.230f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.390f, 0.431f), new Point2(0.390f, 0.420f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.595f, 0.430f), new Point2(0.595f, 0.389f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.506f, 0.897f), new Point2(0.506f, 0.884f))));

        // Both number lists run from 11 down to 1 in the same order.
        List dotsOne = Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        List dotsTwo = Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        // Home 4 and 3 and away 9 and 5 are passed as the unnecessary sets. Neither home entry
        // equals the scorer 8 or the assistant 7 passed below, which is the same rule CustomGoal
        // enforces in its constructor.
        List homeUnnecessaryDots = Arrays.asList(4, 3);
        List awayUnnecessaryDots = Arrays.asList(9, 5);


        // The trailing 8 and 7 sit in the positions where GoalBuilder passes a goal's scorerNumber
        // and assistantNumber.
        GoalScript goalScript = new GoalScript(duration, ballInterpolator, homePaths, awayPaths, dotsOne, dotsTwo, homeUnnecessaryDots, awayUnnecessaryDots, 8, 7);

        return goalScript;
    }

    @Override
    public String getName() {
        // This is a fixed name; unlike a CustomGoal name, it is not used to open an asset.
        return "DotsCorner";
    }

    @Override
    public MatchGoalType getGoalType() {
        return MatchGoalType.CORNER;
    }
}
