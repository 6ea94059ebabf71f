package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import eightbitlab.com.blurview.BlurAlgorithm;

/**
 * A blur effect using RenderScript intrinsic blur.
 * Reuses allocations when bitmap dimensions are unchanged to reduce allocation churn.
 *
 */
public class BlurEffect implements BlurAlgorithm {

    /**
     * Bitmap filtering smooths the result when the bitmap is drawn scaled.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final RenderScript renderScript;
    private final ScriptIntrinsicBlur blurScript;
    private Allocation outputAllocation;

    // Simple cache to avoid reallocating when bitmap dimensions are unchanged
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    public BlurEffect(Context context) {
        renderScript = RenderScript.create(context);
        // U8_4 matches the ARGB_8888 config returned by getConfig, which is four 8-bit channels
        // per pixel.
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    @Override
    public float scaleFactor() {
        // The view content is scaled down by this factor before it is blurred.
        return 6f;
    }

    @Override
    public Bitmap.Config getSupportedBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public boolean canModifyBitmap() {
        return true;
    }

    @Override
    public void render(final Canvas canvas, final Bitmap bitmap) {
        // Draw the bitmap at the canvas origin
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public final void destroy() {
        blurScript.destroy();
        renderScript.destroy();
        // Null until blur has run at least once.
        if (outputAllocation != null) {
            outputAllocation.destroy();
        }
    }

    @Override
    public Bitmap blur(Bitmap frame, float radius) {
        // Create input allocation from the bitmap
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, frame);

        // Recreate typed output allocation only when dimensions change
        boolean needAlloc =
            cachedWidth != frame.getWidth() ||
            cachedHeight != frame.getHeight();

        // The first call always allocates because the cached sizes start at -1.
        if (needAlloc) {
            if (outputAllocation != null) {
                outputAllocation.destroy();
            }
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
            cachedWidth = frame.getWidth();
            cachedHeight = frame.getHeight();
        }

        // Configure and run blur: write into pre-allocated output
        blurScript.setRadius(radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        // The blurred pixels overwrite frame, so the caller's bitmap is changed in place and
        // returned.
        outputAllocation.copyTo(frame);

        // A new input allocation is made on every call and released here; only the output
        // allocation is reused.
        inputAllocation.destroy();

        return frame;
    }
}
