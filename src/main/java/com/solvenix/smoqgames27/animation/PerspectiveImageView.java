/*
 * Image view that draws its image through a four-point perspective matrix and can reveal it with
 * an animated mosaic of triangles. updateMatrix maps the drawable's corners onto a quadrilateral
 * given as fractions of the view size, optionally mirrored. Setting an image, resizing or changing
 * the mirror flag reposts that update. While a reveal runs, onDraw paints a solid region that
 * grows across the image, plus fading, scaling triangular pieces of the image ahead of it.
 * revealWithDelay drives this through the shared progress and animating fields.
 */
package com.solvenix.smoqgames27.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView z perspektywą, który może pojawiać się kawałkami.
 */
public class PerspectiveImageView extends AppCompatImageView {

    /**
     * Shared by updateMatrix, which builds it, and by the reveal drawing, which maps
     * drawable-space shapes through it into view space.
     */
    private final Matrix matrix = new Matrix();

    private ValueAnimator animator;

    /**
     * Corner positions as fractions of view width and height, combined in updateMatrix.
     */
    private float perspectiveTopY = 0.27f;
    private float perspectiveLeftX = 0.15f;
    private float perspectiveInset = 0.05f;
    private float perspectiveRightX = 0.97f;
    private float perspectiveBottomOffset = 0.08f;
    private float perspectiveLowerOffset = 0.62f;
    private boolean reversed = false;

    /**
     * Progress stays at 1 while idle. animating chooses between the plain draw and the sliced
     * reveal.
     */
    private float progress = 1f;
    private boolean animating = false;

