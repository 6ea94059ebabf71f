package app.game;

import h2.l_2;

import k2.j_2;

import r2.n_2;

/**
 * Each override delegates to the superclass and casts the result back, so chained calls keep the
 * GlideRequestOptions type. The cast holds only while the superclass returns this object or an
 * instance of this class. A new override should follow the same pattern, or chaining falls back to
 * the superclass type.
 */
public final class GlideRequestOptions extends a3.f_2 implements Cloneable {
    @Override
    public GlideRequestOptions a(a3.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Relies on the superclass clone keeping this runtime class, or the cast throws.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions d(Class<?> clazz) {
        return (GlideRequestOptions) super.d(clazz);
    }

    @Override
    public GlideRequestOptions f(j_2 value) {
        return (GlideRequestOptions) super.f(value);
    }

    @Override
    public GlideRequestOptions g(n_2 transformation) {
        return (GlideRequestOptions) super.g(transformation);
    }

    @Override
    public GlideRequestOptions K() {
        return (GlideRequestOptions) super.K();
    }

    @Override
    public GlideRequestOptions L() {
        return (GlideRequestOptions) super.L();
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions Q(int width, int height) {
        return (GlideRequestOptions) super.Q(width, height);
    }

    @Override
    public GlideRequestOptions R(com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.R(priority);
    }

    @Override
    public GlideRequestOptions W(h2.g_2 option, Object value) {
        return (GlideRequestOptions) super.W(option, value);
    }

    @Override
    public GlideRequestOptions X(h2.f_2 key) {
        return (GlideRequestOptions) super.X(key);
    }

    @Override
    public GlideRequestOptions Y(float sizeMultiplier) {
        return (GlideRequestOptions) super.Y(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions Z(boolean useCached) {
        return (GlideRequestOptions) super.Z(useCached);
    }


    @Override
    public GlideRequestOptions a0(l_2 transformation) {
        return (GlideRequestOptions) super.a0(transformation);
    }

    @Override
    public GlideRequestOptions e0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.e0(isTransformationRequired);
    }
}
