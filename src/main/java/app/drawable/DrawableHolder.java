/*
 * Base for a Glide Resource that holds a non-null Drawable. initialize() calls prepareToDraw on
 * the bitmap of a BitmapDrawable or the first frame of a GifDrawable, and leaves other drawable
 * types untouched. get() hands out a fresh drawable built from the constant state when one exists.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableHolder implements Resource<Drawable>, Initializable {
    protected final Drawable drawable;

    public DrawableHolder(Drawable drawable) {
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    public void initialize() {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

    // Returns a new copy when the drawable can be duplicated, else the drawable itself.
    @Override
    public final Drawable get() {
        final Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null ? drawable : constantState.newDrawable();
    }
}
