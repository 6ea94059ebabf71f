package scheduling;

import android.content.Context;

import eventstore.EventConfig;
import eventstore.EventStore;

import sync.Synchronizer;

import config.ConfigSource;

import inject.Provider;

import di.Factory;
import di.Preconditions;

public final class EventStoreFactory implements Factory<EventStore> {
    private final Provider clockProvider;
    private final Provider configProvider;
    private final Provider contextProvider;
    private final Provider guardProvider;

    /**
     * The argument order is context, clock, config, guard, which differs from the field
     * declaration order.
     */
    public EventStoreFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.contextProvider = provider;
        this.clockProvider = provider2;
        this.configProvider = provider3;
        this.guardProvider = provider4;
    }

    @Override
    public EventStore get() {
        // clockProvider must yield a Synchronizer and guardProvider a ConfigSource; any other type
        // fails the cast.
        return provideEventStore((Context) this.contextProvider.get(), (Synchronizer) this.clockProvider.get(), (EventConfig) this.configProvider.get(), (ConfigSource) this.guardProvider.get());
    }

    public static EventStoreFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new EventStoreFactory(provider, provider2, provider3, provider4);
    }

    public static EventStore provideEventStore(Context context, Synchronizer synchronizer, EventConfig eventConfig, ConfigSource configSource) {
        // A null from EventStoreBuilder is rejected here by checkNotNull.
        return (EventStore) Preconditions.checkNotNull(EventStoreBuilder.build(context, synchronizer, eventConfig, configSource));
    }
}
