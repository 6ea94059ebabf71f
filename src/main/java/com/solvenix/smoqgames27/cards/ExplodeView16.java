/*
 * A view whose drawing depends on state and disabled. When disabled, or when state is -1 or 2, it
 * draws as a plain View. Otherwise it draws normally, and in state 1 with no particles it counts a
 * frame and requests another redraw. setDisabled stores the flag and invalidates, so the next draw
 * uses it.
 */
package com.solvenix.smoqgames27.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import effects.Effects;

import java.util.ArrayList;

public class ExplodeView16 extends View {
    private Bitmap frameBitmap;
    private Canvas frameCanvas;
    private ArrayList particles;
    int height;
    /**
     * Starts at -1, so draws take the plain path until the state changes.
     */
    private int state = -1;
    private boolean disabled = false;
    private int duration = 1500;
    int frameCount = 0;
    int width;


    public ExplodeView16(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplodeView16(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.disabled) {
            int i = this.state;
            if (!(i == -1 || i == 2)) {
                super.draw(canvas);
                if (this.particles.size() > 0) {
                    this.frameBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    this.frameCanvas = new Canvas(this.frameBitmap);
                    Effects.prepareParticle(this.particles.get(0));
                    throw null;
                } else if (this.state == 1) {
                    SystemClock.uptimeMillis();
                    this.frameCount++;
                    // Each state-1 draw schedules the next, so frameCount rises by one per frame
                    // while the state stays 1.
                    postInvalidate();
                }
                return;
            }
        }
        super.draw(canvas);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        postInvalidate();
    }
}
