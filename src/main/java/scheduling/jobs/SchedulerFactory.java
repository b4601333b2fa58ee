package scheduling.jobs;

import android.content.Context;

import c2.b_2;

import g2.s_2;

import v5.a_2;

/**
 * Provides s_2 by resolving all four providers on every get(). The config is fetched even on API
 * 21+, where createScheduler does not use it.
 */
public final class SchedulerFactory implements b_2<s_2> {
    private final a_2<Context> contextProvider;
    private final a_2<h2.c_2> eventStoreProvider;
    private final a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2>
            jobSchedulerProvider;
    private final a_2<j2.a_2> configProvider;

    public SchedulerFactory(
            a_2<Context> contextProvider,
            a_2<h2.c_2> eventStoreProvider,
            a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2>
                    jobSchedulerProvider,
            a_2<j2.a_2> configProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.configProvider = configProvider;
    }

    /**
     * Only stores the providers. Nothing is resolved until get().
     */
    public static SchedulerFactory create(
            a_2<Context> contextProvider,
            a_2<h2.c_2> eventStoreProvider,
            a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2>
                    jobSchedulerProvider,
            a_2<j2.a_2> configProvider) {
        return new SchedulerFactory(
                contextProvider, eventStoreProvider, jobSchedulerProvider, configProvider);
    }

    /**
     * The version check lives in SchedulingModule.createScheduler. The result passes through
     * c2.d_2.c with a message stating that null must not be returned.
     */
    public static s_2 provideScheduler(
            Context context,
            h2.c_2 eventStore,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2 jobScheduler,
            j2.a_2 config) {
        return c2.d_2.c(
                SchedulingModule.createScheduler(context, eventStore, jobScheduler, config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public s_2 get() {
        return provideScheduler(
                contextProvider.get(), eventStoreProvider.get(), jobSchedulerProvider.get(), configProvider.get());
    }
}
