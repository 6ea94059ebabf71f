package app.tasks;

import qb.d_2;

/**
 * Listener notified with a {@link d_2} value.
 */
public interface TaskCallback {

    /**
     * Deliver a result.
     * @param result the delivered value
     */
    void onResult(d_2 result);
}
