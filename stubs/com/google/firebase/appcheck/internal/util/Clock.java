// Stand-in for Firebase App Check's internal Clock (not served by a registry here): the current
// time, with the system clock as the default.
package com.google.firebase.appcheck.internal.util;

public interface Clock {
    long currentTimeMillis();

    class DefaultClock implements Clock {
        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
