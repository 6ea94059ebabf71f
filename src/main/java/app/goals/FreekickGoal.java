/*
 * Builds a fixed free-kick goal scene as a GoalScript. The ball waits at its spot, flies to a
 * target and lands, while eleven home and eleven away dots each move along one straight
 * TimedSegment over 26 frames. perfectAllDots only moves the ball target, and Context and Random
 * are not read. Unlike the corner scene, the last ball keyframe (20) comes before the 26-frame
 * duration ends.
 */
package app.goals;

import android.content.Context;

import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FreekickGoal implements GoalFactory {

    @Override
    public GoalScript create(Context context, Random random, boolean perfectAllDots) {

        // 26 frames is about 0.87 time units at the 30-frames-per-unit rate TimedSegment uses, and
        // every dot path reaches its end point at that frame.
        int duration = (int) 26;

        // The default target sits at y -0.02 with 0.005 in the third coordinate. With
        // perfectAllDots the target becomes (0.4, -0.1, 0), so the third coordinate is zero at
        // both of the last keyframes.
        float ballTargetX = 0.45f;
        float ballTargetY = -0.02f;
        float ballTargetZ = 0.005f;
        if (perfectAllDots) {
            ballTargetX = 0.4f;
            ballTargetY = -0.1f;
            ballTargetZ = 0;
        }


        // The first two keyframes hold the same point (0.56, 0.29) for frames 0 to 7, so the ball
        // stays put before it moves. It reaches the target at 18, and the third coordinate returns
        // to 0 at 20 with the same x and y.
        List<Keyframe> keyframeList = Arrays.asList(
                new Keyframe(0, 0.56f, 0.29f, 0.0f),
                new Keyframe(7, 0.56f, 0.29f, 0.0f),
                new Keyframe(18, ballTargetX, ballTargetY, ballTargetZ),
                new Keyframe(20, ballTargetX, ballTargetY, 0.0f)
        );

        TimelineInterpolator ballInterpolator = new TimelineInterpolator(duration, new Timeline(keyframeList));

        List<Interpolator2> homePaths = new ArrayList<>();
        List<Interpolator2> awayPaths = new ArrayList<>();
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.669f, 0.247f), new Point2(0.669f, 0.238f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.547f, 0.157f), new Point2(0.547f, 0.148f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.344f, 0.280f), new Point2(0.344f, 0.266f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.523f, 0.158f), new Point2(0.516f, 0.141f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.468f, 0.165f), new Point2(0.452f, 0.142f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.487f, 0.160f), new Point2(0.487f, 0.151f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.671f, 0.157f), new Point2(0.658f, 0.109f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.318f, 0.165f), new Point2(0.311f, 0.121f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.398f, 0.165f), new Point2(0.401f, 0.121f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.599f, 0.158f), new Point2(0.594f, 0.149f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.506f, 0.014f), new Point2(0.481f, 0.014f))));


        // The first home dot starts at (0.584, 0.306), close to the ball's start point, and moves
        // toward (0.535, 0.273).
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.584f, 0.306f), new Point2(0.535f, 0.273f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.368f, 0.175f), new Point2(0.358f, 0.132f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.573f, 0.157f), new Point2(0.560f, 0.147f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.418f, 0.312f), new Point2(0.418f, 0.299f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.271f, 0.176f), new Point2(0.268f, 0.157f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.732f, 0.291f), new Point2(0.687f, 0.289f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.260f, 0.303f), new Point2(0.260f, 0.295f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.659f, 0.396f), new Point2(0.651f, 0.388f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.338f, 0.399f), new Point2(0.341f, 0.392f))));
        // The last two home dots have identical start and end points, so TimedSegment returns a
        // constant position for them.
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.500f, 0.429f), new Point2(0.500f, 0.429f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.500f, 0.908f), new Point2(0.500f, 0.908f))));

        List dotsOne = Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        List dotsTwo = Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        // Home 5 and 4 and away 8 and 5 are the unnecessary sets, and the scorer 11 is not among
        // the home entries.
        List homeUnnecessaryDots = Arrays.asList(5, 4);
        List awayUnnecessaryDots = Arrays.asList(8, 5);


        // 11 goes in the scorer position and -1 in the assistant position, a value outside the 1
        // to 11 numbers in the dot lists.
        GoalScript goalScript = new GoalScript(duration, ballInterpolator, homePaths, awayPaths, dotsOne, dotsTwo, homeUnnecessaryDots, awayUnnecessaryDots, 11, -1);

        return goalScript;
    }

    @Override
    public String getName() {
        return "DotsFreekick";
    }

    @Override
    public MatchGoalType getGoalType() {
        return MatchGoalType.FREEKICK;
    }
}
