/*
 * Glide decoder that turns a GifDecoder into a bitmap resource holding the frame returned by
 * getNextFrame, backed by the given bitmap pool.
 */
package v2;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class h_2 implements ResourceDecoder {
    private final BitmapPool a;

    public h_2(BitmapPool pool) {
        this.a = pool;
    }

    /**
     * Accepts every decoder, whatever the options.
     */
    public boolean d(GifDecoder model, Options options) {
        return true;
    }

    /**
     * width, height and options are ignored; BitmapResource.obtain returns null when the frame is
     * null.
     */
    public Resource c(GifDecoder model, int width, int height, Options options) {
        return BitmapResource.obtain(model.getNextFrame(), a);
    }

    /**
     * The untyped entry points cast to GifDecoder, so a model of any other type throws
     * ClassCastException.
     */
    @Override
    public boolean handles(Object model, Options options) {
        return d((GifDecoder) model, options);
    }

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        return c((GifDecoder) model, width, height, options);
    }
}
