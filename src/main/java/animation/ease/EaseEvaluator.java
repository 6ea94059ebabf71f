/*
 * Base TypeEvaluator for easing curves. evaluate casts both endpoints to Number, and evaluateFloat
 * multiplies the fraction by scale before passing computeValue the elapsed time, the start value,
 * the total change and the duration (scale).
 */
package animation.ease;

import android.animation.TypeEvaluator;

import effects.Effects;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class EaseEvaluator
        implements TypeEvaluator {
    private ArrayList listeners = new ArrayList();
    protected float scale;

    public EaseEvaluator(float value)
    {
        scale = value;
    }

    public abstract Float computeValue(float value1, float value2, float value3, float value4);

    public final Float evaluateFloat(float f, Number number, Number number1)
    {
        // With fraction 0.25, scale 2, start 10 and end 30, computeValue receives (0.5, 10, 20,
        // 2).
        f = computeValue(scale * f, number.floatValue(), number1.floatValue() - number.floatValue(), scale);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            Effects.apply(iterator.next());
            throw null;
        }
        return f;
    }

    public Object evaluate(float f, Object obj, Object obj1) {
        return evaluateFloat(f, (Number)obj, (Number)obj1);
    }
}
