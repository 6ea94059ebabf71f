/*
 * Runs a decelerating strip of frame bitmaps that scrolls left for durationMillis and stops under
 * a center line. startDrop resets state, builds the paints, a circular mask over the middle three
 * quarters of the width and a 4/5-scale scratch bitmap, then starts a DrawThread built on this
 * view. drawFrame renders one frame per call. Frames over the circle are clipped to it, while
 * frames reaching past its sides are drawn smaller, faded toward the view edges and placed behind.
 * On the last frame it stops the thread and notifies OnFinishDrawListener.
 */
package com.solvenix.smoqgames27.drop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import drawing.DrawThread;

import java.util.Map;
import java.util.Random;

public class DropView extends SurfaceView {

    private Paint bitmapPaint;
    private Paint srcInPaint;
    private Paint clearPaint;
    private Paint dstOverPaint, dstOutPaint;
    private Paint leftFadePaint, rightFadePaint;
    private Paint centerLinePaint;

    /**
     * A transparent bitmap of center width by view height holding a filled circle one center width
     * across. It is drawn first in each frame so SRC_IN frame draws show only inside it, and it is
     * used with DST_OUT to cut the circle out of side copies.
     */
    private Bitmap centerMask;

    /**
     * drawFrame clamps elapsed to this value, so equality with it marks the last frame.
     */
    private int durationMillis = 6000;
    private long elapsed;

    private boolean running = false;
    private boolean finished = false;

    /**
     * Frame bitmaps keyed by the ints in indices. Lookup autoboxes the int, so the keys must be
     * Integer.
     */
    private Map bitmaps;
    private int[] indices;
    private int index;
    /**
     * -1 means not started yet. drawFrame stores the uptime of the first drawn frame here, so the
     * clock starts with drawing rather than with startDrop.
     */
    private long startTime = -1;
    /**
     * Rises fast and then levels off: half the time gives 0.75 of the travel, so the strip slows
     * into its stop.
     */
    private Interpolator interpolator = new DecelerateInterpolator();

    private float speed;

    private Bitmap edgeBitmap;
    private Canvas leftCanvas, rightCanvas;
    private OnFinishDrawListener listener;

    public interface OnFinishDrawListener {
        void onFinished();
    }

    private DrawThread drawThread;
    private SurfaceHolder surfaceHolder;

