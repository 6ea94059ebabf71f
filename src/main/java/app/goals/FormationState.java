/*
 * Shared scene state: the animator writes ball and player positions, and the renderer reads
 * players by index.
 */
package app.goals;

import java.util.List;

public class FormationState {
    BallTarget ball;
    List homePlayers;
    List awayPlayers;

    public FormationState(BallTarget ball, List homePlayers, List awayPlayers) {
        this.ball = ball;
        this.homePlayers = homePlayers;
        this.awayPlayers = awayPlayers;
    }
}
