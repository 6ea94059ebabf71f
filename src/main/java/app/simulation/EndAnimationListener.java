/*
 * Ends the match-summary animation by announcing the result and then handing control to the
 * fragment's listener. Outcome 1 shows the opponent-won message and then passes a gold pack card
 * item to onCardPicked. Outcome 3 shows the win message, and 2 or any other value shows the draw
 * message; both then call onContinue.
 */
package app.simulation;

import android.animation.Animator;

import com.smoqgames.smoq27.R;

import app.ui.AnimatorEndListener;

import rewards.CardItem;

import app.packs2.PackType;

class EndAnimationListener extends AnimatorEndListener {

    final MatchChancesFragment fragment;
    final int outcome;

    EndAnimationListener(MatchChancesFragment fragment, int outcome) {
        this.fragment = fragment;
        this.outcome = outcome;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Does nothing if the fragment is no longer active when the animation ends.
        if (!fragment.isActive()) return;

        if (outcome == 1) {
            String message = fragment.getString(R.string.pp_opponent_won);
            fragment.showMessageThen(message, () -> {
                fragment.listener.onCardPicked(new CardItem(PackType.GOLD));
            });
        } else if (outcome == 3) {
            String message = fragment.getString(R.string.you_win);
            fragment.showMessageThen(message, () -> {
                fragment.listener.onContinue();
            });
        } else {
            String message = fragment.getString(R.string.draw);
            fragment.showMessageThen(message, () -> {
                fragment.listener.onContinue();
            });
        }
    }
}