    public DropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        surfaceHolder = getHolder();

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                releaseDrawThread();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Resume an unfinished drop on a fresh thread once the surface is back.
                if (running && !finished && (drawThread == null || !drawThread.isAlive())) {
                    drawThread = new DrawThread(DropView.this);
                    drawThread.setRunning(true);
                    drawThread.start();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });
    }

    private Bitmap getFrameBitmap(int i) {
        if (i < 0) {
            return null;
        }
        return (Bitmap) this.bitmaps.get(this.indices[i]);
    }

    /**
     * Builds a horizontal black gradient whose alpha takes effect under DST_IN. start and end are
     * measured from the fade's outer border, and width is the fade length. in=true mirrors the
     * positions so alpha grows from 20 at the view edge, while in=false makes alpha fall to 20 at
     * the edge. x places start in edgeBitmap coordinates.
     */
    private Shader createFadeShader(int start, int end, int width, int x, boolean in) {
        int startAlpha;
        int endAlpha;
        if(in) {
            startAlpha = computeAlpha(width - start, width);
            endAlpha = computeAlpha(width - end, width);
        } else {
            startAlpha = computeAlpha(start, width);
            endAlpha = computeAlpha(end, width);
        }

        return new LinearGradient(x, 0, x + end - start, 0, Color.argb(startAlpha,0,0,0), Color.argb(endAlpha, 0,0,0), Shader.TileMode.CLAMP);
    }

    /**
     * Linear alpha from 220 at pos 0 down to 20 at pos == width, clamped outside that range.
     * Example: pos 40 and width 118 give 200*78/118 + 20 = 152.
     */
    private int computeAlpha(int pos, int width) {
        int startAlpha;

        if (pos < 0) {
            startAlpha = 220;
        } else if (pos > width) {
            startAlpha = 20;
        } else {
            startAlpha = 200*(width-pos)/width + 20;
        }
        return startAlpha;
    }

    private void releaseDrawThread() {
        boolean retry;
        if (drawThread != null) {
            drawThread.setRunning(false);
            retry = true;
            while (retry) {
                try {
                    drawThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * The center region starts at W/8 and is 3W/4 wide. drawFrame works relative to that region,
     * where getMinOffset (-W/8) and getMaxOffset (7W/8) are the view's left and right edges.
     */
    private int getCenterOffset() {
        return getWidth()/8;
    }

    private int getCenterWidth() {
        return getWidth()*3/4;
    }

    private int getMaxOffset() {
        return getWidth()*7/8;
    }

    private int getMinOffset() {
        return -getWidth()/8;
    }

    /**
     * The slot width w is half the center width. The strip has moved offset pixels, so bitmapIndex
     * = offset / w slots have passed and horOffset, in (-w, 0], is the scroll within a slot.
     * Example: W 800 gives width 600 and w 300; with speed 30.5 and value 0.5, offset is 4575,
     * bitmapIndex 15 and horOffset -75.
     */
    public void drawFrame(Canvas canvas) {
        if(!running) {
            return;
        }

        if(startTime == -1) {
            this.startTime = SystemClock.uptimeMillis();
        }

        elapsed = SystemClock.uptimeMillis() - startTime;
        if(durationMillis < elapsed) {
            elapsed = durationMillis;
        }

        final int width = getCenterWidth();
        float value = (float) elapsed / (float) durationMillis;
        value = interpolator.getInterpolation(value);
        int w = width/2;
        int offset = (int) ((int) (speed * w) * value);
        // This check must come before offset % w. w is 0 when the view is under 3 px wide.
        if(w == 0) {
            return;
        }
        int horOffset = -(offset % w);
        int bitmapIndex = offset / w;
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        int centerOffset = getCenterOffset();
        canvas.drawBitmap(centerMask, centerOffset, 0, bitmapPaint);


        int n = width / w;
        int minus = 1;
        int plus = 3;

        int fadeDist = w/16;
        int leftBorder = getMinOffset();
        int rightBorder = width - fadeDist;
        // shifts of the side frames, carried over to the following frames of the strip
        int leftShift = 0;
        int rightShift = 0;

        // Slot j spans [horOffset + w*j, horOffset + w*(j+1)). i = -1 draws slot 0 before i = 0
        // draws slot -1, so leftShift is set before slot -1 uses it. The later slots run left to
        // right, so rightShift carries outward in the same way. In the example the slots are
        // [-375,-75), [-75,225), [225,525), [525,825) and so on.
        for (int i = -minus; i < (n + plus); i++) {
            int index;
            int j;
            if(i == -minus) {
                index = bitmapIndex;
                j = 0;
            } else if(i == 0) {
                index = bitmapIndex - 1;
                j = -1;
            } else {
                index = bitmapIndex + i;
                j = i;
            }
            Bitmap bitmap = getFrameBitmap(index);
            if(bitmap != null) {
                int l = horOffset + w*j;
                int r = horOffset + w*(j+1);

                boolean removeLeft = r > 0 && l <= width;
                boolean removeRight = r > width;
                boolean fadeLeft = l < 0;
                if (removeLeft) {
                    // SRC_IN keeps the frame only inside the circle. The CLEAR rect then blanks
                    // the rest of the slot when the bitmap is narrower than w.
                    canvas.drawBitmap(bitmap, centerOffset + l, 0, srcInPaint);
                    canvas.drawRect(bitmap.getWidth()+l + centerOffset, 0, w + l + centerOffset, bitmap.getHeight(), clearPaint);
                }

                if (fadeLeft) {
                    if (removeLeft) {
                        // A slot straddling the left edge gets a copy 4w/5 wide, pushed right by a
                        // fifth of its hidden part. Example: [-75,225) gives leftShift 15 and a
                        // copy at [-60,180).
                        leftShift = (w - r) / 5;
                        l += leftShift;
                        r += leftShift - w / 5;
                        if (l > 0) {
                            continue;
                        }
                    } else {
                        // A slot wholly to the left moves right by w/5 plus the carried leftShift,
                        // so it abuts the straddling copy: [-375,-75) becomes [-300,-60).
                        int left = w / 5;
                        l += leftShift + left;
                        r += leftShift + left - left;
                        if (r < getMinOffset()) {
                            continue;
                        }
                    }
                    // The fade is clamped between the view edge and fadeDist. The example gives
                    // start -100, end -60 and alpha 20 to 87 over a 118 px fade.
                    int start = l;
                    if(start < leftBorder) {
                        start = leftBorder;
                    }
                    int end = r;
                    if(end > fadeDist) {
                        end = fadeDist;
                    }

                    leftFadePaint.setShader(createFadeShader(start - leftBorder, end - leftBorder, fadeDist - leftBorder, start - l, true));

                    leftCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    leftCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            new Rect(0, 0, bitmap.getWidth()*4/5, bitmap.getHeight()*4/5), bitmapPaint);
                    // The mask offset by -l and -height/10 lines up with where edgeBitmap lands
                    // below, so DST_OUT erases any part of the copy inside the circle.
                    leftCanvas.drawBitmap(centerMask, -l, -bitmap.getHeight()/10, dstOutPaint);
                    leftCanvas.drawRect(start - l, 0, end - l, leftCanvas.getHeight(), leftFadePaint);

                    // DST_OVER puts the copy behind what is already drawn. The height/10 offset
                    // centers the 4/5-height copy vertically.
                    canvas.drawBitmap(edgeBitmap, l + centerOffset, bitmap.getHeight()/10, dstOverPaint);
                }

                if (removeRight) {
                    int start;
                    int end;
                    if (removeLeft) {
                        // Mirror of the left case. Example: [525,825) with width 600 gives
                        // rightShift 15 and a copy at [540,780), faded from 582 to 700.
                        rightShift = (w - (r - width)) / 5;
                        start = l + rightShift;
                        end = r + rightShift - w / 5;
                        if (end < width) {
                            continue;
                        }
                    } else {
                        // Wholly-right slots are pulled left to abut the previous copy: [825,1125)
                        // becomes [780,1020). That copy is skipped because 780 exceeds
                        // getMaxOffset, 700.
                        int right = w / 5;
                        start = l + rightShift - right;
                        end = r + rightShift - right - right;
                        if (start > getMaxOffset()) {
                            continue;
                        }
                    }
                    int clampedStart = start;
                    if(clampedStart < rightBorder) {
                        clampedStart = rightBorder;
                    }
                    if(end > getMaxOffset()) {
                        end = getMaxOffset();
                    }

                    rightFadePaint.setShader(createFadeShader(clampedStart - rightBorder, end - rightBorder, getMaxOffset() - rightBorder, clampedStart - start, false));
                    leftCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    leftCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            new Rect(0, 0, bitmap.getWidth()*4/5, bitmap.getHeight()*4/5), bitmapPaint);
                    leftCanvas.drawBitmap(centerMask, -start, -bitmap.getHeight()/10, dstOutPaint);
                    leftCanvas.drawRect(clampedStart - start, 0, end - start, rightCanvas.getHeight(), rightFadePaint);

                    canvas.drawBitmap(edgeBitmap, start + centerOffset, bitmap.getHeight()/10, dstOverPaint);
                }
            }
        }

        // The marker is drawn last and is about W/125 wide. It lies in slot 1, so the frame under
        // it is indices[bitmapIndex + 1].
        int x = getWidth()/2;
        int offset2 = getWidth()/250;
        canvas.drawRect(x + offset2, 0, x - offset2, getHeight(), centerLinePaint);

        // Equality holds only after clamping, and finished ensures the thread is stopped and the
        // listener is called just once.
        if(durationMillis == elapsed && !finished) {
            finished = true;
            drawThread.setRunning(false);
            listener.onFinished();
        }
    }

    /**
     * The view must already be laid out, because the mask and edge bitmap are sized from getWidth
     * and getHeight. indices must also cover every slot drawn, up to bitmapIndex + n + 2.
     */
    public void startDrop(Map bitmaps, int[] indices, float speed) {
        // A thread cannot join itself, so the old thread is joined only when startDrop is called
        // from another thread.
        if (drawThread != Thread.currentThread()) {
            releaseDrawThread();
        }
        this.bitmaps = bitmaps;
        this.indices = indices;
        this.index = 0;
        this.finished = false;

        this.startTime = -1;
        this.speed = speed;
        running = true;

        bitmapPaint = new Paint();

        srcInPaint = new Paint();
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        dstOverPaint = new Paint();
        dstOverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        dstOutPaint = new Paint();
        dstOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        leftFadePaint = new Paint();
        leftFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        rightFadePaint = new Paint();
        rightFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        centerLinePaint = new Paint();
        centerLinePaint.setColor(Color.parseColor("#80FFFF00"));

        Bitmap newMask = Bitmap.createBitmap(getCenterWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(newMask);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mCanvas.drawARGB(0,0,0,0);
        mCanvas.drawCircle(getCenterWidth() / 2, getHeight() / 2, getCenterWidth() / 2, mPaint);
        centerMask = newMask;

        Bitmap bitmap = getFrameBitmap(0);
        edgeBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()*4/5, bitmap.getHeight()*4/5, false);
        leftCanvas = new Canvas(edgeBitmap);
        rightCanvas = new Canvas(edgeBitmap);

        this.drawThread = new DrawThread(this);
        this.drawThread.setRunning(true);
        this.drawThread.start();
    }

    public void startDropRandom(Map bitmaps, int[] indices, Random random) {
        // speed lies in [30.05, 30.9), so the drop ends at bitmapIndex 30. Example: 30.5 with w
        // 300 ends at horOffset -150, leaving indices[31] under the line.
        float speed = Math.abs(random.nextFloat())*0.85f + 0.05f + 30;
        startDrop(bitmaps, indices, speed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.drawFrame(canvas);
    }

    public void setOnFinishDrawListener(OnFinishDrawListener listener) {
        this.listener = listener;
    }
}
