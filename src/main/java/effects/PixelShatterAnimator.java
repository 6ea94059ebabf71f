/*
 * Turns a bitmap into 225 coloured dots that burst from the centre of a rectangle and fall away.
 * The constructor samples a 15 by 15 grid of bitmap colours and gives each dot a random size, arc
 * and timing. The owning view calls drawFrame while drawing; it moves each dot to the current
 * animated value, paints it and invalidates the view for the next frame.
 */
package effects;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class PixelShatterAnimator extends ValueAnimator {

    private static final float spreadRange = ViewUtils.dp(20);

    private Particle[] particles;

    private Paint paint = new Paint();

    private Rect bounds;

    private static final float largeSize = ViewUtils.dp(5);
    private static final float smallSize = ViewUtils.dp(2);
    private static final float tinySize = ViewUtils.dp(1);

    private static final Interpolator interpolator =
            new AccelerateInterpolator(0.6f);

    static long duration = 1024;

    private View view;

    public PixelShatterAnimator(View view, Bitmap bitmap, Rect boundsToAnimate) {

        // Copied before the particles are built, because createParticle reads its height and
        // centre.
        bounds = new Rect(boundsToAnimate);

        particles = new Particle[15 * 15];

        Random r = new Random(System.currentTimeMillis());

        // Dividing by 17 but sampling only steps 1 to 15 keeps samples off the edges: a
        // 170-pixel-wide bitmap is read at x = 10, 20 … 150, and one narrower than 17 pixels gives
        // a step of 0.
        int pX = bitmap.getWidth() / 17;
        int pY = bitmap.getHeight() / 17;

        for (int y = 0; y < 15; y++) {
            for (int x = 0; x < 15; x++) {
                int color = bitmap.getPixel((x + 1) * pX, (y + 1) * pY);
                particles[x + y * 15] = createParticle(color, r);
            }
        }
        this.view = view;
        setFloatValues(0f, 1.4f);
        setInterpolator(interpolator);
        setDuration(duration);
    }

    private Particle createParticle(int color, Random r) {
        Particle p = new Particle();
        p.color = color;
        p.radius = smallSize;

        float chance = r.nextFloat();

        // About one dot in five ends between smallSize and largeSize; the rest end between
        // tinySize and smallSize.
        if (chance < 0.2f) {
            p.endRadius = smallSize + (largeSize - smallSize) * r.nextFloat();
        } else {
            p.endRadius = tinySize + (smallSize - tinySize) * r.nextFloat();
        }

        chance = r.nextFloat();

        // Sets the arc height, 20% to 38% of the bounds height; when chance is at least 0.2 it
        // grows by up to a further 20%.
        p.startRadius = (0.20f + r.nextFloat() * 0.18f) * bounds.height();

        if (!(chance < 0.2f)) {
            p.startRadius += p.startRadius * 0.2f * r.nextFloat();
        }

        p.driftX = bounds.height() * (r.nextFloat() - 0.5f) * 1.8f;

        if (!(chance < 0.2f)) {
            p.driftX *= chance < 0.8f ? 0.6f : 0.3f;
        }

        // Both values cancel against driftX in update: with t the rescaled time, y = originY −
        // 4·startRadius·t·(1 − t). So a dot rises startRadius above its origin at t = 0.5, is back
        // at t = 1, and is 2.24·startRadius below it at t = 1.4, whichever way it drifts.
        p.gravity = 4f * p.startRadius / p.driftX;
        p.gravityCurve = -p.gravity / p.driftX;

        p.x = p.originX = bounds.centerX() + spreadRange * (r.nextFloat() - 0.5f);
        p.y = p.originY = bounds.centerY() + (spreadRange * (r.nextFloat() - 0.5f));

        p.delayFraction = r.nextFloat() * 0.14f;
        p.tailFraction = r.nextFloat() * 0.4f;


        p.alpha = 1;

        return p;
    }

    public boolean drawFrame(Canvas canvas) {

        // Returns false and draws nothing before start and after the animator ends.
        if (!isStarted()) return false;

        for (Particle particle : particles) {
            particle.update((float) getAnimatedValue());

            if (particle.alpha <= 0) {
                continue;
            }
            paint.setColor(particle.color);
            paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
            canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
        }
        // Requests another draw so frames keep coming while the animator runs.
        view.invalidate();

        return true;
    }

    @Override
    public void start() {
        super.start();
        view.invalidate(bounds);
    }

    private static class Particle {

        float x, y;

        float originX, originY;

        float radius;

        float alpha;

        int color;

        float delayFraction;
        float tailFraction;

        float gravity;
        float gravityCurve;
        float driftX;

        float startRadius;
        float endRadius;

        public void update(float timeElapsed) {
            float fraction = timeElapsed / 1.4f;

            if (fraction < delayFraction || fraction > (1f - tailFraction)) {
                alpha = 0;
                return;
            }

            // Stretches the visible window to 0..1: with delay 0.1, tail 0.2 and value 0.7,
            // fraction 0.5 becomes 0.4 / 0.7 ≈ 0.57, and the rescaled time becomes about 0.8.
            fraction = (fraction - delayFraction) / (1f - delayFraction - tailFraction);

            timeElapsed = 1.4f * fraction;

            float afterBurn = fraction < 0.7f ? 0f : (fraction - 0.7f) / 0.3f;
            alpha = 1 - afterBurn;

            float deltaX = driftX * timeElapsed;
            x = originX + deltaX;
            y = (float) (originY - gravityCurve * Math.pow(deltaX, 2)) - deltaX * gravity;

            // Starts at smallSize and reaches endRadius at t = 1, then overshoots by 40% of the
            // difference at t = 1.4.
            radius = smallSize + (endRadius - smallSize) * timeElapsed;
        }


    }
}
