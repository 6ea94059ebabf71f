/*
 * Turns a CustomGoal into a GoalScript by reading per-frame ball and dot positions from a binary
 * asset and wrapping each track in a SampledInterpolator. It then appends the goal's extra
 * straight-line paths. build must run loadGoal first, because the extra paths take their duration
 * from the loaded script rather than from the CustomGoal.
 */
package app.goals;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class GoalBuilder {

    public static GoalScript build(Context context, CustomGoal goal, boolean perfectAllDots) {
        GoalScript goalScript = loadGoal(context, goal, perfectAllDots);

        // Both extra lists are appended in order. A null list throws NullPointerException, and an
        // element that is not a PointPair throws ClassCastException.
        for (int i = 0; i < goal.extraPaths.size(); i++) {
            Object object = goal.extraPaths.get(i);
            goalScript.addExtraPath(new TimedSegment(goalScript.duration, (PointPair) object));
        }

        for (int i = 0; i < goal.extraPathsAlt.size(); i++) {
            Object object = goal.extraPathsAlt.get(i);
            goalScript.addExtraPathAlt(new TimedSegment(goalScript.duration, (PointPair) object));
        }

        return goalScript;
    }

    private static GoalScript loadGoal(Context context, CustomGoal goal, boolean perfectAllDots) {
        // The try-with-resources block closes both streams whether reading succeeds or throws. A
        // missing asset surfaces as an IOException.
        try (InputStream inputStream = context.getAssets().open("goals/" + goal.name);
             DataInputStream dataInputStream = new DataInputStream(inputStream)) {

            // The header is three big-endian ints: frame count, home dot count and away dot count.
            // A negative value makes the array allocation below throw.
            int duration = dataInputStream.readInt();
            int dotsCountHome = dataInputStream.readInt();
            int dotsCountAway = dataInputStream.readInt();

            float[] ballX = new float[duration];
            float[] ballY = new float[duration];
            float[] ballZ = new float[duration];
            // Arrays are stored dot-major, so each row is one dot's whole track, ready to hand to
            // a SampledInterpolator.
            float[][] dotsHomeX = new float[dotsCountHome][duration];
            float[][] dotsHomeY = new float[dotsCountHome][duration];
            float[][] dotsAwayX = new float[dotsCountAway][duration];
            float[][] dotsAwayY = new float[dotsCountAway][duration];

            // Frame records follow one after another: ball x, y and z, then x and y for each home
            // dot, then for each away dot, all as signed shorts. Dividing by 10000 gives the
            // coordinate, so 4600 becomes 0.46, and the range is about ±3.28.
            for (int point = 0; point < duration; point++) {
                float x = dataInputStream.readShort() / 10000f;
                float y = dataInputStream.readShort() / 10000f;
                float z = dataInputStream.readShort() / 10000f;

                ballX[point] = x;
                ballY[point] = y;
                ballZ[point] = z;

                for (int dot = 0; dot < dotsCountHome; dot++) {
                    float dotX = dataInputStream.readShort() / 10000f;
                    float dotY = dataInputStream.readShort() / 10000f;

                    dotsHomeX[dot][point] = dotX;
                    dotsHomeY[dot][point] = dotY;
                }
                for (int dot = 0; dot < dotsCountAway; dot++) {
                    float dotX = dataInputStream.readShort() / 10000f;
                    float dotY = dataInputStream.readShort() / 10000f;

                    dotsAwayX[dot][point] = dotX;
                    dotsAwayY[dot][point] = dotY;
                }
            }


            List<Interpolator2> homePaths = new ArrayList<>();
            List<Interpolator2> awayPaths = new ArrayList<>();

            for (int i = 0; i < dotsCountHome; i++) {
                homePaths.add(new SampledInterpolator(dotsHomeX[i], dotsHomeY[i]));
            }
            for (int i = 0; i < dotsCountAway; i++) {
                awayPaths.add(new SampledInterpolator(dotsAwayX[i], dotsAwayY[i]));
            }

            // The ball track keeps all three coordinates, while the dot tracks keep only x and y.
            SampledInterpolator ballInterpolator = new SampledInterpolator(ballX, ballY, ballZ);

            if (perfectAllDots) {
                // Only the ball track is altered, using the goal's own duration and offsets rather
                // than the file's frame count.
                ballInterpolator.setKeyframes(goal.duration, goal.offsets);
            }

            GoalScript goalScript = new GoalScript(duration, ballInterpolator, homePaths, awayPaths,
                    goal.dotsOne, goal.dotsTwo, goal.unnecessaryDotsHome,
                     goal.unnecessaryDotsAway, goal.scorerNumber, goal.assistantNumber);

            return goalScript;
        } catch (IOException e) {
            // This includes EOFException when the file is shorter than its header promises.
            throw new RuntimeException(e);
        }
    }

}
