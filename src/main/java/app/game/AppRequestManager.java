/*
 * Glide RequestManager that keeps every request on the app's own builder and options types.
 * setRequestOptions wraps any plain RequestOptions in GlideRequestOptions. as() creates
 * GlideRequestBuilder directly. asBitmap, asDrawable and fromObject narrow the base results, which
 * Glide builds through as(), to that type.
 */
package app.game;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle requestTracker, RequestManagerTreeNode treeNode, Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions simpleTarget) {
        // Options already of the app type are stored unchanged; any others are applied onto a new
        // GlideRequestOptions so the stored options always have that type.
        if (simpleTarget instanceof GlideRequestOptions) {
            super.setRequestOptions(simpleTarget);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(simpleTarget));
        }
    }

    @Override
    public GlideRequestBuilder as(Class cls) {
        // Builders made here are GlideRequestBuilder, given this manager's own glide and context.
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        // The cast holds because the base asBitmap builds its builder through the overridden as().
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    /**
     * Same as load(obj), but returns the narrowed builder type so calls can be chained on it.
     */
    public GlideRequestBuilder fromObject(Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }
}
