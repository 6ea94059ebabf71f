/*
 * Draws one straight line per PositionCounts entry, each in its own color, with a stroke that
 * scales with the view height.
 */
package com.solvenix.smoqgames27.tournaments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.squad.PositionCounts;

public class LinesDrawerView extends View {
    private Paint paint = new Paint();
    private List links;

    public LinesDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaint();
    }

    public void initPaint() {
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getHeight() != 0) {
            // The stroke is height / 200, so a 400 px tall view draws 2 px lines; while the height
            // is 0, the 5 px width from initPaint stays.
            paint.setStrokeWidth(getHeight() / 200f);
        }
        if (links != null) {
            for (PositionCounts position : ((List<PositionCounts>) links)) {
                // Fields are used as given: bench is the color, (attack, midfield) is the start
                // point and (defense, goalkeeper) is the end point.
                paint.setColor(position.bench);
                canvas.drawLine(position.attack, position.midfield,
                        position.defense, position.goalkeeper, paint);
            }
        }
    }

    public void setLinks(List<PositionCounts> links) {
        this.links = links;
    }
}
