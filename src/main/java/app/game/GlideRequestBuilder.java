package app.game;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import h2.l_2;

import r2.n_2;

/**
 * Narrows the return type of each inherited builder call so chained calls keep this subtype. Every
 * override only casts what the superclass call returns.
 */
public class GlideRequestBuilder extends RequestBuilder implements Cloneable {
    /**
     * Package-private, so instances are made inside app.game, for example by AppRequestManager.k.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public GlideRequestBuilder f(k2.j_2 requestOptions) {
        // The cast assumes the superclass returns an instance of this class. Any other type would
        // throw ClassCastException at this call.
        return (GlideRequestBuilder) super.f(requestOptions);
    }

    @Override
    public GlideRequestBuilder g(n_2 requestListener) {
        return (GlideRequestBuilder) super.g(requestListener);
    }

    /**
     * Delegates to s0 under a readable name and keeps the narrowed return type.
     */
    public GlideRequestBuilder transform(a3.e_2 transformation) {
        return (GlideRequestBuilder) super.s0(transformation);
    }

    @Override
    public GlideRequestBuilder t0(Object obj) {
        return (GlideRequestBuilder) super.t0(obj);
    }

    @Override
    public GlideRequestBuilder L() {
        return (GlideRequestBuilder) super.L();
    }

    @Override
    public GlideRequestBuilder M() {
        return (GlideRequestBuilder) super.M();
    }

    @Override
    public GlideRequestBuilder N() {
        return (GlideRequestBuilder) super.N();
    }

    @Override
    public GlideRequestBuilder Q(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder) super.Q(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestBuilder R(Priority priority) {
        return (GlideRequestBuilder) super.R(priority);
    }

    @Override
    public GlideRequestBuilder W(h2.g_2 option, Object value) {
        return (GlideRequestBuilder) super.W(option, value);
    }

    @Override
    public GlideRequestBuilder X(h2.f_2 signature) {
        return (GlideRequestBuilder) super.X(signature);
    }

    @Override
    public GlideRequestBuilder Y(float value) {
        return (GlideRequestBuilder) super.Y(value);
    }

    @Override
    public GlideRequestBuilder Z(boolean value) {
        return (GlideRequestBuilder) super.Z(value);
    }

    @Override
    public GlideRequestBuilder a0(l_2 theme) {
        return (GlideRequestBuilder) super.a0(theme);
    }

    @Override
    public GlideRequestBuilder e0(boolean value) {
        return (GlideRequestBuilder) super.e0(value);
    }

    @Override
    public GlideRequestBuilder f0(a3.e_2 transformation) {
        return (GlideRequestBuilder) super.f0(transformation);
    }

    @Override
    public GlideRequestBuilder a(a3.a_2 options) {
        return (GlideRequestBuilder) super.a(options);
    }

    @Override
    public GlideRequestBuilder clone() {
        // Copies through the superclass clone, typed as this class so the copy can be chained
        // further.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder d(Class cls) {
        return (GlideRequestBuilder) super.d(cls);
    }
}
