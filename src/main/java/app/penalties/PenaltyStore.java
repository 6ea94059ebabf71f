/*
 * Persists a penalty run of up to four rounds in the "Penalties" SharedPreferences file, along
 * with a world cup flag and a pending reward. Round i is stored as two ints: player goals under
 * penaltyList1_i and opponent goals under penaltyList2_i. The readers stop at the first missing
 * index, so rounds must stay contiguous from 0. addPenaltyRound appends a placeholder and
 * addRoundResult overwrites the newest round. Rank, loss and score are all derived from the stored
 * lists.
 */
package app.penalties;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solvenix.smoqgames27.champions.DigitHistory;

import java.util.ArrayList;
import java.util.List;

public final class PenaltyStore {
    /**
     * Caps addPenaltyRound and bounds both list readers and the clearPenalties loop.
     */
    private static final int MAX_ROUNDS = 4;

    private static final String KEY_PENALTY_LIST_1 = "penaltyList1_";
    private static final String KEY_PENALTY_LIST_2 = "penaltyList2_";


    private static String penaltyList1Key(int i) {
        return KEY_PENALTY_LIST_1 + i;
    }

    private static String penaltyList2Key(int i) {
        return KEY_PENALTY_LIST_2 + i;
    }

    private final Context context;

    public PenaltyStore(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("Penalties", Context.MODE_PRIVATE);
    }

    /**
     * Writes into the newest existing round rather than a new one, so addPenaltyRound must run
     * first. With no rounds it does nothing.
     */
    public void addRoundResult(int goals1, int goals2) {
        int idx = getRoundCount() - 1;
        if (idx < 0) return;

        SharedPreferences.Editor e = prefs().edit();
        e.putInt(penaltyList1Key(idx), goals1);
        e.putInt(penaltyList2Key(idx), goals2);
        e.commit();
    }

    public boolean isWorldCupStarted() {
        return prefs().getBoolean("wcStarted", false);
    }

    public void setWorldCupStarted() {
        prefs().edit().putBoolean("wcStarted", true).commit();
    }

    public void addPenaltyRound() {
        int roundCount = getRoundCount();
        // The placeholder of 0 to 3 reads as a lost round until addRoundResult replaces it. Once
        // four rounds exist, nothing is added.
        if (roundCount >= MAX_ROUNDS) return;

        SharedPreferences.Editor e = prefs().edit();
        e.putInt(penaltyList1Key(roundCount), 0);
        e.putInt(penaltyList2Key(roundCount), 3);
        e.commit();
    }

    public void removeLastRound() {
        // Removing only the highest index keeps the remaining rounds contiguous for the readers.
        int idx = getRoundCount() - 1;
        if (idx < 0) return;

        SharedPreferences.Editor e = prefs().edit();
        e.remove(penaltyList1Key(idx));
        e.remove(penaltyList2Key(idx));
        e.commit();
    }

    public void clearPenalties() {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < MAX_ROUNDS; i++) {
            editor.remove(penaltyList1Key(i));
            editor.remove(penaltyList2Key(i));
        }
        editor.commit();
    }

    public boolean isLastRoundLost() {
        // The test below uses <=, so a draw counts as lost. With no rounds the result is false.
        int roundCount = getRoundCount();
        if (roundCount == 0) return false;

        int last = roundCount - 1;
        int playerGoals = (Integer) getPlayerScores().get(last);
        int opponentGoals = (Integer) getOpponentScores().get(last);
        return playerGoals <= opponentGoals;
    }

    /**
     * Returns 0 with no rounds. Otherwise it returns roundCount minus 1 when isLastRoundLost holds,
     * else roundCount.
     */
    public int getCurrentRank() {
        int roundCount = getRoundCount();
        if (roundCount == 0) return 0;

        return isLastRoundLost() ? roundCount - 1 : roundCount;
    }

    /**
     * Scores each round 3 for a strict win and 1 otherwise, then passes that digit list to
     * DigitHistory.fromDigitList. For example, rounds 2-1 and 0-0 give the list 3, 1.
     */
    public int computeScore() {
        List scores = new ArrayList();

        List playerScores = getPlayerScores();
        List opponentScores = getOpponentScores();
        int roundCount = getRoundCount();

        // roundCount is the smaller list size, so both get calls stay in range.
        for (int i = 0; i < roundCount; i++) {
            int points = (Integer) playerScores.get(i) > (Integer) opponentScores.get(i) ? 3 : 1;
            scores.add(points);
        }

        return DigitHistory.fromDigitList(scores);
    }

    public List getPlayerScores() {
        List scores = new ArrayList();
        SharedPreferences prefs = prefs();
        for (int i = 0; i < MAX_ROUNDS; i++) {
            // -1 is the default for an absent key, so a stored -1 would also end the list.
            int score = prefs.getInt(penaltyList1Key(i), -1);
            if (score == -1) break;
            scores.add(score);
        }
        return scores;
    }

    public List getOpponentScores() {
        List scores = new ArrayList();
        SharedPreferences prefs = prefs();
        for (int i = 0; i < MAX_ROUNDS; i++) {
            int score = prefs.getInt(penaltyList2Key(i), -1);
            if (score == -1) break;
            scores.add(score);
        }
        return scores;
    }

    public int getRoundCount() {
        // The lists differ in length if only one key of a pair exists. The minimum counts only
        // complete rounds.
        return Math.min(getPlayerScores().size(), getOpponentScores().size());
    }

    /**
     * The reward counts as claimed once clearRewardStage resets the stage to -1 while this guid
     * stays saved.
     */
    public void saveReward(String guid, int stage) {
        prefs().edit()
                .putString("rewardGuid", guid)
                .putInt("rewardStage", stage)
                .commit();
    }

    public int getRewardStage() {
        return prefs().getInt("rewardStage", -1);
    }

    public void clearRewardStage() {
        prefs().edit().putInt("rewardStage", -1).commit();
    }

    /**
     * A null guid, a different guid or a stage other than -1 all return false.
     */
    public boolean isRewardClaimed(String guid) {
        if (guid == null) return false;

        SharedPreferences prefs = prefs();
        String savedGuid = prefs.getString("rewardGuid", null);
        int stage = prefs.getInt("rewardStage", -1);
        Log.i("smok", "isGuidClaimed savedGuid: " + savedGuid);
        Log.i("smok", "isGuidClaimed stage: " + stage);

        return guid.equals(savedGuid) && stage == -1;
    }
}
