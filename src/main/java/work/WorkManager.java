/*
 * Abstract entry point for submitting work requests. The static methods delegate to
 * WorkManagerImpl to obtain and set up the instance. enqueue wraps one request in a one-element
 * list and passes it to the abstract b.
 */
package work;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import impl.WorkManagerImpl;

public abstract class WorkManager {
    protected WorkManager() { }

    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    public static void initialize(Context context, androidx.work.a_2 configuration) {
        WorkManagerImpl.initialize(context, configuration);
    }

    public final Operation enqueue(WorkRequest request) {
        return b(Collections.singletonList(request));
    }

    public abstract Operation b(List<WorkRequest> requests);

    public abstract Operation a(String tag);

}
