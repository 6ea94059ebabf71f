package app.game;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, x2.h_2 requestTracker, x2.m_2 treeNode, Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    /**
     * A target that is not already a GlideRequestOptions is wrapped first, so the superclass only
     * ever receives that type.
     */
    @Override
    protected void w(a3.f_2 simpleTarget) {
        if (simpleTarget instanceof GlideRequestOptions) {
            super.w(simpleTarget);
        } else {
            super.w(new GlideRequestOptions().a(simpleTarget));
        }
    }

    @Override
    public GlideRequestBuilder k(Class cls) {
        // Builders made here are GlideRequestBuilder, given this manager's own fields a and b.
        return new GlideRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public GlideRequestBuilder l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public GlideRequestBuilder m() {
        return (GlideRequestBuilder) super.m();
    }

    public GlideRequestBuilder fromObject(Object obj) {
        return (GlideRequestBuilder) super.r(obj);
    }
}
