package app.tasks;

import com.google.android.gms.tasks.Task;

/**
 * Provides Play Services {@link Task} instances and accepts a {@link TaskCallback}.
 */
public interface TaskProvider {

    /**
     * Request a task.
     *
     * @param force flag passed to the implementation
     * @return a Play Services {@link Task}
     */
    Task requestTask(boolean force);

    /**
     * Retrieve a Play Services {@link Task}.
     */
    Task getTask();

    /**
     * Register a result listener.
     */
    void setListener(TaskCallback listener);
}
