package v2;

import g2.a_2;
import k2.v_2;
import l2.d_2;
import r2.f_2;

public final class h_2 implements h2.j_2 {
    private final d_2 a;

    public h_2(d_2 pool) {
        this.a = pool;
    }

    /**
     * Accepts every model and options, so this handler never declines.
     */
    public boolean d(a_2 model, h2.h_2 options) {
        return true;
    }

    public v_2 c(a_2 model, int width, int height, h2.h_2 options) {
        return f_2.f(model.b(), a);
    }

    /**
     * The untyped entry points cast to a_2, so a model of any other type throws
     * ClassCastException.
     */
    @Override
    public boolean a(Object model, h2.h_2 options) {
        return d((a_2) model, options);
    }

    @Override
    public v_2 b(Object model, int width, int height, h2.h_2 options) {
        return c((a_2) model, width, height, options);
    }
}
