/*
 * Image view whose rendered content is clipped to the alpha of a mask drawable. The mask is turned
 * into a view-sized bitmap whenever the mask or the view size changes. Each draw then composites
 * the normal image with that bitmap, so only pixels where the mask is opaque stay visible. A mask
 * set before layout still takes effect, because onSizeChanged builds the bitmap once dimensions
 * exist.
 */
package com.solvenix.smoqgames27.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.content.res.AppCompatResources;

public class MaskedHoloImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Bitmap maskBitmap;
    private Drawable maskDrawable;

    public MaskedHoloImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both a mask and a laid-out size are needed. Otherwise the previous bitmap, or none, is kept,
     * and a later onSizeChanged retries.
     */
    private void updateMaskBitmap() {
        if (maskDrawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        maskDrawable.setBounds(0, 0, getWidth(), getHeight());
        maskDrawable.draw(maskCanvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap == null) {
            super.onDraw(canvas);
            return;
        }

        // The offscreen layer limits DST_IN to this view's own pixels. The image alpha is
        // multiplied by the mask alpha, and restoring the layer composites the result onto the
        // parent canvas.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        maskPaint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMaskBitmap();
    }

    public void setMaskDrawable(Drawable drawable) {
        if (drawable == null) {
            maskDrawable = null;
            maskBitmap = null;
            invalidate();
            return;
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Mutating a fresh copy from the constant state keeps the setBounds call below from
        // altering the caller's drawable or other drawables that share that state.
        maskDrawable = constantState != null ? constantState.newDrawable().mutate() : drawable;
        updateMaskBitmap();
        invalidate();
    }

    public void setMaskResource(int resId) {
        setMaskDrawable(AppCompatResources.getDrawable(getContext(), resId));
    }
}
