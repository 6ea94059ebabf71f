package scheduling;

import eventstore.EventConfig;

import config.ConfigSource;

import inject.Provider;

import di.Factory;
import di.Preconditions;

public final class EventConfigFactory implements Factory<EventConfig> {
    private final Provider provider;

    public EventConfigFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public EventConfig get() {
        // The provider must supply a ConfigSource, or the cast throws.
        return provideEventConfig((ConfigSource) this.provider.get());
    }

    public static EventConfigFactory create(Provider provider2) {
        return new EventConfigFactory(provider2);
    }

    /**
     * checkNotNull makes a null from ConfigBuilder fail here, not later.
     */
    public static EventConfig provideEventConfig(ConfigSource configSource) {
        return (EventConfig) Preconditions.checkNotNull(ConfigBuilder.build(configSource));
    }
}
