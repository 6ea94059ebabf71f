package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Barebones {@link Canvas} backed by a pre-allocated {@link Bitmap}.
 */
public class BitmapCanvas extends Canvas {

    /**
     * Construct a canvas that draws into the provided {@code bitmap}.
     * @param bitmap destination bitmap
     */
    public BitmapCanvas(final Bitmap bitmap) {
        // Every draw call on this canvas writes into the given bitmap, which must be mutable.
        super(bitmap);
    }
}
