/*
 * Recreates the text of another TextView as many small glowing dots that fly in from the lower
 * part of this view and settle into a slanted, perspective-squeezed copy of that text. Setting a
 * target leads to rebuildDots. That method renders the text into a scratch bitmap, samples it on a
 * grid, and stores one ParticleDot per opaque sample with random start, curve and timing values.
 * It then starts a linear animator whose progress value drives onDraw. The target must be laid out
 * with non-blank text, and both views' window positions are compared to place the dots.
 */
package com.solvenix.smoqgames27.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleTextView extends View {

    private static final int DOT_COLOR = Color.parseColor("#efefa1");

    /**
     * Holds one dot's quadratic Bezier path from start through control to end, in this view's
     * coordinates. delayFraction is the share of total progress the dot waits before moving, and
     * sizeScale multiplies both drawn radii.
     */
    private static class ParticleDot {
        float startX, startY;
        float controlX, controlY;
        float endX, endY;
        float delayFraction;
        float sizeScale;

        ParticleDot(float startX, float startY, float controlX, float controlY,
                    float endX, float endY, float delayFraction, float sizeScale) {
            this.startX = startX;
            this.startY = startY;
            this.controlX = controlX;
            this.controlY = controlY;
            this.endX = endX;
            this.endY = endY;
            this.delayFraction = delayFraction;
            this.sizeScale = sizeScale;
        }
    }

    private final List<ParticleDot> dots = new ArrayList<>();
    private final Random random = new Random();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;
    private TextView targetView;

    /**
     * Shared animation position from 0 to 1, written by the animator listener and read for every
     * dot in onDraw.
     */
    private float progress = 0f;

    private int dotSpacingPx;
    private float dotRadiusPx;
    private float glowRadiusPx;

    private long animationDuration = 4000L;

    /**
     * A dot's width factor shrinks linearly from 1 at the top of the text to this value at the
     * bottom.
     */
    private float bottomWidthScale = 0.72f;
    private float verticalScale = 0.62f;
    private float perspectivePower = 1.25f;

    public ParticleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dotSpacingPx = dpToPxInt(4);          // im mniejsza, tym więcej kropek
        dotRadiusPx = dpToPx(1.0f);
        glowRadiusPx = dpToPx(2.2f);

        initPaints();
    }

    private void initPaints() {
        // setWillNotDraw(false) is needed because a plain View skips onDraw by default.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_NONE, null);
        setBackgroundColor(Color.TRANSPARENT);

        textPaint.setColor(DOT_COLOR);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        dotPaint.setColor(DOT_COLOR);
        dotPaint.setStyle(Paint.Style.FILL);

        glowPaint.setColor(DOT_COLOR);
        glowPaint.setStyle(Paint.Style.FILL);
    }

    public void setTargetView(TextView view) {
        this.targetView = view;

        // Posting defers the rebuild until after the current layout pass, so both views have sizes
        // and window positions.
        post(() -> {
            rebuildDots();
            invalidate();
            postInvalidateOnAnimation();
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w > 0 && h > 0 && targetView != null) {
            post(this::rebuildDots);
        }
    }

    private void rebuildDots() {
        // Each early return leaves the previous dots and animation untouched.
        if (targetView == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        int w = targetView.getWidth();
        int h = targetView.getHeight();

        if (w <= 0 || h <= 0) {
            return;
        }

        String text = targetView.getText().toString();

        if (text.trim().isEmpty()) {
            return;
        }

        // Cancelling first stops a running animation from drawing the list while it is cleared and
        // refilled.
        if (animator != null) {
            animator.cancel();
        }

        dots.clear();

        textPaint.setTypeface(targetView.getTypeface());

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The text is fitted to 95% of the target's width and 90% of its height. The baseline
        // below then centres the ascent-to-descent box vertically.
        float textSize = fitTextSize(text, w * 0.95f, h * 0.90f);
        textPaint.setTextSize(textSize);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = h / 2f - (metrics.ascent + metrics.descent) / 2f;

        canvas.drawText(text, w / 2f, baseline, textPaint);

        int[] targetLocation = new int[2];
        int[] viewLocation = new int[2];

        targetView.getLocationInWindow(targetLocation);
        this.getLocationInWindow(viewLocation);

        // The offset converts positions in the target's own box into this view's coordinates.
        float offsetX = targetLocation[0] - viewLocation[0];
        float offsetY = targetLocation[1] - viewLocation[1];

        float centerX = w / 2f;
        float centerY = h / 2f;

        // The text is sampled every dotSpacingPx pixels in both directions, so halving the spacing
        // roughly quadruples the dot count.
        for (int y = 0; y < h; y += dotSpacingPx) {
            float vertical01 = y / (float) h;

            for (int x = 0; x < w; x += dotSpacingPx) {
                int color = bitmap.getPixel(x, y);
                int alpha = Color.alpha(color);

                // Samples with alpha of 30 or less are treated as background. This also drops most
                // faint antialiased edge pixels.
                if (alpha <= 30) {
                    continue;
                }

                // Symulacja perspektywy po lokalnym tekście:
                // dół tekstu zwężamy mocniej niż górę.
                float widthFactor = 1f - vertical01 * (1f - bottomWidthScale);

                // Example for a point halfway down (vertical01 = 0.5) with bottomWidthScale 0.72:
                // widthFactor = 1 - 0.5 * 0.28 = 0.86, so its distance from the centre line
                // shrinks by 14%.
                float localX = (x - centerX) * widthFactor;

                // Lekki efekt "slant" / perspektywy.
                float slant = 1f - (float) Math.pow(1f - vertical01, perspectivePower);
                // The curve maps the top row to slant 0 and the bottom to about 1, so localY spans
                // -0.31h to +0.31h when verticalScale is 0.62. With power 1.25, a halfway point
                // gives slant = 1 - 0.5^1.25 ≈ 0.58, so localY ≈ +0.05h.
                float localY = (slant - 0.5f) * h * verticalScale;

                float finalX = offsetX + centerX + localX;
                float finalY = offsetY + centerY + localY;

                // Start points spread from 10% left of this view to 10% past its right edge, and
                // from 72% to 104% of its height, so dots rise from near the bottom.
                float startX = -getWidth() * 0.10f + random.nextFloat() * getWidth() * 1.20f;
                float startY = getHeight() * 0.72f + random.nextFloat() * getHeight() * 0.32f;

                // The control point sits midway between start and end, shifted by up to ±17.5% of
                // the width and ±6% of the height, which bends each path differently.
                float controlX = (startX + finalX) / 2f + (random.nextFloat() - 0.5f) * getWidth() * 0.35f;
                float controlY = (startY + finalY) / 2f + (random.nextFloat() - 0.5f) * getHeight() * 0.12f;

                // Delays stay at or below 0.45, so the onDraw divisor (1 - delay) is at least 0.55
                // and never zero.
                float delay = random.nextFloat() * 0.45f;
                float sizeScale = 0.90f + random.nextFloat() * 0.20f;

                // Dots near the bottom of the text are drawn up to 22% smaller.
                sizeScale *= (1f - vertical01 * 0.22f);

                dots.add(new ParticleDot(
                        startX,
                        startY,
                        controlX,
                        controlY,
                        finalX,
                        finalY,
                        delay,
                        sizeScale
                ));
            }
        }

        bitmap.recycle();
        Log.d("PARTICLE_TEST", "Liczba kropek: " + dots.size());
        startAnimation();
    }

    /**
     * Bisection between 1 and twice this view's larger side. Each of 30 rounds keeps the midpoint
     * as low if the text fits both limits, otherwise as high. low is always a size that fitted,
     * except the initial 1, which is returned even if it doesn't fit.
     */
    private float fitTextSize(String text, float maxWidth, float maxHeight) {
        Paint testPaint = new Paint(textPaint);

        float low = 1f;
        float high = Math.max(getWidth(), getHeight()) * 2f;

        for (int i = 0; i < 30; i++) {
            float mid = (low + high) / 2f;

            testPaint.setTextSize(mid);

            float width = testPaint.measureText(text);
            Paint.FontMetrics metrics = testPaint.getFontMetrics();
            float height = metrics.descent - metrics.ascent;

            if (width <= maxWidth && height <= maxHeight) {
                low = mid;
            } else {
                high = mid;
            }
        }

        return low;
    }

    private void startAnimation() {
        if (dots.isEmpty()) {
            return;
        }

        if (animator != null) {
            animator.cancel();
        }

        // Progress is reset before the new animator starts, so frames drawn before its first
        // update show every dot at its start point.
        progress = 0f;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(anim -> {
            progress = (float) anim.getAnimatedValue();
            postInvalidateOnAnimation();
        });

        animator.start();
        invalidate();
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: delay 0.4 and progress 0.7 give localProgress (0.3 / 0.6) = 0.5, and
        // ease-out-cubic turns this into 0.875 of the way along the Bezier curve.
        for (ParticleDot dot : dots) {
            float localProgress = clampFloat(
                    (progress - dot.delayFraction) / (1f - dot.delayFraction),
                    0f,
                    1f
            );

            float eased = easeOutCubic(localProgress);
            float inverse = 1f - eased;

            float x =
                    inverse * inverse * dot.startX +
                            2f * inverse * eased * dot.controlX +
                            eased * eased * dot.endX;

            float y =
                    inverse * inverse * dot.startY +
                            2f * inverse * eased * dot.controlY +
                            eased * eased * dot.endY;

            // Each dot fades in during the first 10% of its own progress. At localProgress 0.05,
            // the dot alpha is 127 and the glow alpha is 32. Once fully visible, the glow is
            // capped at 65.
            float alphaFactor = localProgress < 0.10f
                    ? localProgress / 0.10f
                    : 1f;

            int alpha = (int) (255 * alphaFactor);

            dotPaint.setAlpha(clampInt(alpha, 0, 255));
            glowPaint.setAlpha(clampInt((int) (alphaFactor * 65f), 0, 255));

            // The larger, fainter glow circle is drawn first so the solid dot sits on top of it.
            canvas.drawCircle(x, y, glowRadiusPx * dot.sizeScale, glowPaint);
            canvas.drawCircle(x, y, dotRadiusPx * dot.sizeScale, dotPaint);
        }
    }

    private float easeOutCubic(float value) {
        float inverse = 1f - value;
        return 1f - inverse * inverse * inverse;
    }

    private float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Spacing is floored at 2 px. The dots are rebuilt at once, which also restarts the animation.
     */
    public void setDotSpacingDp(float dp) {
        dotSpacingPx = Math.max(2, dpToPxInt(dp));

        if (targetView != null) {
            rebuildDots();
        }
    }

    /**
     * Radius changes only need a redraw, because radii are applied in onDraw rather than stored
     * per dot.
     */
    public void setDotRadiusDp(float dp) {
        dotRadiusPx = dpToPx(dp);
        invalidate();
    }

    public void setGlowRadiusDp(float dp) {
        glowRadiusPx = dpToPx(dp);
        invalidate();
    }

    /**
     * Only read by startAnimation, so a running animation keeps its old duration until the next
     * rebuild.
     */
    public void setAnimationDuration(long durationMs) {
        animationDuration = durationMs;
    }

    /**
     * Jak końcówka ma być mniej zwężona w dół.
     * 0.35f = mocno zwężony dół
     * 0.72f = bardziej równy
     * 0.90f = prawie bez perspektywy
     */
    public void setBottomWidthScale(float value) {
        bottomWidthScale = value;

        if (targetView != null) {
            rebuildDots();
        }
    }

    /**
     * Ustawia to samo co setBottomWidthScale.
     */
    public void setTopWidthScale(float value) {
        setBottomWidthScale(value);
    }

    /**
     * Jak mocno litery są przesuwane w dół/górę.
     * Gdyby tekst wyglądał za płaski, zwiększ np. do 0.75f.
     * Gdyby za bardzo uciekał, zmniejsz do 0.45f.
     */
    public void setVerticalScale(float value) {
        verticalScale = value;

        if (targetView != null) {
            rebuildDots();
        }
    }

    /**
     * Siła perspektywy.
     * 1.0f = liniowo
     * 1.25f = rekomendowane
     */
    public void setPerspectivePower(float value) {
        perspectivePower = value;

        if (targetView != null) {
            rebuildDots();
        }
    }

    private int dpToPxInt(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Cancelling stops further update callbacks and redraw requests after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }

        super.onDetachedFromWindow();
    }
}
