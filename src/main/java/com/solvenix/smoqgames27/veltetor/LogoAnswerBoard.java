/*
 * Keeps the player's guess for one logo answer: each slot of the answer string holds a tile from
 * the `letters` pool, or is empty. `useLetter` and `removeLetter` move tiles on and off the board.
 * `clearMismatches` and `revealHint` are the two aids, and each one changes which slots and tiles
 * stay usable. Per-slot state is kept in parallel lists indexed by answer position. Per-tile state
 * is kept in sets indexed by tile position. `isDone` closes every mutator once the board matches
 * the answer or the player has surrendered.
 */
package com.solvenix.smoqgames27.veltetor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class LogoAnswerBoard {
    /**
     * One entry per answer character; "" marks an empty slot.
     */
    private List answerLetters = new ArrayList();

    /**
     * Tile index placed in each slot, or -1 when the slot is empty; kept in step with
     * answerLetters by placeLetter and clearLetter.
     */
    private List usedIndexes = new ArrayList();

    /**
     * Slots filled by revealHint; removeLetter refuses them and clearMismatches skips them.
     */
    private Set blockedIndexes = new HashSet();
    /**
     * Tiles taken out of play by clearMismatches; useLetter rejects them.
     */
    private Set hiddenIndexes = new HashSet();

    private String answer;
    private List letters = new ArrayList();

    /**
     * Set by surrender; makes isDone true whatever the board holds.
     */
    boolean finished = false;

    LogoAnswerBoard(String answer, List letters) {
        this.answer = answer;
        this.letters = letters;

        // Separator slots also start as "", but isMismatch never counts them, so they need no
        // tile.
        for (int i = 0; i < answer.length(); i++) {
            this.answerLetters.add("");
            this.usedIndexes.add(-1);
        }
    }

    private void clearLetter(int index) {
        this.answerLetters.set(index, "");
        this.usedIndexes.set(index, -1);
    }

    /**
     * Returns the leftmost empty slot that is not a separator; for answer "A B" the order is 0
     * then 2, and slot 1 is never offered.
     */
    private int findFreeSlot() {
        for (int i = 0; i < answerLetters.size(); i++) {
            if (((String) answerLetters.get(i)).isEmpty() && !isFixedChar(i)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A separator slot is never a mismatch; any other slot is a mismatch while empty or holding a
     * letter other than the answer's.
     */
    private boolean isMismatch(int i) {
        return !((String) answerLetters.get(i)).equals(String.valueOf(answer.charAt(i))) && !isFixedChar(i);
    }

    private boolean isFixedChar(int i) {
        String answerLetter = String.valueOf(answer.charAt(i));
        return isSeparator(answerLetter);
    }

    public static boolean isSeparator(String letter) {
        return letter.equals(" ") || letter.equals("*") || letter.equals("#");
    }

    private void placeLetter(int letterIndex, int targetIndex) {
        String letter = (String) this.letters.get(letterIndex);
        this.answerLetters.set(targetIndex, letter);
        this.usedIndexes.set(targetIndex, letterIndex);
    }

    /**
     * Returns the slot the tile landed in, or -1 if the game is over, the tile is already placed
     * or hidden, or the board is full.
     */
    public synchronized int useLetter(int letterIndex) {
        if (isDone()) return -1;

        // usedIndexes holds one tile index per slot, so this finds a tile that is already on the
        // board.
        if (this.usedIndexes.contains(letterIndex)) return -1;

        if (this.hiddenIndexes.contains(letterIndex)) return -1;

        int freeSlotIndex = findFreeSlot();
        if (freeSlotIndex != -1) {
            placeLetter(letterIndex, freeSlotIndex);
        }

        return freeSlotIndex;
    }

    /**
     * Treats the answer as a multiset of letters, so a correct letter in the wrong slot is kept.
     * Example: answer "AB" with board "B","" keeps slot 0. It reports slot 1 as cleared even
     * though it was already empty, because every kept-or-not check runs on all fillable slots
     * that are not blocked. Blocked hint slots are always kept.
     */
    public synchronized ClearResult clearMismatches() {
        ClearResult clearResult = new ClearResult();

        List<String> answerLeftLetters = new ArrayList();
        for (int i = 0; i < this.answer.length(); i++) {
            String answerLetter = String.valueOf(this.answer.charAt(i));
            // Builds the multiset of letters still needed; hint slots are left out because they
            // are already settled.
            if (!isFixedChar(i) && !this.blockedIndexes.contains(i)) answerLeftLetters.add(answerLetter);
        }

        for (int i = 0; i < this.answerLetters.size(); i++) {
            String letter = (String) this.answerLetters.get(i);
            if (!isFixedChar(i) && !this.blockedIndexes.contains(i)) {
                // Each kept letter consumes one needed copy, so a second "A" on a board whose
                // answer has one "A" is cleared.
                if (answerLeftLetters.contains(letter)) {
                    answerLeftLetters.remove(letter);
                } else {
                    clearLetter(i);
                    clearResult.clearedBoardIndexes.add(i);
                }
            }
        }

        // Unplaced tiles consume what is still needed; a tile whose letter is not needed is
        // hidden. For answer "AB", tiles A,C,B and an empty board: A and B are kept, and C is
        // hidden.
        for (int i = 0; i < this.letters.size(); i++) {
            if (!this.usedIndexes.contains(i)) {
                String letter = (String) this.letters.get(i);
                if (answerLeftLetters.contains(letter)) answerLeftLetters.remove(letter);
                else {
                    clearResult.returnedLetterIndexes.add(i);
                    this.hiddenIndexes.add(i);
                }
            }
        }

        return clearResult;
    }

    /**
     * Expects at least one mismatched slot, because Random.nextInt needs a positive bound.
     */
    public synchronized HintResult revealHint() {
        HintResult hintResult = new HintResult();
        List<Integer> mismatchIndexes = new ArrayList<Integer>();
        for (int i = 0; i < this.answer.length(); i++) {
            if (isMismatch(i)) mismatchIndexes.add(i);
        }
        int targetIndex = mismatchIndexes.get(new Random().nextInt(mismatchIndexes.size()));
        hintResult.position = targetIndex;
        hintResult.previousLetterIndex = (int) this.usedIndexes.get(targetIndex);
        // Runs before the slot is blocked, because removeLetter refuses blocked slots; this frees
        // the old tile, whose index is reported in previousLetterIndex.
        removeLetter(targetIndex);
        this.blockedIndexes.add(hintResult.position);
        String targetLetter = String.valueOf(this.answer.charAt(targetIndex));
        hintResult.letter = targetLetter;

        // Writing the correct letter here makes isMismatch false for this slot, which keeps the
        // later board search from choosing the target itself.
        this.answerLetters.set(targetIndex, targetLetter);

        // Look for an unused matching letter among the first 14 letter tiles
        int letterIndexToPlace = -1;
        for (int i = 0; i < 14; i++) {
            String letter = (String) this.letters.get(i);
            if (letter.equals(targetLetter) && !this.usedIndexes.contains(i)) {
                letterIndexToPlace = i;
                break;
            }
        }

        if (letterIndexToPlace != -1) {
            placeLetter(letterIndexToPlace, targetIndex);
            hintResult.previousBoardIndex = -1;
            hintResult.letterIndex = letterIndexToPlace;
        } else {
            // Otherwise move the matching letter away from a wrongly filled slot
            int boardIndex = -1;
            // Keeps the last wrongly filled slot that holds the wanted letter; that tile is moved
            // into the target, and its old slot is emptied.
            for(int i = 0; i < this.answer.length(); i++) {
                if(answerLetters.get(i).equals(targetLetter) && isMismatch(i)) {
                    boardIndex = i;
                }
            }
            placeLetter(removeLetter(boardIndex), targetIndex);
            hintResult.letterIndex = -1;
            hintResult.previousBoardIndex = boardIndex;
        }

        return hintResult;
    }

    /**
     * position and letter give the hinted slot. Exactly one of letterIndex and previousBoardIndex
     * is set, depending on where the tile came from; the other is -1.
     */
    static class HintResult {
        int position;
        String letter;

        int previousBoardIndex;
        int letterIndex;

        int previousLetterIndex;
    }

    /**
     * Slots emptied and tiles hidden by clearMismatches, for the view to animate.
     */
    static class ClearResult {
        List<Integer> clearedBoardIndexes = new ArrayList<>();
        List<Integer> returnedLetterIndexes = new ArrayList<>();
    }

    public synchronized void surrender() {
        this.finished = true;
    }

    public List<String> getAnswerLetters() {
        return this.answerLetters;
    }

    public Set<Integer> getBlockedIndexes() {
        return this.blockedIndexes;
    }

    public Set<Integer> getHiddenIndexes() {
        return this.hiddenIndexes;
    }

    /**
     * The state holds the board's own collections, not copies, so later moves show through it.
     */
    public LogoState getState() {
        LogoState state = new LogoState();
        state.answerLetters = this.answerLetters;
        state.blockedIndexes = this.blockedIndexes;
        state.usedIndexes = this.usedIndexes;
        state.hiddenIndexes = this.hiddenIndexes;

        return state;
    }

    public List<Integer> getUsedIndexes() {
        return this.usedIndexes;
    }

    public boolean isBoardFull() {
        return findFreeSlot() == -1;
    }

    /**
     * No mismatch means every non-separator slot holds its answer letter; an answer made only of
     * separators counts as done.
     */
    public boolean isDone() {
        if (this.finished) return true;

        for (int i = 0; i < answerLetters.size(); i++) {
            if (isMismatch(i)) return false;
        }

        return true;
    }

    /**
     * Returns the freed tile index, or -1 when the game is done, the slot is a hint, or the slot
     * is empty.
     */
    public synchronized int removeLetter(int index) {
        if (isDone() || this.blockedIndexes.contains(index)) return -1;
        int oldIndex = (int) this.usedIndexes.get(index);
        if (oldIndex == -1) return -1;
        this.usedIndexes.set(index, -1);
        this.answerLetters.set(index, "");
        return oldIndex;
    }


    /**
     * Only the four collections are replaced; answer, letters and finished are left as they are.
     */
    public void restoreState(LogoState state) {
        answerLetters = state.answerLetters;
        usedIndexes = state.usedIndexes;
        blockedIndexes = state.blockedIndexes;
        hiddenIndexes = state.hiddenIndexes;
    }


}
