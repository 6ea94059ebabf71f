/*
 * Schedules transport events without blocking the caller: schedule only queues a task on the
 * executor and returns. The outcome reaches the callback from the executor's thread. It gets an
 * IllegalArgumentException for a backend name that is not registered, the caught exception when
 * decorating, persisting or scheduling fails, or null once the event is persisted and scheduled.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

/**
 * Does all scheduling work on the executor: finds the backend, decorates the event, and stores
 * and schedules it inside the synchronization guard.
 */
public class DefaultScheduler implements Scheduler {
    /**
     * The logger is named after TransportRuntime, not this class.
     */
    private static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());

    private final Executor executor;
    private final BackendRegistry backends;
    /**
     * Go by the types, not the names. eventStore is the WorkScheduler that is asked to schedule,
     * synchronizer is the EventStore that persists, and uploader is the SynchronizationGuard.
     */
    private final WorkScheduler eventStore;
    private final EventStore synchronizer;
    private final SynchronizationGuard uploader;

    public DefaultScheduler(Executor executor,
                            BackendRegistry backends,
                            WorkScheduler eventStore,
                            EventStore synchronizer,
                            SynchronizationGuard uploader) {
        this.executor = executor;
        this.backends = backends;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
        this.uploader = uploader;
    }

    @Override
    public void schedule(
            final TransportContext transportContext,
            final EventInternal transportEvent,
            final TransportScheduleCallback callback) {
        executor.execute(
                () -> {
                    try {
                        // The backend is chosen by the name carried in the transport context, so
                        // events for different backends can share this scheduler.
                        TransportBackend backend = backends.get(transportContext.getBackendName());
                        if (backend == null) {
                            String errorMsg = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                            LOG.warning(errorMsg);
                            callback.onSchedule(new IllegalArgumentException(errorMsg));
                            return;
                        }
                        // The decorated event, not the one passed in, is what gets persisted.
                        final EventInternal payload = backend.decorate(transportEvent);
                        // Storing and scheduling run inside the critical section, so a null result
                        // below means both have been done.
                        uploader.runCriticalSection(
                                () -> {
                                    synchronizer.persist(transportContext, payload);
                                    eventStore.schedule(transportContext, 1);
                                    return null;
                                });
                        callback.onSchedule(null);
                    } catch (Exception ex) {
                        LOG.warning("Error scheduling event " + ex.getMessage());
                        callback.onSchedule(ex);
                    }
                });
    }
}
