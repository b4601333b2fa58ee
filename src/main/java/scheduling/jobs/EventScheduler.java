package scheduling.jobs;

import a2.m_2;
import a2.q_2;

import b2.b_2;

import scheduling.jobs.e_2;

import g2.s_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Accepts events on the caller's thread and does all work on the executor. For each event it looks
 * up the backend named by transportContext.b(), lets that backend decorate the event, then stores
 * and schedules it inside synchronizer.e.
 */
public class EventScheduler implements e_2 {

    private static final Logger logger = Logger.getLogger(q_2.class.getName());
    private final Executor executor;
    private final b_2 backendRegistry;
    private final s_2 workScheduler;
    private final h2.c_2 eventStore;
    private final i2.b_2 synchronizer;

    public EventScheduler(
            Executor executor,
            b_2 backendRegistry,
            s_2 workScheduler,
            h2.c_2 eventStore,
            i2.b_2 synchronizer) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
    }

    /**
     * Stores the event before scheduling work for it. The null return exists only to fit the
     * value-returning lambda passed to synchronizer.e.
     */
    private Object persistAndSchedule(m_2 transportContext, a2.h_2 event) {
        eventStore.D(transportContext, event);
        workScheduler.a(transportContext, 1);
        return null;
    }

    /**
     * Runs on the executor. The callback gets null after the event is handed to the synchronizer,
     * or the error that stopped it.
     */
    private void scheduleEvent(
            final m_2 transportContext, final y1.h_2 callback, final a2.h_2 event) {
        try {
            b2.g_2 backend = backendRegistry.a(transportContext.b());
            // An unregistered backend name is reported as IllegalArgumentException, and nothing is
            // stored or scheduled.
            if (backend == null) {
                String message =
                        String.format(
                                "Transport backend '%s' is not registered", transportContext.b());
                logger.warning(message);
                callback.a(new IllegalArgumentException(message));
                return;
            }

            // The decorated event is the one persisted, not the original.
            final a2.h_2 decoratedEvent = backend.a(event);
            synchronizer.e(() -> this.persistAndSchedule(transportContext, decoratedEvent));
            callback.a(null);
        } catch (Exception ex) {
            logger.warning("Error scheduling event " + ex.getMessage());
            callback.a(ex);
        }
    }

    /**
     * Returns at once. Lookup failures and exceptions reach the caller only through the callback,
     * never as a throw from here.
     */
    @Override
    public void a(
            final m_2 transportContext, final a2.h_2 event, final y1.h_2 callback) {
        executor.execute(() -> this.scheduleEvent(transportContext, callback, event));
    }
}
