/*
 * Builds a penalty goal scene from random choices. A shooter start, a ball end position and a
 * keeper end position are drawn from the PenaltyShooterPosition, PenaltyBallPosition and
 * PenaltyGKPosition values and combined into PenaltyPositions. Over 20 frames, the ball follows
 * keyframes to that end point while the shooter runs up, the keeper moves and the other dots stand
 * still. perfectAllDots decides whether the keeper's id must match or differ from the ball's id,
 * and which way the target y is nudged.
 */
package app.goals;

import android.content.Context;

import com.solvenix.smoqgames27.dots.PenaltyBallPosition;
import com.solvenix.smoqgames27.dots.PenaltyGKPosition;
import com.solvenix.smoqgames27.dots.PenaltyShooterPosition;
import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PenaltyGoal implements GoalFactory {

    @Override
    public GoalScript create(Context context, Random random, boolean perfectAllDots) {

        int duration = (int) 20f;
        // The shooter is drawn in both branches, before perfectAllDots is checked.
        PenaltyShooterPosition shooter = (PenaltyShooterPosition) RandomUtils.randomElement(PenaltyShooterPosition.values(), random);

        PenaltyPositions penaltyPositions;

        if (perfectAllDots) {
            PenaltyBallPosition ball = (PenaltyBallPosition) RandomUtils.randomElement(PenaltyBallPosition.values(), random);
            PenaltyGKPosition gk = null;
            // For any ball position other than the two OUT values, keeper positions are redrawn
            // until one has the same id as the ball. The loop ends only if some keeper value
            // shares that id. For the OUT values, any keeper is accepted.
            if (ball != PenaltyBallPosition.LEFT_OUT && ball != PenaltyBallPosition.RIGHT_OUT) {
                do {
                    gk = (PenaltyGKPosition) RandomUtils.randomElement(PenaltyGKPosition.values(), random);
                } while (ball.id != gk.id);
            } else {
                gk = (PenaltyGKPosition) RandomUtils.randomElement(PenaltyGKPosition.values(), random);
            }
            penaltyPositions = new PenaltyPositions(gk, ball, shooter);

        } else {
            // Otherwise the ball is limited to the three BOTTOM positions and the keeper to LEFT,
            // RIGHT and MIDDlE. The keeper is redrawn until the ids differ, which needs at least
            // one of the three keeper ids to differ from the chosen ball's.
            PenaltyBallPosition ball = (PenaltyBallPosition) RandomUtils.randomListElement(Arrays.asList(PenaltyBallPosition.LEFT_BOTTOM,
                    PenaltyBallPosition.RIGHT_BOTTOM, PenaltyBallPosition.MIDDlE_BOTTOM), random);
            List<PenaltyGKPosition> gkList = Arrays.asList(PenaltyGKPosition.LEFT, PenaltyGKPosition.RIGHT, PenaltyGKPosition.MIDDlE);
            PenaltyGKPosition gk;
            do {
                gk = (PenaltyGKPosition) RandomUtils.randomListElement(gkList, random);
            } while (ball.id == gk.id);
            penaltyPositions = new PenaltyPositions(gk, ball, shooter);
        }

        // Target y is shifted by +0.01 with perfectAllDots and by -0.01 without, so an end
        // position with y 0.02 gives 0.03 or 0.01.
        float offset = 0.01f;
        if (!perfectAllDots) {
            offset *= -1;
        }

        float ballTargetX = penaltyPositions.ball.endPos.x;
        float ballTargetY = penaltyPositions.ball.endPos.y + offset;
        float ballTargetZ = penaltyPositions.ball.endPos.z;

        Point2 gkEndPos = penaltyPositions.goalkeeper.endPos;
        Point2 shooterStart = penaltyPositions.shooter.startPos;

        // The ball holds (0.5, 0.11) through frame 5 and reaches the target at 18. Its third
        // coordinate is set to 0 at 20, the last frame of the 20-frame duration.
        List<Keyframe> keyframeList = Arrays.asList(
                new Keyframe(0, 0.5f, 0.11f, 0.0f),
                new Keyframe(5, 0.5f, 0.11f, 0.0f),
                new Keyframe(18, ballTargetX, ballTargetY, ballTargetZ),
                new Keyframe(20, ballTargetX, ballTargetY, 0.0f)
        );

        TimelineInterpolator ballInterpolator = new TimelineInterpolator(duration, new Timeline(keyframeList));

        List<Interpolator2> homePaths = new ArrayList<>();
        List<Interpolator2> awayPaths = new ArrayList<>();

        // The first home dot runs from the shooter's start to (0.5, 0.1), just beside the ball's
        // spot, by frame 5.
        List<Keyframe> homeKeyframeList = Arrays.asList(
                new Keyframe(0, shooterStart.x, shooterStart.y, 0.0f),
                new Keyframe(5, 0.5f, 0.1f, 0.0f)
        );
        homePaths.add(new TimelineInterpolator(duration, new Timeline(homeKeyframeList)));

        // The remaining home dots and every away dot but the last use equal start and end points,
        // so they stand still.
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.62f, 0.16f), new Point2(0.62f, 0.16f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.38f, 0.16f), new Point2(0.38f, 0.16f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.51f, 0.20f), new Point2(0.51f, 0.20f))));

        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.45f, 0.27f), new Point2(0.45f, 0.27f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.55f, 0.27f), new Point2(0.55f, 0.27f))));

        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.70f, 0.25f), new Point2(0.70f, 0.25f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.30f, 0.28f), new Point2(0.30f, 0.28f))));

        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.40f, 0.50f), new Point2(0.40f, 0.48f))));
        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.60f, 0.52f), new Point2(0.60f, 0.49f))));

        homePaths.add(new TimedSegment(duration, new PointPair(new Point2(0.50f, 0.85f), new Point2(0.50f, 0.80f))));

        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.62f, 0.26f), new Point2(0.62f, 0.26f))));

        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.44f, 0.20f), new Point2(0.44f, 0.20f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.53f, 0.20f), new Point2(0.53f, 0.20f))));

        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.42f, 0.18f), new Point2(0.42f, 0.18f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.58f, 0.18f), new Point2(0.58f, 0.18f))));

        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.60f, 0.16f), new Point2(0.60f, 0.16f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.64f, 0.16f), new Point2(0.64f, 0.16f))));

        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.40f, 0.16f), new Point2(0.40f, 0.16f))));
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.36f, 0.16f), new Point2(0.36f, 0.16f))));

        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.35f, 0.23f), new Point2(0.35f, 0.23f))));
        // The last away dot moves from (0.5, 0.005) to the keeper's chosen end position across the
        // full 20 frames, so its speed depends on how far away that position is.
        awayPaths.add(new TimedSegment(duration, new PointPair(new Point2(0.50f, 0.005f), new Point2(gkEndPos.x, gkEndPos.y))));

        List dotsOne = Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        List dotsTwo = Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        // Both sides mark 8 and 3 as unnecessary, the scorer 11 is in neither, and -1 sits in the
        // assistant position.
        List homeUnnecessaryDots = Arrays.asList(8, 3);
        List awayUnnecessaryDots = Arrays.asList(8, 3);

        GoalScript goalScript = new GoalScript(duration, ballInterpolator, homePaths, awayPaths,
                dotsOne, dotsTwo, homeUnnecessaryDots, awayUnnecessaryDots, 11, -1);

        return goalScript;
    }

    @Override
    public String getName() {
        return "DotsPenalty";
    }

    @Override
    public MatchGoalType getGoalType() {
        return MatchGoalType.PENALTY;
    }
}
