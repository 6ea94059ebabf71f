package com.solvenix.smoqgames27.veltetor;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.util.UiHelper;

/**
 * Draws a quiz logo: the club badge (herb) of the logo. While the logo is not shown in full and it
 * has a corner icon, only a part of the badge is shown: the badge is zoomed twice onto one of the
 * nine cells of a 3x3 grid (corner icon 0-8, counted row by row; 9 wraps to 0).
 */
public class LogoImageBinder {

    public static void bind(Activity activity, View view, int herbId, boolean full, final Integer cornerIcon) {
        final ImageView imageView = (ImageView) view;
        Drawable drawable = new UiHelper(activity).getHerbDrawable(herbId);
        imageView.setImageDrawable(drawable);
        if (full || cornerIcon == null || drawable == null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        final int dw = drawable.getIntrinsicWidth();
        final int dh = drawable.getIntrinsicHeight();
        imageView.post(() -> {
            int vw = imageView.getWidth();
            int vh = imageView.getHeight();
            if (vw == 0 || vh == 0 || dw <= 0 || dh <= 0) {
                return;
            }
            int cell = cornerIcon % 9;
            float scale = 2f * Math.min((float) vw / dw, (float) vh / dh);
            // centre of the chosen cell, in drawable coordinates
            float cx = dw * (cell % 3 * 2 + 1) / 6f;
            float cy = dh * (cell / 3 * 2 + 1) / 6f;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(vw / 2f - cx * scale, vh / 2f - cy * scale);
            imageView.setImageMatrix(matrix);
        });
    }
}
