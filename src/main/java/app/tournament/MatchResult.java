/*
 * Stores one match's goals and shoot-out goals for sides A and B, and decides which side won.
 */
package app.tournament;

public class MatchResult {
    public Integer nextA;
    public Integer nextB;
    public int scoreA;
    public int scoreB;
    public int penaltiesA;
    public int penaltiesB;

    public MatchResult(int scoreA, int scoreB) {
        this.scoreA = scoreA;
        this.scoreB = scoreB;
    }

    public MatchResult(int scoreA, int scoreB, int penaltiesA, int penaltiesB) {
        this.scoreA = scoreA;
        this.scoreB = scoreB;
        this.penaltiesA = penaltiesA;
        this.penaltiesB = penaltiesB;
    }

    /**
     * Returns 0 when side A wins and 1 otherwise: the higher score wins, level scores go to more
     * penalties, and level penalties return 1.
     */
    public int getWinnerIndex() {
        if (scoreA==scoreB) {
            return penaltiesA>penaltiesB?0:1;
        }
        return scoreA > scoreB ? 0 : 1;
    }

    @Override
    public String toString() {
        return scoreA + ":" + scoreB;
    }
}
