package app.tasks;

import com.google.firebase.appcheck.AppCheckToken;

/**
 * Listener notified with a {@link AppCheckToken} value.
 */
public interface TaskCallback {

    /**
     * Deliver a result.
     * @param result the delivered value
     */
    void onResult(AppCheckToken result);
}
