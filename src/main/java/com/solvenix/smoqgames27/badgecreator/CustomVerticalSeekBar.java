/*
 * Draws and drives a horizontal SeekBar turned a quarter turn, so progress grows upward from the
 * bottom edge. Measuring and size changes reach the base class with width and height swapped, the
 * canvas is rotated before drawing, and each touch is turned from its vertical position into
 * progress, which is then reported to the one listener.
 */
package com.solvenix.smoqgames27.badgecreator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the bottom is 0 and the top is the maximum. Width and height are
 * swapped for the base class, which lays itself out horizontally; after setProgress from code,
 * onSizeChanged(getWidth(), getHeight(), 0, 0) redraws the thumb in place.
 */
public class CustomVerticalSeekBar extends SeekBar {

    private OnProgressChangeListener listener;

    public CustomVerticalSeekBar(Context context) {
        super(context);
    }

    public CustomVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Overloads the base setter rather than overriding it, since the parameter type differs; only
     * this listener hears the touch updates.
     */
    public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turning by -90 degrees and shifting by the view height puts the base class's
        // left-to-right track on a bottom-to-top line.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top maps to max: with max 100, height 400 and y 100 the result is 100 - 25 =
                // 75; touches outside the view give values past the range, hence the clamp below.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(Math.max(0, Math.min(getMax(), progress)));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress());
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(CustomVerticalSeekBar seekBar, float progress);
    }
}
