/*
 * Dependency-injection factory for the SchedulerConfig. get takes a Clock from its one provider
 * and returns SchedulerConfig.getDefault built from it, after a null check.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class EventConfigFactory implements Factory<SchedulerConfig> {
    private final Provider provider;

    public EventConfigFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public SchedulerConfig get() {
        // The provider must supply a Clock, or the cast throws.
        return provideEventConfig((Clock) this.provider.get());
    }

    /**
     * Static shorthand for the constructor; nothing is read from the provider until get is called.
     */
    public static EventConfigFactory create(Provider provider2) {
        return new EventConfigFactory(provider2);
    }

    /**
     * checkNotNull makes a null from SchedulerConfig.getDefault fail here, not later.
     */
    public static SchedulerConfig provideEventConfig(Clock configSource) {
        return (SchedulerConfig) Preconditions.checkNotNull(SchedulerConfig.getDefault(configSource));
    }
}
