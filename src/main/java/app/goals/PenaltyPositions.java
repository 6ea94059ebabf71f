/*
 * Groups the goalkeeper, ball and shooter positions of a penalty into one object with public
 * fields, holding the three references passed in.
 */
package app.goals;

import com.solvenix.smoqgames27.dots.PenaltyBallPosition;
import com.solvenix.smoqgames27.dots.PenaltyGKPosition;
import com.solvenix.smoqgames27.dots.PenaltyShooterPosition;

public class PenaltyPositions {

    public PenaltyGKPosition goalkeeper;
    public PenaltyBallPosition ball;
    public PenaltyShooterPosition shooter;

    public PenaltyPositions(PenaltyGKPosition goalkeeper, PenaltyBallPosition ball, PenaltyShooterPosition shooter) {
        this.goalkeeper = goalkeeper;
        this.ball = ball;
        this.shooter = shooter;
    }
}
