/*
 * Glide RequestBuilder whose overrides each call the base method and cast the result back to
 * GlideRequestBuilder, so chained calls keep this type. The casts hold because Glide's builder
 * methods return this builder or, when it clones, a copy of the same class.
 */
package app.game;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder extends RequestBuilder implements Cloneable {
    /**
     * Package-private, so instances are made inside app.game, for example by AppRequestManager.as.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * Chooses which data Glide keeps in its disk cache for this request.
     */
    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy requestOptions) {
        return (GlideRequestBuilder) super.diskCacheStrategy(requestOptions);
    }

    /**
     * Sets how the source image is scaled down during decoding.
     */
    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy requestListener) {
        return (GlideRequestBuilder) super.downsample(requestListener);
    }

    /**
     * Sets the request listener and keeps the narrowed return type.
     */
    public GlideRequestBuilder listener(RequestListener transformation) {
        return (GlideRequestBuilder) super.listener(transformation);
    }

    /**
     * Sets the model to load; nothing starts until the builder is given a target.
     */
    @Override
    public GlideRequestBuilder load(Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }

    @Override
    public GlideRequestBuilder optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Target size in pixels, used instead of the view's size.
     */
    @Override
    public GlideRequestBuilder override(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder signature(Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    /**
     * Glide expects a value from 0 to 1 and scales the target size by it.
     */
    @Override
    public GlideRequestBuilder sizeMultiplier(float value) {
        return (GlideRequestBuilder) super.sizeMultiplier(value);
    }

    /**
     * When true, this request neither reads nor writes the memory cache.
     */
    @Override
    public GlideRequestBuilder skipMemoryCache(boolean value) {
        return (GlideRequestBuilder) super.skipMemoryCache(value);
    }

    @Override
    public GlideRequestBuilder transform(Transformation theme) {
        return (GlideRequestBuilder) super.transform(theme);
    }

    @Override
    public GlideRequestBuilder useUnlimitedSourceGeneratorsPool(boolean value) {
        return (GlideRequestBuilder) super.useUnlimitedSourceGeneratorsPool(value);
    }

    /**
     * Adds a listener next to those already set, while listener replaces them.
     */
    @Override
    public GlideRequestBuilder addListener(RequestListener transformation) {
        return (GlideRequestBuilder) super.addListener(transformation);
    }

    @Override
    public GlideRequestBuilder apply(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    /**
     * Copy that can be changed without affecting this builder.
     */
    @Override
    public GlideRequestBuilder clone() {
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * Sets the resource class the request decodes into.
     */
    @Override
    public GlideRequestBuilder decode(Class cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }
}
