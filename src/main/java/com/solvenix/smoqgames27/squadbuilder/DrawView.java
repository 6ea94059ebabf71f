/*
 * A custom view that sets up red anti-aliased line and blur paints whose widths scale with the
 * view's width. When drawing, it hands the first entry of its line list to Effects.apply.
 */
package com.solvenix.smoqgames27.squadbuilder;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import effects.Effects;

import java.util.Iterator;
import java.util.List;

public class DrawView extends View {

    private List viewLines;
    private Paint linePaint = new Paint();
    /**
     * A second red paint that gets a normal blur mask in onDraw, sized from the view width.
     */
    private Paint blurPaint = new Paint();

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints();
    }

    public void initPaints() {
        linePaint.setColor(Color.RED);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(8f);

        blurPaint.setColor(Color.RED);
        blurPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStrokeWidth(8f);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (getWidth() != 0) {
            // Widths are percentages of the view width: at 500 px wide the line is 4 px, the blur
            // paint 5 px, and the blur radius 5.5 px. The fixed 8 px from initPaints remains only
            // while the width is 0.
            linePaint.setStrokeWidth(getWidth() * 0.8f / 100f);
            blurPaint.setStrokeWidth(getWidth() * 1f / 100f);
            blurPaint.setMaskFilter(new BlurMaskFilter(getWidth() * 1.1f / 100f, BlurMaskFilter.Blur.NORMAL));

        }
        if (viewLines != null) {
            Iterator iterator = viewLines.iterator();
            // only the first entry is handled, then drawing fails
            if (iterator.hasNext()) {
                Effects.apply(iterator.next());
                throw null;
            }
        }
    }

    public void setViewLines(List<Object> viewLines) {
        this.viewLines = viewLines;
    }
}
