/*
 * Draws a bitmap stretched to the whole view and, once started, reveals it through a mask of
 * diagonal bands that widen from their centers as the animated fraction grows. The owner sets the
 * bitmap, then setStarted(true) and successive setAnimatedFraction values. Only setBitmap
 * invalidates, so the other setters show on the next redraw. Bands start and finish at staggered
 * times set by their offsets.
 */
package com.solvenix.smoqgames27.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class PickAnimationView extends View {
  /**
   * Band widths in percent of view height, laid end to end along the diagonal; they sum to 164.
   */
  private static final int[] segmentWidths = {20, 20, 10, 20, 5, 10, 10, 5, 30, 10, 24};
  /**
   * Start delays: a band's fill is clamp(2x - offset, 0, 100), so offset 0 is full at x 50 and
   * offset 100 runs from x 50 to 100.
   */
  private static final int[] segmentOffsets = {50, 0, 100, 50, 50, 0, 100, 0, 50, 0, 100};
  private static final int segmentCount = segmentWidths.length;
  private int animatedFraction = 0;
  private boolean started = false;

  private final Paint imagePaint = new Paint();
  private Bitmap bitmap;
  private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public PickAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Fills the stripe between the lines x + y = offset and x + y = offset + size, a 45-degree band
   * across the top-left corner.
   */
  private void drawSegment(Canvas canvas, int size, int offset, Paint paint) {
    Path path = new Path();
    path.moveTo(0, offset);
    path.lineTo(offset, 0);
    path.lineTo(offset + size, 0);
    path.lineTo(0, offset + size);
    path.lineTo(0, offset);
    path.close();
    canvas.drawPath(path, paint);
  }

  private int sumSegmentWidthsBefore(int i) {
    int sum = 0;
    for (int j = 0; j < i; ++j) {
      sum += segmentWidths[j];
    }
    return sum;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int vw = getWidth();
    int vh = getHeight();
    if (bitmap == null || vw == 0 || vh == 0) {
      return;
    }
    Rect dstRect = new Rect(0, 0, vw, vh);
    if (!started) {
      canvas.drawBitmap(bitmap, null, dstRect, imagePaint);
    } else {
      float hScale = ((float) vh) / 100;
      Bitmap maskBitmap = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_8888);
      Canvas maskCanvas = new Canvas(maskBitmap);
      for (int i = 0; i < segmentCount; ++i) {
        int fraction;
        int x = animatedFraction;
        int y = segmentOffsets[i];
        if (2 * x < y) {
          fraction = 0;
        } else if (2 * x > y + 100) {
          fraction = 100;
        } else {
          fraction = 2 * x - y;
        }
        int maskSize = (int) Math.ceil(segmentWidths[i] * hScale * fraction / 100);
        // Centers the band in its slot: with vh 200, segment 0 at x 50 has fraction 50, size 20
        // and offset 10 inside its 0..40 slot.
        int maskOffset = (int) Math.ceil(
            sumSegmentWidthsBefore(i) * hScale +
                (segmentWidths[i] * hScale - segmentWidths[i] * hScale * fraction / 100) / 2);
        drawSegment(maskCanvas, maskSize, maskOffset, maskPaint);
      }

      Bitmap result = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_8888);
      Canvas resultCanvas = new Canvas(result);
      Paint paint = new Paint();
      // DST_IN keeps the image only where the mask is opaque.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      resultCanvas.drawBitmap(bitmap, null, dstRect, imagePaint);
      resultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
      paint = new Paint();
      canvas.drawBitmap(result, 0, 0, paint);
    }
  }

  public void setAnimatedFraction(int animatedFraction) {
    this.animatedFraction = animatedFraction;
  }

  public void setStarted(boolean started) {
    this.started = started;
  }
}