    public PerspectiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setScaleType(ScaleType.MATRIX);
        applyBitmapFlags();
    }

    private void applyBitmapFlags() {
        Drawable drawable = getDrawable();

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmapDrawable.setAntiAlias(true);
            bitmapDrawable.setFilterBitmap(true);
            bitmapDrawable.setDither(true);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Posted so the flags and matrix are applied after the current call returns, once a size
        // may exist.
        post(() -> {
            applyBitmapFlags();
            updateMatrix();
        });
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        post(() -> {
            applyBitmapFlags();
            updateMatrix();
        });
    }

    public void setReversePerspective(boolean value) {
        this.reversed = value;

        post(() -> updateMatrix());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        post(() -> {
            applyBitmapFlags();
            updateMatrix();
        });
    }

    /**
     * Does nothing until a drawable with a positive intrinsic size and a laid-out view both exist.
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();

        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();

        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float[] src = new float[]{
                0f, 0f,
                drawableWidth, 0f,
                drawableWidth, drawableHeight,
                0f, drawableHeight
        };

        float[] dst;

        if (!reversed) {
            // With the defaults, leftTopX = max(0.005, 0.15 - 0.05) = 0.10, topY = 0.35 and
            // bottomY = 0.97. The corners land at (0.15W, 0.08H), (0.97W, 0.35H), (0.97W, 0.97H)
            // and (0.10W, 0.70H).
            float leftTopX = Math.max(0.005f, perspectiveLeftX - perspectiveInset);
            float rightTopX = perspectiveRightX;

            float topY = perspectiveBottomOffset + perspectiveTopY;
            float bottomY = perspectiveBottomOffset + perspectiveLowerOffset + perspectiveTopY;

            dst = new float[]{
                    viewWidth * perspectiveLeftX, viewHeight * perspectiveBottomOffset,
                    viewWidth * rightTopX, viewHeight * topY,
                    viewWidth * rightTopX, viewHeight * bottomY,
                    viewWidth * leftTopX, viewHeight * (perspectiveBottomOffset + perspectiveLowerOffset)
            };
        } else {
            // Mirrored case with the defaults: the corners land at (0.03W, 0.35H), (0.85W, 0.08H),
            // (0.90W, 0.70H) and (0.03W, 0.97H).
            float rightTopX = 1f - perspectiveRightX;
            float rightBottomX = 1f - Math.max(0.005f, perspectiveLeftX - perspectiveInset);

            float topY = perspectiveBottomOffset + perspectiveTopY;
            float bottomY = perspectiveBottomOffset + perspectiveLowerOffset;

            dst = new float[]{
                    viewWidth * rightTopX, viewHeight * topY,
                    viewWidth * (1f - perspectiveLeftX), viewHeight * perspectiveBottomOffset,
                    viewWidth * rightBottomX, viewHeight * bottomY,
                    viewWidth * rightTopX, viewHeight * (perspectiveBottomOffset + perspectiveLowerOffset + perspectiveTopY)
            };
        }

        matrix.reset();
        // Four point pairs give a full perspective transform, not just an affine one.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter forces antialiasing, bitmap filtering and dithering on every bitmap drawn
        // through the matrix.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG
        ));

        if (!animating) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();

        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }

        drawSlicedPerspective(canvas, drawableWidth, drawableHeight);
    }

    /**
     * Shapes are built in drawable coordinates and then mapped through the matrix into view space,
     * where the clip paths apply.
     */
    private void drawSlicedPerspective(Canvas canvas, float w, float h) {
        int columns = 10;
        int rows = 10;

        // spawn runs from 0 to 13. The solid mask only starts once spawn passes 3, so the first
        // pieces appear before any part of the image is drawn whole.
        float spawn = progress * (columns + 3f);

        // Example at progress 0.5: spawn 6.5, maskPhase 3.5, maskNorm 0.35. The first 35% of the
        // drawable's width is drawn whole, from the left, or from the right when reversed.
        float maskPhase = clampFloat(spawn - 3f, 0f, columns);
        float maskNorm = maskPhase / columns;

        float maskEnd = reversed
                ? (1f - maskNorm) * w
                : maskNorm * w;

        float[] maskQuad;

        if (!reversed) {
            maskQuad = new float[]{
                    0f, 0f,
                    maskEnd, 0f,
                    maskEnd, h,
                    0f, h
            };
        } else {
            maskQuad = new float[]{
                    maskEnd, 0f,
                    w, 0f,
                    w, h,
                    maskEnd, h
            };
        }

        matrix.mapPoints(maskQuad);

        int maskSave = canvas.save();
        canvas.clipPath(createQuadPath(maskQuad));
        super.onDraw(canvas);
        canvas.restoreToCount(maskSave);

        float sliceW = w / columns;
        float sliceH = h / 8.6f;

        float startColumnOffset = reversed ? 0.66f : 0.34f;
        float startRowOffset = -sliceH * 0.35f;

        for (int column = 0; column < columns; column++) {
            int logicalColumn = reversed
                    ? (columns - 1 - column)
                    : column;

            // Columns already inside the solid region are skipped. At maskPhase 3.5, logical
            // columns 0 to 3 are skipped.
            if (logicalColumn < maskPhase) {
                continue;
            }

            // Continuing the example: columns 4 and 5 get columnProgress 1, column 6 gets 0.5, and
            // column 7 gets a negative value clamped to 0, so it is skipped.
            float columnProgress = clampFloat(spawn - logicalColumn, 0f, 1f);

            if (columnProgress <= 0f) {
                continue;
            }

            float appear = smoothstep(columnProgress);
            // Pieces within three columns of the mask edge grow toward full size. Column 4 at
            // maskPhase 3.5 gets stagger ≈ 0.83 and partScale ≈ 0.18 + 0.82 × 0.93 ≈ 0.94, while
            // columns three or more ahead stay at 0.18.
            float stagger = 1f - clampFloat(logicalColumn - maskPhase, 0f, 3f) / 3f;

            float partScale = 0.18f + 0.82f * smoothstep(stagger);

            float centerX = (column + startColumnOffset) * sliceW;
            // Odd columns are shifted down by half a row height, giving a staggered brick pattern.
            float columnMoveX = column % 2 == 0 ? 0f : sliceH * 0.50f;

            for (int row = 0; row < rows; row++) {
                float currentW = sliceW * 0.52f * partScale;
                float currentH = sliceH * 0.43f * partScale;

                float centerY = row * sliceH + startRowOffset + columnMoveX;

                // Pieces whose centre lies more than their half-height outside the image are not
                // drawn.
                if (centerY < -currentH || centerY > h + currentH) {
                    continue;
                }

                currentW *= appear;
                currentH *= appear;

                // Pieces under about half a pixel in either half-size are skipped.
                if (currentW <= 0.5f || currentH <= 0.5f) {
                    continue;
                }

                Path path = createSlicePath(centerX, centerY, currentW, currentH);

                int alpha = (int) (255 * appear);
                drawClippedLayer(canvas, path, alpha);
            }
        }
    }

    /**
     * Builds a triangle with a vertical back edge, pointing right, or left when reversed, then
     * maps it through the image matrix.
     */
    private Path createSlicePath(float centerX, float centerY, float currentW, float currentH) {
        float[] polygon;

        if (!reversed) {
            polygon = new float[]{
                    centerX - currentW, centerY - currentH,
                    centerX - currentW, centerY + currentH,
                    centerX + currentW, centerY
            };
        } else {
            polygon = new float[]{
                    centerX + currentW, centerY - currentH,
                    centerX + currentW, centerY + currentH,
                    centerX - currentW, centerY
            };
        }

        matrix.mapPoints(polygon);

        Path path = new Path();
        path.moveTo(polygon[0], polygon[1]);
        path.lineTo(polygon[2], polygon[3]);
        path.lineTo(polygon[4], polygon[5]);
        path.close();

        return path;
    }

    private Path createQuadPath(float[] quad) {
        Path path = new Path();
        path.moveTo(quad[0], quad[1]);
        path.lineTo(quad[2], quad[3]);
        path.lineTo(quad[4], quad[5]);
        path.lineTo(quad[6], quad[7]);
        path.close();

        return path;
    }

    /**
     * The whole image is redrawn inside each clipped triangle. saveLayerAlpha applies the fade,
     * and both restores undo the clip before the next piece.
     */
    private void drawClippedLayer(Canvas canvas, Path path, int alpha) {
        if (alpha <= 0) {
            return;
        }

        int save = canvas.save();
        canvas.clipPath(path);

        int layer = canvas.saveLayerAlpha(0f, 0f, getWidth(), getHeight(), alpha);
        super.onDraw(canvas);
        canvas.restoreToCount(layer);

        canvas.restoreToCount(save);
    }

    public void reveal(long durationMs) {
        revealWithDelay(durationMs, 0L);
    }

    /**
     * Resets to progress 0 in reveal mode but starts no animator. At progress 0 neither the mask
     * nor any piece is drawn, so the image stays hidden until a reveal animation runs.
     */
    public void startReveal() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        progress = 0f;
        animating = true;
        invalidate();
    }

    public void revealWithDelay(long durationMs, long startDelayMs) {
        // Listeners are removed before cancelling, so the old animation's end callback cannot
        // alter the new run's state.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        progress = 0f;
        // During the start delay, progress stays 0, so the image stays hidden until the animation
        // begins.
        animating = true;
        invalidate();

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setStartDelay(startDelayMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {

            // cancel() is followed by onAnimationEnd, and this flag keeps a cancelled run from
            // jumping to the finished, non-animating state.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }

                // Ending with animating false returns onDraw to the plain matrix draw, which
                // matches the fully revealed frame.
                progress = 1f;
                animating = false;
                invalidate();
            }
        });
        animator.start();
    }

    private float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Standard smoothstep: 0 and 1 map to themselves and 0.5 stays at 0.5, with zero slope at both
     * ends.
     */
    private float smoothstep(float value) {
        value = clampFloat(value, 0f, 1f);
        return value * value * (3f - 2f * value);
    }
}
