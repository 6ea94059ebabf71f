/*
 * Custom view that draws six selectable ring segments, three on an upper half-circle and three on
 * a lower one, and maps touches to one click listener per segment. onDraw recomputes the geometry
 * from the view size on each draw. Hit testing reads that stored geometry, so touches only resolve
 * after a draw. A press highlights the segment under the finger and releasing clears the
 * highlight. The ordinary View click then fires the listener of the segment under the release
 * point.
 */
package com.solvenix.smoqgames27.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.smoqgames.smoq27.R;

public class MyCircleView extends View {

    private Paint wedgePaint = null;
    private Paint highlightPaint = null;
    private Paint selectedPaint = null;
    /**
     * Bounding squares of the two circles and of their highlight lines. The lower circle sits one
     * 2° arc length below the upper one.
     */
    private RectF topRect, bottomRect, topInnerRect, bottomInnerRect;
    /**
     * Ring thickness and the radius of its centre line. Both are set in onDraw and stay zero until
     * the first draw.
     */
    private float wedgeWidth, arcRadius;
    private static int wedgeCount = 6;
    /**
     * Index 0 to 5 of the segment shown as pressed, or -1 when none is.
     */
    private int selectedIndex = -1;
    /**
     * Position of the latest down or up event, read by clickLastTouch.
     */
    private PointF lastTouch;

    /**
     * One optional listener per segment. A segment without a listener ignores presses and clicks.
     */
    private View.OnClickListener[] listeners = new OnClickListener[wedgeCount];

    public MyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Returns the target's angle around the origin in degrees within [0, 360), counter-clockwise
     * from the right with screen-up positive. atan2 takes (dx, dy) swapped, and the result is
     * turned by a quarter. For example, a point straight right gives atan2(-d, 0) = -90°, plus 90°
     * = 0°. Straight above gives 90° and straight below gives 270°.
     */
    public static double angleOf(double targetX, double targetY, double originX, double originY) {
        double dx = originX - targetX;
        double dy = originY - targetY;
        double inRads = Math.atan2(dx, dy);

        inRads += Math.PI / 2;
        // The raw degrees lie in (-90, 270]; adding 360 before the modulo brings negative values
        // into range.
        return (Math.toDegrees(inRads) + 360) % 360.0;
    }

