/*
 * Handles a tap on one card slot of MemoryGameFragment by reading and writing the fragment's
 * shared turn state. That state is the first flipped slot and its pair id, the busy flag, the flip
 * count and the matched flags. Each accepted tap flips its card face up. The second tap of a turn
 * either marks both slots matched or schedules both to flip back.
 */
package memory;

import android.view.View;
import android.view.ViewGroup;

class MemoryCardClickListener implements View.OnClickListener {
    final ViewGroup group;
    final MemoryGameFragment fragment;
    final int position;

    MemoryCardClickListener(MemoryGameFragment fragment, int i, ViewGroup v) {
        this.fragment = fragment;
        this.position = i;
        this.group = v;
    }

    @Override
    public void onClick(View v1) {
        // pairId and primary come from the shuffled card list, indexed by this slot's position.
        int pairId = ((MemoryCard) fragment.cards.get(position)).pairId;
        boolean primary = ((MemoryCard) fragment.cards.get(position)).primary;

        // Ignores taps on the card already face up, on matched cards, and while a flip or
        // turn-back is pending.
        if (position != fragment.firstFlippedIndex && !fragment.cardMatched[position] && !fragment.busy) {
            fragment.busy = true;
            fragment.flipCount++;
            fragment.scoreText.setText(String.valueOf(fragment.getScore()));

            if (group.getChildCount() == 0) {
                // The face view is created once per slot and starts hidden; the flip animation
                // makes it visible at mid-turn.
                fragment.listener.createCardView(pairId, primary, group).setVisibility(View.GONE);
            }

            fragment.animateCardFlip(group, false);

            // firstFlippedValue is -1 when no card is face up, and pair ids start at 0, so the
            // first tap of a turn never matches.
            boolean matched = fragment.firstFlippedValue == pairId;
            fragment.firstFlippedValue = pairId;

            // Second card of a mismatched pair: turn both cards back after a delay
            if (!matched && fragment.firstFlippedIndex != -1) {
                final ViewGroup otherCard = (ViewGroup) fragment.getView().findViewById(fragment.cardIds[fragment.firstFlippedIndex]);

                // busy stays true through the 1500 ms delay, so no other card can be flipped until
                // both cards start turning back.
                group.postDelayed(() -> {
                    fragment.animateCardFlip(group, true);
                    fragment.busy = false;
                }, 1500);
                otherCard.postDelayed(() -> {
                    fragment.animateCardFlip(otherCard, true);
                    fragment.busy = false;
                }, 1500);
            } else {
                fragment.busy = false;
            }

            if (matched && fragment.firstFlippedIndex != -1) {
                fragment.cardMatched[position] = true;
                fragment.cardMatched[fragment.firstFlippedIndex] = true;
                if (fragment.allMatched()) {
                    boolean newScore = false;
                    // Lower scores are better because the score counts turns, and a stored best of
                    // 0 is treated as no best yet.
                    if (fragment.listener.getBestScore() == 0 || fragment.getScore() < fragment.listener.getBestScore()) {
                        newScore = true;
                    }
                    if (newScore) {
                        fragment.boardView.postDelayed(() -> {
                            fragment.listener.submitScore(fragment.getScore());
                            fragment.updateHighScore();
                        }, 3000);
                    }
                    fragment.showResult(newScore);
                }
            }

            // The first tap of a turn records its slot; the second resets both fields so the next
            // tap starts a new turn.
            if (fragment.firstFlippedIndex == -1) {
                fragment.firstFlippedIndex = position;
            } else {
                fragment.firstFlippedIndex = -1;
                fragment.firstFlippedValue = -1;
            }
        }
    }
}
