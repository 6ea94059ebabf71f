/*
 * Models a 16-entrant knockout and answers questions about the selected player's path through it.
 * Players go into slots through setSlot. loadRounds then splits a flat list of fifteen results
 * into rounds and uses each result's winner index to fill every later round and the losers of
 * each. The stage field picks which round's list the opponent, result and side queries read, and
 * advanceStage moves it on. indexOfSelected is the shared lookup behind those queries.
 */
package app.tournament;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks a 16-player knockout bracket and the selected player, whose uid equals playerName. Stage
 * is 0 before the first round and 1 to 3 after each watched round. It becomes 4 when the
 * tournament is finished or the selected player is out.
 */
public class TournamentBracket {
    private TournamentItem tournament;
    private String playerName;
    private String title;
    private List slots;
    /**
     * Winners of the first round, eight in match order; quarterFinals and semiFinals hold the four
     * and two winners of the next rounds.
     */
    private List round16;
    private List quarterFinals;
    private List semiFinals;
    /**
     * Set by loadRounds to the winner of the last result; thirdPlace gets the other player.
     */
    private RoomPlayer finalMatch;
    private ArrayList round16Losers;
    private ArrayList quarterLosers;
    private ArrayList semiLosers;
    private RoomPlayer thirdPlace;
    private RoomPlayer selectedMatch;

    private BracketRounds rounds;

    private int stage;

    public TournamentBracket(TournamentItem tournament, String playerName, String title) {
        this.tournament = tournament;
        this.playerName = playerName;
        this.title = title;

        switch (tournament.status) {
            case WATCHED1:
                stage = 1;
                break;
            case WATCHED2:
                stage = 2;
                break;
            case WATCHED3:
                stage = 3;
                break;
            case FINISHED:
                stage = 4;
                break;
            default:
                stage = 0;
                break;
        }

        // Sixteen null placeholders, so setSlot can fill indexes 0 to 15 in any order.
        slots = new ArrayList();

        for (int i = 0; i < 16; i++) {
            slots.add(null);
        }
    }

    /**
     * player must be non-null, since its uid is read and its selected flag is overwritten here; a
     * later selected player replaces selectedMatch.
     */
    public void setSlot(int i, RoomPlayer player) {
        slots.set(i, player);
        player.selected = playerName.equals(player.uid);

        if (player.selected) {
            selectedMatch = player;
        }
    }

    public TournamentItem getTournament() {
        return tournament;
    }

    public int getStage() {
        return stage;
    }

    public RoomPlayer getSemiFinal(int i) {
        return (RoomPlayer) semiFinals.get(i);
    }

    public RoomPlayer getSlot(int i) {
        return (RoomPlayer) slots.get(i);
    }

    /**
     * results needs at least fifteen entries: 0-7 first round, 8-11 second, 12-13 third, 14 final,
     * and the round lists are subList views of it. For match i the entrants sit at 2i and 2i+1 of
     * the previous round, so a 1:2 result at i = 3 sends slot 7 on and slot 6 to round16Losers.
     * Fill all sixteen slots first: nulls are copied along, and later queries read each entry's
     * selected flag.
     */
    public void loadRounds(List results) {
        rounds = new BracketRounds();

        rounds.firstRound = results.subList(0, 8);
        rounds.quarterRound = results.subList(8, 12);
        rounds.semiRound = results.subList(12, 14);
        rounds.finalResult = (MatchResult) results.get(14);

        round16 = new ArrayList();
        quarterFinals = new ArrayList();
        semiFinals = new ArrayList();
        round16Losers = new ArrayList();
        quarterLosers = new ArrayList();
        semiLosers = new ArrayList();

        for (int i = 0; i < 8; i++) {
            int winnerIndex = ((MatchResult) rounds.firstRound.get(i)).getWinnerIndex();
            int loserIndex = flipSide(winnerIndex);
            round16.add(slots.get(winnerIndex + i * 2));

            round16Losers.add(slots.get(loserIndex + i * 2));
        }

        for (int i = 0; i < 4; i++) {
            int winnerIndex = ((MatchResult) rounds.quarterRound.get(i)).getWinnerIndex();
            int loserIndex = flipSide(winnerIndex);
            quarterFinals.add(round16.get(winnerIndex + i * 2));

            quarterLosers.add(round16.get(loserIndex + i * 2));
        }

        for (int i = 0; i < 2; i++) {
            int winnerIndex = ((MatchResult) rounds.semiRound.get(i)).getWinnerIndex();
            int loserIndex = flipSide(winnerIndex);
            semiFinals.add(quarterFinals.get(winnerIndex + i * 2));

            semiLosers.add(quarterFinals.get(loserIndex + i * 2));
        }

        int winnerIndex = rounds.finalResult.getWinnerIndex();
        finalMatch = (RoomPlayer) semiFinals.get(winnerIndex);

        int loserIndex = flipSide(winnerIndex);
        thirdPlace = (RoomPlayer) semiFinals.get(loserIndex);
    }

    public RoomPlayer getSelectedMatch() {
        return selectedMatch;
    }

