// Stand-in for the BlurView library interface eightbitlab.com.blurview.BlurAlgorithm (not served by a
// registry here).
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface BlurAlgorithm {

    Bitmap blur(Bitmap bitmap, float blurRadius);

    void destroy();

    boolean canModifyBitmap();

    Bitmap.Config getSupportedBitmapConfig();

    float scaleFactor();

    void render(Canvas canvas, Bitmap bitmap);
}
