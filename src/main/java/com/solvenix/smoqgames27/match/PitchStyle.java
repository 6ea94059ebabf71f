/*
 * Holds a stadium look and paints it onto pitch views. The look is a grass style, a tifo index and
 * line, goal and flag colours. applyToPitch tints the lines, goals and four flags, binds the tifo
 * and redraws the grass through applyGrass. The grass adapter and stadium screen also call
 * applyGrass on its own for previews.
 */
package com.solvenix.smoqgames27.match;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

public class PitchStyle {

    GrassStyle grassStyle;
    /**
     * Index into TifoList.INSTANCE.tifos.
     */
    int tifoIndex;
    int lineColor;
    int goalColor;
    int flagColor;

    public PitchStyle(GrassStyle grassStyle, int tifoIndex, int lineColor, int goalColor, int flagColor) {
        this.grassStyle = grassStyle;
        this.lineColor = lineColor;
        this.goalColor = goalColor;
        this.flagColor = flagColor;
        this.tifoIndex = tifoIndex;
    }

    /**
     * For masked styles, field2 is drawn at its own size, then the pattern is drawn over it at 0,0
     * with DST_IN. That keeps field pixels only where the pattern has alpha, scaled by that alpha.
     * The pattern is not scaled to field2. Unmasked styles show resId unchanged.
     */
    public static void applyGrass(Activity activity, ImageView grass, GrassStyle grassId) {
        if (grassId.masked) {
            Paint paint = new Paint();
            Bitmap bg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.field2);

            Bitmap grassStyle = BitmapFactory.decodeResource(activity.getResources(), grassId.resId);

            int w = bg.getWidth();
            int h = bg.getHeight();
            // ARGB_8888 carries the alpha channel that the DST_IN pass writes into.
            Bitmap conv_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(conv_bmp);
            Rect rect = new Rect(0, 0, w, h);

            Paint paint2 = new Paint();
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            canvas.drawBitmap(bg, null, rect, paint);
            canvas.drawBitmap(grassStyle, 0f, 0f, paint2);
            grass.setImageBitmap(conv_bmp);
        } else {
            grass.setImageResource(grassId.resId);
        }
    }

    public void applyToPitch(Activity activity, ViewGroup pitch, ImageView tifoImg) {
        ((ImageView) pitch.findViewById(R.id.lines)).setColorFilter(lineColor);
        ((ImageView) pitch.findViewById(R.id.goals)).setColorFilter(goalColor);
        ((ImageView) pitch.findViewById(R.id.flag1).findViewById(R.id.flag)).setColorFilter(flagColor);
        ((ImageView) pitch.findViewById(R.id.flag2).findViewById(R.id.flag)).setColorFilter(flagColor);
        ((ImageView) pitch.findViewById(R.id.flag3).findViewById(R.id.flag)).setColorFilter(flagColor);
        ((ImageView) pitch.findViewById(R.id.flag4).findViewById(R.id.flag)).setColorFilter(flagColor);
        TifoList.INSTANCE.tifos.get(tifoIndex).bindTo(activity, tifoImg);
        ImageView grass = pitch.findViewById(R.id.grass);

        // Runs on every call, so masked grass is decoded and composed again each time.
        applyGrass(activity, grass, grassStyle);
    }
}
