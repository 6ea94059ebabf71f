/*
 * Plays a scripted penalty scene on the pitch views. setup creates a FormationState with 11
 * players per side plus the ball, has a FormationRenderer dress the teams, and draws frame 0.
 * animate then runs a ValueAnimator over the script's seconds at 30 frames per second. On each
 * tick applyFrame writes every interpolator's value into the shared state, and layout then moves
 * the views. onFinished runs when the animation ends, and also after redraw.
 */
package app.goals;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

import app.ui.AnimatorEndListener;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public class PenaltyAnimator {

    private Context context;
    private ViewGroup pitchRoot;
    private final ViewGroup pitch;
    private GoalScript script;
    private boolean mirrored;
    private boolean reversed;
    private Runnable onFinished;
    ValueAnimator animator;
    private FormationState formation;
    private boolean kickoff;
    private FormationRenderer renderer;
    private boolean sameSide;
    int startFrame;
    int endFrame;
    List teamAIds;
    List teamBIds;
    int shirt1Color;
    int shirt2Color;
    int shirt1OutlineColor;
    int shirt2OutlineColor;
    int shirt1NumbersColor;
    int shirt2NumbersColor;

    public PenaltyAnimator(Context context, ViewGroup pitchRoot, GoalScript script, boolean mirrored, boolean reversed, boolean kickoff, int startFrame, int endFrame, List teamAIds, List teamBIds, Runnable onFinished) {
        this.context = context;
        this.pitchRoot = pitchRoot;
        this.onFinished = onFinished;
        this.script = script;
        this.mirrored = mirrored;
        this.reversed = reversed;
        this.kickoff = kickoff;
        this.pitch = pitchRoot.findViewById(R.id.stadium).findViewById(R.id.pitch);
        // True when mirrored and kickoff are equal: both false or both true gives true, and
        // exactly one true gives false. layout uses it to flip the y axis.
        this.sameSide = (!mirrored && !kickoff) || (mirrored && kickoff);
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.teamAIds = teamAIds;
        this.teamBIds = teamBIds;

        this.shirt1Color =  UiHelper.getDrawableCompat(context.getResources(), R.color.shirt1Color);
        this.shirt2Color =  UiHelper.getDrawableCompat(context.getResources(), R.color.shirt2Color);
        this.shirt1OutlineColor =  UiHelper.getDrawableCompat(context.getResources(), R.color.shirt1OutlineColor);
        this.shirt2OutlineColor =  UiHelper.getDrawableCompat(context.getResources(), R.color.shirt2OutlineColor);
        this.shirt1NumbersColor =  UiHelper.getDrawableCompat(context.getResources(), R.color.shirt1NumbersColor);
        this.shirt2NumbersColor =  UiHelper.getDrawableCompat(context.getResources(), R.color.shirt2NumbersColor);
    }

    /**
     * Interpolators return fractions of the pitch, and multiplying by 440 and 656 gives the
     * renderer's units, so x 0.5 becomes 220, the centre, with no translation. Height z is copied
     * unscaled.
     */
    private void applyBall(BallTarget ball, float time, Interpolator2 interpolator2) {
            ball.target.x = interpolator2.getX(time) * 440f;
            ball.target.y = interpolator2.getY(time) * 656f;
            ball.target.z = interpolator2.getZ(time);
    }
    /**
     * Updates the shared PlayerState in place; z is not used for players.
     */
    private void applyPlayer(PlayerState playerState, float time, Interpolator2 interpolator2) {
        playerState.position.x = interpolator2.getX(time) * 440f;
        playerState.position.y = interpolator2.getY(time) * 656f;
    }

    /**
     * Only the first 11 script tracks per side are applied, matching the 11 PlayerState entries; a
     * side with fewer tracks leaves its remaining players where they were.
     */
    private void applyFrame(float time, GoalScript script, FormationState formationState) {
        for (int i = 0; i < script.homePlayers.size(); i++) {
            if (i < 11)
            applyPlayer((PlayerState) formationState.homePlayers.get(i), time, (Interpolator2) script.homePlayers.get(i));
        }
        for (int i = 0; i < script.awayPlayers.size(); i++) {
            if (i < 11)
                applyPlayer((PlayerState) formationState.awayPlayers.get(i), time, (Interpolator2) script.awayPlayers.get(i));
        }

        applyBall(formationState.ball, time, script.ball);
    }

    /**
     * On Android, cancel also ends a started animator, so the end listener and onFinished still
     * run.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Jumps straight to the final frame, frameCount / 30 seconds, without animating. It needs
     * setup to have run, because formation and renderer are used without a check.
     */
    public void redraw() {
        GoalScript script = this.script;
        applyFrame(script.frameCount / 30f, script, this.formation);
        this.renderer.layout(pitch, formation, reversed, sameSide);
        onFinished.run();
    }

    public void setup() {
        List homePlayers = new ArrayList();
        for (int i = 0; i < 11; i++) {
            // Placeholder positions; applyFrame(0) below overwrites every player that has a script
            // track.
            homePlayers.add(new PlayerState(i + 1, new Point2(0, i * 50f), new Point2(0, 0)));
        }
        List awayPlayers = new ArrayList();
        for (int i = 0; i < 11; i++) {
            awayPlayers.add(new PlayerState(i + 1, new Point2(440, i * 50f), new Point2(0, 0)));
        }

        BallTarget ball = new BallTarget(new Vector3(0, 0, 0), new Point2(0, 0));
        formation = new FormationState(ball, homePlayers, awayPlayers);

        this.renderer = new FormationRenderer();
        // Must come before layout, which moves the ball view stored here. mirrored selects shirt
        // set 1 for team A, and the constructor's startFrame and endFrame are passed as the first
        // and second shirt numbers.
        renderer.updateFormation(pitch, script.teamANumbers, script.teamBNumbers, shirt1Color, shirt2Color, shirt1OutlineColor, shirt2OutlineColor,
                shirt1NumbersColor, shirt2NumbersColor, mirrored, pitchRoot.findViewById(R.id.stadium).findViewById(R.id.ball), reversed, sameSide,
                script.teamAOldNumbers, script.teamBOldNumbers, teamAIds, teamBIds,
                script.firstId, script.secondId, startFrame, endFrame);

        applyFrame(0, this.script, this.formation);
        this.renderer.layout(pitch, formation, reversed, sameSide);
    }

    public void start() {
        animate(0, true);
    }

    /**
     * startFrame is a frame index, and the animator counts seconds from startFrame/30 to
     * frameCount/30: startFrame 30 of 90 plays 1 s to 3 s over 2000 ms. withDelay adds a 500 ms
     * start delay.
     */
    public void animate(int startFrame, boolean withDelay) {
        if (formation == null) {
            setup();
        }

        int endFrame = script.frameCount;
        animator = ValueAnimator.ofFloat(startFrame/30f, endFrame / 30f);
        float duration = (float) (endFrame - startFrame) / 30f;
        animator.setDuration((long) (duration * 1000));
        animator.setStartDelay(withDelay ? 500 : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Kept per listener, so each call to animate throttles on its own.
            long lastUpdateTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = (float) animation.getAnimatedValue();
                // throttle to at most one update every 20 ms, but always apply the final frame
                long absoluteTime = animation.getCurrentPlayTime();
                if (absoluteTime - lastUpdateTime < 20 && animation.getAnimatedFraction() < 1f) {
                    return;
                }
                lastUpdateTime = absoluteTime;

                applyFrame(time, script, formation);
                renderer.layout(pitch, formation, reversed, sameSide);
            }
        });

        animator.start();
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onFinished.run();
            }
        });
    }
}
