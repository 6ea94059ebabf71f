// Stand-in for Firebase App Check's internal DefaultTokenRefresher (not served by a registry
// here). Plain stand-in: there is no App Check backend, so no token is ever fetched and
// scheduleRefresh and cancel do nothing.
package com.google.firebase.appcheck.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class DefaultTokenRefresher {
    public DefaultTokenRefresher(DefaultFirebaseAppCheck firebaseAppCheck, Executor liteExecutor,
            ScheduledExecutorService scheduledExecutorService) {
    }

    public void scheduleRefresh(long delayMillis) {
    }

    public void cancel() {
    }
}