    private void handleTouch(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = new PointF(e.getX(), e.getY());
            pressAt(lastTouch.x, lastTouch.y);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            lastTouch = new PointF(e.getX(), e.getY());
            releaseAt(lastTouch.x, lastTouch.y);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        lastTouch = new PointF(0.0f, 0.0f);
        // A click resolves its segment from the last recorded touch position, not from the click
        // event.
        setOnClickListener(v -> clickLastTouch());
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        wedgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wedgePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.circle_wedge_color, null));
        wedgePaint.setStyle(Paint.Style.STROKE);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.CircleCardColor, null));
        selectedPaint.setStyle(Paint.Style.STROKE);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.main_menu_button_stroke_pressed , null));
        highlightPaint.setStyle(Paint.Style.STROKE);

        topRect = new RectF();
        bottomRect = new RectF();
        topInnerRect = new RectF();
        bottomInnerRect = new RectF();
    }

    private void pressAt(float x, float y) {
        hitWedge(x, y, true);
    }

    private void releaseAt(float x, float y) {
        selectedIndex = -1;
        invalidate();
    }

    private void hitWedge(float x, float y, boolean markSelected) {
        // Points at or above the upper circle's centre are tested against the upper ring, and
        // points at or below the lower centre against the lower ring. The thin strip between the
        // two centres hits nothing.
        if (y <= topRect.centerY()) {
            // The distance must lie within half the ring thickness of arcRadius, which means on
            // the drawn stroke.
            if (distance(x, y, topRect.centerX(), topRect.centerY()) > arcRadius - wedgeWidth / 2.0f &&
                    distance(x, y, topRect.centerX(), topRect.centerY()) < arcRadius + wedgeWidth / 2.0f) {
                // Each 60° sector is one segment: 0–59° gives 0, 60–119° gives 1 and 120–179°
                // gives 2. A touch in a drawn 2° gap counts toward a neighbouring segment.
                int wedge = ((int) angleOf(x, y, topRect.centerX(), topRect.centerY())) / 60;
                if (wedge >= 0 && wedge <= 2) {
                    activateWedge(wedge, markSelected);
                }
            }
        } else if (y >= bottomRect.centerY()) {
            if (distance(x, y, bottomRect.centerX(), bottomRect.centerY()) > arcRadius - wedgeWidth / 2.0f &&
                    distance(x, y, bottomRect.centerX(), bottomRect.centerY()) < arcRadius + wedgeWidth / 2.0f) {
                int wedge = ((int) angleOf(x, y, bottomRect.centerX(), bottomRect.centerY())) / 60;
                // Below the centre the angles run from 180° to 359°, which gives segments 3 to 5.
                if (wedge >= 3 && wedge <= 5) {
                    activateWedge(wedge, markSelected);
                }
            }
        }
    }

    /**
     * With markSelected, only the highlight changes. Otherwise the listener runs and the highlight
     * is cleared.
     */
    private void activateWedge(int wedge, boolean markSelected) {
        if (listeners[wedge] != null) {
            if (markSelected) {
                selectedIndex = wedge;
            } else {
                listeners[wedge].onClick(this);
                selectedIndex = -1;
            }
            invalidate();
        }
    }

    public double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    public boolean hasListener(int wedge) {
        return listeners[wedge] != null;
    }

    public void clickLastTouch() { hitWedge(lastTouch.x, lastTouch.y, false); }

    public void performWedgeClick(int wedge) {
        if (hasListener(wedge)) {
            activateWedge(wedge, false);
        }
    }

    /**
     * wedge must be between 0 and 5, or the array access throws.
     */
    public void setWedgeListener(int wedge, OnClickListener listener) {
        listeners[wedge] = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int viewWidth = getWidth();

        // Worked example for a 600×800 view: wedgeWidth is 100, arcRadius is 250, a 2° arc is
        // about 8.73 long and top is about 95.6. The upper centre is then at (300, about 395.6)
        // and the lower centre about 8.7 px below it. The casts and integer divisions drop
        // fractions.
        wedgeWidth = (int)(viewWidth / 6.0f);
        arcRadius = (viewWidth / 2) - wedgeWidth / 2.0f;

        float arclength = (float)(2 * Math.PI * arcRadius) * 2 / 360;

        float top = ((viewHeight - viewWidth) / 2) - arclength / 2;
        float bottom = ((viewHeight - viewWidth) / 2) + arclength / 2;
        float innerLineWidth = wedgeWidth / 20.0f;
        topRect.set(viewWidth - viewWidth + wedgeWidth / 2.0f, viewWidth - viewWidth + wedgeWidth / 2.0f + top, viewWidth - wedgeWidth / 2.0f, viewWidth - wedgeWidth / 2.0f + top);
        bottomRect.set(viewWidth - viewWidth + wedgeWidth / 2.0f, viewWidth - viewWidth + wedgeWidth / 2.0f + bottom, viewWidth - wedgeWidth / 2.0f, viewWidth - wedgeWidth / 2.0f + bottom);
        // The inner rects are inset by half the thin line width, so the highlight line runs just
        // inside the ring's outer edge.
        topInnerRect.set(viewWidth - viewWidth + innerLineWidth / 2.0f, viewWidth - viewWidth + innerLineWidth / 2.0f + top, viewWidth - innerLineWidth / 2.0f, viewWidth - innerLineWidth / 2.0f + top);
        bottomInnerRect.set(viewWidth - viewWidth + innerLineWidth / 2.0f, viewWidth - viewWidth + innerLineWidth / 2.0f + bottom, viewWidth - innerLineWidth / 2.0f, viewWidth - innerLineWidth / 2.0f + bottom);

        selectedPaint.setStrokeWidth(wedgeWidth);
        highlightPaint.setStrokeWidth(innerLineWidth);
        wedgePaint.setStrokeWidth(wedgeWidth);

        for (int i = 0; i < wedgeCount / 2; ++i) {
            boolean selected = (i == selectedIndex);
            // Each segment steps by about 60.67° and sweeps 2° less, counter-clockwise from three
            // o'clock. The three segments with their gaps fill the upper half and end at -180°.
            float degreesPerWedge = -60.666668f;
            float wedgeSweep = degreesPerWedge + 2.0f;
            float wedgeStart = i * degreesPerWedge;
            canvas.drawArc(topRect, wedgeStart, wedgeSweep, false, selected ? selectedPaint : wedgePaint);
            if (selected) { canvas.drawArc(topInnerRect, wedgeStart, wedgeSweep, false, highlightPaint); }
        }

        for (int i = 0; i < wedgeCount / 2; ++i) {
            boolean selected = (wedgeCount/2 + i == selectedIndex);
            float degreesPerWedge = -60.666668f;
            float wedgeSweep = degreesPerWedge + 2.0f;
            // Starting at -180°, the lower segments run counter-clockwise through the bottom back
            // to 0°. Index 3 is lower left and index 5 is lower right, which matches hitWedge.
            float wedgeStart = i * degreesPerWedge - 180.0f;
            canvas.drawArc(bottomRect, wedgeStart, wedgeSweep, false, selected ? selectedPaint : wedgePaint);
            if (selected) { canvas.drawArc(bottomInnerRect, wedgeStart, wedgeSweep, false, highlightPaint); }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The touch is recorded before super.onTouchEvent, which detects the click, so
        // clickLastTouch sees the release position.
        handleTouch(e);
        return super.onTouchEvent(e);
    }

}
