/*
 * Copies a view's drawing cache into a square white bitmap whose side is the view height minus the
 * header height, centred horizontally. For a 1080x1920 view with a 200 header, the side is 1720
 * and the image is drawn at x = (1720 - 1080) / 2 = 320. When includeHeader is true the image is
 * shifted up by the header height, so its top rows fall outside the square.
 */
package app.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public abstract class ViewCapture {
    public static Bitmap captureSquare(View view, View header,
                                       boolean includeHeader) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        int newSize = b.getHeight();
        if (header != null) {
            newSize = newSize - header.getHeight();
        }
        Bitmap resultBitmap = Bitmap.createBitmap(newSize, newSize,
                Bitmap.Config.ARGB_8888);

        resultBitmap.eraseColor(Color.WHITE);

        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawBitmap(b, (newSize - b.getWidth()) / 2, includeHeader ? -header.getHeight() : 0,
                null);


        return resultBitmap;
    }
}
