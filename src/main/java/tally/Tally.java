/*
 * Scores a two-player round-by-round contest. Each side gets five rounds, then one more at a time
 * while the other side has taken more rounds, and each record call reports whether that result
 * settles it.
 */
package tally;

import java.util.ArrayList;
import java.util.List;

public class Tally {
    private int[] scores = new int[]{0, 0};
    private int[] rounds = new int[]{0, 0};
    private List<Boolean> winHistory = new ArrayList<Boolean>();
    private List<Boolean> lossHistory = new ArrayList<Boolean>();
    /**
     * Index 0 holds player 0's results and index 1 player 1's, whatever the list names say.
     */
    private List[] histories = new List[]{winHistory, lossHistory};

    private int invert(int player) {
        return player == 0 ? 1 : 0;
    }

    public int getScore(int player) {
        return scores[player];
    }

    public boolean getResult(int player, int index) {
        // index is 1-based, so 1 reads the first recorded round.
        return (boolean) histories[player].get(index - 1);
    }

    public int getRoundsLeft(int player) {
        // After five rounds, a player gets one more only while the other has taken more. For
        // example, with rounds 5 and 6 the first player gets 1.
        if (rounds[player] < 5) return 5 - rounds[player];
        if (rounds[invert(player)] > rounds[player]) return 1;
        return 0;
    }

    public int getRounds(int player) {
        return rounds[player];
    }

    public boolean recordWin(int player) {
        histories[player].add(true);
        scores[player]++;
        rounds[player]++;
        // Decided when even scoring all of the opponent's remaining rounds cannot catch up. For
        // example, 3-0 with both at 3 rounds leaves the opponent 2 rounds, and 3 > 2 returns true.
        boolean win = scores[player] > scores[invert(player)] + getRoundsLeft(invert(player));
        return win;
    }

    // True once one side can no longer be caught up with the remaining rounds.
    public boolean isDecided() {
        if (getRoundsLeft(0) + scores[0] < scores[1]) return true;
        if (getRoundsLeft(1) + scores[1] < scores[0]) return true;
        return false;
    }

    public boolean recordLoss(int player) {
        histories[player].add(false);
        rounds[player]++;
        // True when scoring every remaining round still leaves this player behind. For example,
        // 1-3 with 1 round left gives 2 < 3.
        boolean loss = getRoundsLeft(player) + scores[player] < scores[invert(player)];
        return loss;
    }
}
