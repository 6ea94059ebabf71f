package com.google.android.libraries.ads.mobile.sdk.common;

import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions;

import java.util.Objects;

/**
 * Immutable holder of three boolean video settings.
 */
public final class f0_2 {
    public static final VideoOptions.Companion d = new VideoOptions.Companion();

    private final boolean a;
    private final boolean b;
    private final boolean c;

    /** The trailing int argument is ignored. */
    public f0_2(boolean a, boolean b, boolean c, int marker) {
        // Delegates to the private constructor; the builder passes 0 here, and any int gives the
        // same field values.
        this(a, b, c);
    }

    /**
     * @return the first setting; defaults to true when built by {@link a_2}
     */
    public final boolean c() {
        // Getter and setter letters differ: c() reads what builder d() sets, b() reads c(), a()
        // reads b().
        return a;
    }

    /**
     * @return the second setting
     */
    public final boolean b() {
        return b;
    }

    /**
     * @return the third setting
     */
    public final boolean a() {
        return c;
    }

    @Override
    public int hashCode() {
        // The hash depends on all three fields, in declaration order.
        return Objects.hash(a, b, c);
    }

    /**
     * Builder used to configure an {@link f0_2} instance.
     */
    public static final class a_2 {
        /**
         * Only the first setting defaults to true; the other two start false.
         */
        private boolean a = true;
        private boolean b;
        private boolean c;

        /**
         * Sets the first setting.
         *
         * @param a the new value
         * @return this builder instance
         */
        public final a_2 d(boolean a) {
            this.a = a;
            return this;
        }

        /**
         * Sets the second setting.
         *
         * @param b the new value
         * @return this builder instance
         */
        public final a_2 c(boolean b) {
            this.b = b;
            return this;
        }

        /**
         * Sets the third setting.
         *
         * @param c the new value
         * @return this builder instance
         */
        public final a_2 b(boolean c) {
            this.c = c;
            return this;
        }

        /**
         * Builds the {@link f0_2} instance.
         *
         * @return the new instance
         */
        public final f0_2 a() {
            return new f0_2(a, b, c, 0);
        }
    }

    private f0_2(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
