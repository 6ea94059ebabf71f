package app.goals;

import java.util.List;

/**
 * One goal replay: the ball path, one path per home and away dot, the shirt numbers of both teams,
 * the dots that may be left out, and the scorer and assistant numbers. duration and frameCount are
 * both the number of frames (30 per second) the replay runs.
 */
public class GoalScript {
    public int duration;
    public int frameCount;
    public Interpolator2 ball;
    public List homePlayers;
    public List awayPlayers;
    public List teamANumbers;
    public List teamBNumbers;
    public List teamAOldNumbers;
    public List teamBOldNumbers;
    public int firstId;
    public int secondId;

    public GoalScript(int duration, Interpolator2 ball, List homePlayers, List awayPlayers, List teamANumbers, List teamBNumbers,
                      List teamAOldNumbers, List teamBOldNumbers, int firstId, int secondId) {
        this.duration = duration;
        this.frameCount = duration;
        this.ball = ball;
        this.homePlayers = homePlayers;
        this.awayPlayers = awayPlayers;
        this.teamANumbers = teamANumbers;
        this.teamBNumbers = teamBNumbers;
        this.teamAOldNumbers = teamAOldNumbers;
        this.teamBOldNumbers = teamBOldNumbers;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    /**
     * Adds one more home dot path after those of the script.
     */
    public void addExtraPath(Interpolator2 path) {
        homePlayers.add(path);
    }

    /**
     * Adds one more away dot path after those of the script.
     */
    public void addExtraPathAlt(Interpolator2 path) {
        awayPlayers.add(path);
    }
}
