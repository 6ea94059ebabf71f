/*
 * Gives a ValueAnimator an ease-out quintic evaluator with the given scale and returns the same
 * animator.
 */
package animation.ease;

import android.animation.ValueAnimator;

public abstract class AnimatorUtils
{

    public AnimatorUtils()
    {
    }

    public static ValueAnimator setEase(float scale, ValueAnimator animator) {
        animator.setEvaluator(new EaseOutQuintEvaluator(scale));
        return animator;
    }
}
