/*
 * Concrete DrawableHolder that can only be built through wrap, which returns null for a null
 * drawable; recycle does nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class SizedDrawable extends DrawableHolder {

    private SizedDrawable(Drawable drawable) {
        super(drawable);
    }

    static Resource<Drawable> wrap(Drawable drawable) {
        return drawable != null ? new SizedDrawable(drawable) : null;
    }

    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        // Estimates four bytes per pixel from the intrinsic size, with a floor of 1. For example,
        // 100 x 50 gives 20000, while a drawable reporting -1 for one side gives -1 x 50 x 4 =
        // -200, which is raised to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }
}