    /**
     * Pairs by index, 0 with 1 and 2 with 3, so a selected player at 5 faces index 4; returns null
     * when nobody in the list is selected.
     */
    private RoomPlayer getOpponent(List list) {
        int selectedIndex = indexOfSelected(list);
        if (selectedIndex == -1) {
            return null;
        }

        int opponentIndex;

        if (selectedIndex % 2 == 0) {
            opponentIndex = selectedIndex + 1;
        } else {
            opponentIndex = selectedIndex - 1;
        }

        return (RoomPlayer) list.get(opponentIndex);
    }

    private int indexOfSelected(List list) {
        for (int i = 0; i < list.size(); i++) {
            if (((RoomPlayer) list.get(i)).selected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One result per pair, so the player at index 5 maps to result 2.
     */
    private MatchResult getResultFor(List players, List results) {
        int selectedIndex = indexOfSelected(players);
        if (selectedIndex == -1) {
            return null;
        }

        return (MatchResult) results.get(selectedIndex / 2);
    }

    /**
     * The selected player's match of round r (0 = first round ... 3 = final), scored from its side
     * (home = the player), or null when the player did not play that round. Needs loadRounds.
     */
    public match.MatchResult getSelectedResult(int r) {
        // For the final, the two semi-final winners and a one-element result list are used, so
        // index 0 or 1 maps to result 0.
        List players = r == 0 ? slots : r == 1 ? round16 : r == 2 ? quarterFinals : semiFinals;
        List results = r == 0 ? rounds.firstRound : r == 1 ? rounds.quarterRound : r == 2 ? rounds.semiRound
                : java.util.Collections.singletonList(rounds.finalResult);
        int selectedIndex = indexOfSelected(players);
        if (selectedIndex == -1) {
            return null;
        }
        MatchResult result = (MatchResult) results.get(selectedIndex / 2);
        // An even index means side A: a player at index 3 with result 1:2 gets homeScore 2 and
        // awayScore 1.
        boolean home = selectedIndex % 2 == 0;
        match.MatchResult own = new match.MatchResult();
        own.homeScore = home ? result.scoreA : result.scoreB;
        own.awayScore = home ? result.scoreB : result.scoreA;
        return own;
    }

    private int flipSide(int index) {
        return index == 0 ? 1 : 0;
    }

    /**
     * Reads the list of players in the round the stage points at; stage 4 or above gives null.
     * Stages 1 to 3 need loadRounds first.
     */
    public RoomPlayer getCurrentOpponent() {
        if (stage == 0) {
            return getOpponent(slots);
        }
        if (stage == 1) {
            return getOpponent(round16);
        }
        if (stage == 2) {
            return getOpponent(quarterFinals);
        }
        if (stage == 3) {
            return getOpponent(semiFinals);
        }
        return null;
    }

    /**
     * Stage 0 also reads rounds, so loadRounds must have run; at stage 3 the final is returned
     * without checking that the selected player reached it.
     */
    public MatchResult getCurrentResult() {
        if (stage == 0) {
            return getResultFor(slots, rounds.firstRound);
        }
        if (stage == 1) {
            return getResultFor(round16, rounds.quarterRound);
        }
        if (stage == 2) {
            return getResultFor(quarterFinals, rounds.semiRound);
        }
        if (stage == 3) {
            return rounds.finalResult;
        }
        return null;
    }


    public RoomPlayer getRound16(int i) {
        return (RoomPlayer) round16.get(i);
    }

    public String getTitle() {
        return title;
    }

    public BracketRounds getRounds() {
        return rounds;
    }

    public RoomPlayer getQuarterFinal(int idx) {
        return (RoomPlayer) quarterFinals.get(idx);
    }

    /**
     * Moves to the next round, jumping straight to 4 when the selected player is not in it. Stage
     * 1 becomes 2, or 4 if no quarterFinals entry is selected; a call at 4 gives 5, then 4 again.
     */
    public void advanceStage() {
        stage = stage + 1;
        if (getCurrentOpponent() == null) {
            stage = 4;
        }
    }

    /**
     * True only when every one of the sixteen slots has a player.
     */
    public boolean isFull() {
        for (int i = 0; i < 16; i++) {
            if (slots.get(i) == null) {
                return false;
            }
        }
        return true;
    }

    private boolean isSelectedHome(List list) {
        int selectedIndex = indexOfSelected(list);
        if (selectedIndex == -1) {
            return false;
        }
        return (selectedIndex % 2 == 0);
    }

    /**
     * True only when the selected player is still in the current round and on side A; false on
     * side B, when eliminated, or at stage 4.
     */
    public boolean hasSelection() {
        if (stage == 0) {
            return isSelectedHome(slots);
        }
        if (stage == 1) {
            return isSelectedHome(round16);
        }
        if (stage == 2) {
            return isSelectedHome(quarterFinals);
        }
        if (stage == 3) {
            return isSelectedHome(semiFinals);
        }
        return false;
    }

    /**
     * Needs loadRounds first; true when the selected player is the final's winner.
     */
    public boolean isFinalistSelected() {
        return finalMatch.selected;
    }
}
