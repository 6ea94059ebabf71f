/*
 * Dependency-injection factory for the WorkScheduler. get reads a Context, an EventStore, a
 * SchedulerConfig and a Clock from four providers and passes them to
 * SchedulingModule_WorkSchedulerFactory.workScheduler. Each get call asks the providers again and
 * calls workScheduler anew.
 */
package scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class EventStoreFactory implements Factory<WorkScheduler> {
    private final Provider clockProvider;
    private final Provider configProvider;
    private final Provider contextProvider;
    private final Provider guardProvider;

    /**
     * Arguments go to the context, clock, config and guard fields in that order. So create's
     * second argument must provide the EventStore and its fourth the Clock.
     */
    public EventStoreFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.contextProvider = provider;
        this.clockProvider = provider2;
        this.configProvider = provider3;
        this.guardProvider = provider4;
    }

    @Override
    public WorkScheduler get() {
        // clockProvider must yield an EventStore and guardProvider a Clock; any other type
        // fails the cast.
        return provideEventStore((Context) this.contextProvider.get(), (EventStore) this.clockProvider.get(), (SchedulerConfig) this.configProvider.get(), (Clock) this.guardProvider.get());
    }

    public static EventStoreFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new EventStoreFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Go by the types here, not the names: synchronizer is the EventStore and configSource the
     * Clock, passed straight through in that order.
     */
    public static WorkScheduler provideEventStore(Context context, EventStore synchronizer, SchedulerConfig eventConfig, Clock configSource) {
        // A null from the work scheduler factory is rejected here by checkNotNull.
        return (WorkScheduler) Preconditions.checkNotNull(SchedulingModule_WorkSchedulerFactory.workScheduler(context, synchronizer, eventConfig, configSource));
    }
}
