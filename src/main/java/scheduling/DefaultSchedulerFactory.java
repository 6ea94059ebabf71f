/*
 * Dependency-injection factory that builds a DefaultScheduler from five providers. get pulls one
 * value from each provider, casts it to the expected type and hands them to createScheduler, which
 * calls the constructor. create is a static shorthand for the constructor.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {
    /**
     * Raw providers; their values are checked only by the casts in get.
     */
    private final Provider executorProvider;
    private final Provider backendsProvider;
    private final Provider eventStoreProvider;
    private final Provider synchronizerProvider;
    private final Provider uploaderProvider;

    public DefaultSchedulerFactory(Provider executorProvider, Provider backendsProvider, Provider eventStoreProvider, Provider synchronizerProvider, Provider uploaderProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.synchronizerProvider = synchronizerProvider;
        this.uploaderProvider = uploaderProvider;
    }

    @Override
    public DefaultScheduler get() {
        // Every call asks each provider again and builds a new DefaultScheduler. A provider
        // yielding the wrong type throws ClassCastException here.
        return createScheduler((Executor) this.executorProvider.get(), (BackendRegistry) this.backendsProvider.get(), (WorkScheduler) this.eventStoreProvider.get(), (EventStore) this.synchronizerProvider.get(), (SynchronizationGuard) this.uploaderProvider.get());
    }

    /**
     * Arguments map in order to the executor, backends, eventStore, synchronizer and uploader
     * providers.
     */
    public static DefaultSchedulerFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new DefaultSchedulerFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static DefaultScheduler createScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler eventStore, EventStore synchronizer, SynchronizationGuard uploader) {
        return new DefaultScheduler(executor, backendRegistry, eventStore, synchronizer, uploader);
    }
}
