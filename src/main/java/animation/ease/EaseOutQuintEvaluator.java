/*
 * Ease-out quintic curve change·((t/d−1)^5+1)+start; at t/d 0.5, going from 0 to 100, it gives
 * 96.875.
 */
package animation.ease;

public class EaseOutQuintEvaluator
        extends EaseEvaluator
{

    public EaseOutQuintEvaluator(float f)
    {
        super(f);
    }

    public Float computeValue(float f, float f1, float f2, float f3)
    {
        return Float.valueOf(f2 * (((f / f3 - 1.0F) * (f / f3 - 1.0F) * (f / f3 - 1.0F) * (f / f3 - 1.0F) * (f / f3 - 1.0F)) + 1.0F) + f1);
    }
}
