package scheduling;

import eventstore.EventStore;

import sync.Synchronizer;

import upload.Uploader;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import callback.ScheduleCallback;

import transport.EventPayload;
import transport.EventTransport;
import transport.TransportContext;

import backend.BackendRegistry;
import backend.TransportBackend;

/**
 * Does all scheduling work on the executor: finds the backend, encodes the event, and hands
 * queuing and storage to the uploader.
 */
public class DefaultScheduler implements Scheduler {
    /**
     * The logger is named after EventTransport, not this class.
     */
    private static final Logger LOG = Logger.getLogger(EventTransport.class.getName());

    private final Executor executor;
    private final BackendRegistry backends;
    private final EventStore eventStore;
    private final Synchronizer synchronizer;
    private final Uploader uploader;

    public DefaultScheduler(Executor executor,
                            BackendRegistry backends,
                            EventStore eventStore,
                            Synchronizer synchronizer,
                            Uploader uploader) {
        this.executor = executor;
        this.backends = backends;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
        this.uploader = uploader;
    }

    @Override
    public void schedule(
            final TransportContext transportContext,
            final EventPayload transportEvent,
            final ScheduleCallback callback) {
        executor.execute(
                () -> {
                    try {
                        TransportBackend backend = backends.get(transportContext.getBackendName());
                        // An unknown backend sends the callback an IllegalArgumentException, and
                        // nothing is queued.
                        if (backend == null) {
                            String errorMsg = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                            LOG.warning(errorMsg);
                            callback.onResult(new IllegalArgumentException(errorMsg));
                            return;
                        }
                        final EventPayload payload = backend.encode(transportEvent);
                        // Queuing and storing run inside the submitted task, so a null result
                        // below means only that the task was submitted.
                        uploader.submit(
                                () -> {
                                    synchronizer.enqueueEvent(transportContext, payload);
                                    eventStore.storeEvent(transportContext, 1);
                                    return null;
                                });
                        callback.onResult(null);
                    } catch (Exception ex) {
                        LOG.warning("Error scheduling event " + ex.getMessage());
                        callback.onResult(ex);
                    }
                });
    }
}
