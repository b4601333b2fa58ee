package scheduling.jobs;

import c2.b_2;

import g2.s_2;

import java.util.concurrent.Executor;

import v5.a_2;

/**
 * Builds EventScheduler from five providers. get() asks every provider again and constructs a new
 * EventScheduler on each call, so nothing is cached at this level.
 */
public final class EventSchedulerFactory implements b_2<EventScheduler> {
    private final a_2<Executor> executorProvider;
    private final a_2<b2.b_2> backendRegistryProvider;
    private final a_2<s_2> schedulerProvider;
    private final a_2<h2.c_2> eventStoreProvider;
    private final a_2<i2.b_2> synchronizerProvider;

    public EventSchedulerFactory(
            a_2<Executor> executorProvider,
            a_2<b2.b_2> backendRegistryProvider,
            a_2<s_2> schedulerProvider,
            a_2<h2.c_2> eventStoreProvider,
            a_2<i2.b_2> synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.schedulerProvider = schedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    /**
     * Only wraps the providers. No dependency is fetched until get() runs.
     */
    public static EventSchedulerFactory create(
            a_2<Executor> executorProvider,
            a_2<b2.b_2> backendRegistryProvider,
            a_2<s_2> schedulerProvider,
            a_2<h2.c_2> eventStoreProvider,
            a_2<i2.b_2> synchronizerProvider) {
        return new EventSchedulerFactory(
                executorProvider,
                backendRegistryProvider,
                schedulerProvider,
                eventStoreProvider,
                synchronizerProvider);
    }

    /**
     * Builds directly from already-resolved dependencies, bypassing the providers. The argument
     * order must match the EventScheduler constructor.
     */
    public static EventScheduler newInstance(
            Executor executor,
            b2.b_2 backendRegistry,
            s_2 workScheduler,
            h2.c_2 eventStore,
            i2.b_2 synchronizer) {
        return new EventScheduler(
                executor, backendRegistry, workScheduler, eventStore, synchronizer);
    }

    @Override
    public EventScheduler get() {
        return newInstance(
                executorProvider.get(),
                backendRegistryProvider.get(),
                schedulerProvider.get(),
                eventStoreProvider.get(),
                synchronizerProvider.get());
    }
}
