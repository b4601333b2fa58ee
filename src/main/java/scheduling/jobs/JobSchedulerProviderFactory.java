package scheduling.jobs;

import c2.b_2;

import scheduling.jobs.f_2;

import v5.a_2;

/**
 * Supplies the job scheduler that f_2.a builds from the config, which is fetched anew on each
 * get().
 */
public final class JobSchedulerProviderFactory
        implements b_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2> {
    private final a_2<j2.a_2> schedulerConfigProvider;

    public JobSchedulerProviderFactory(a_2<j2.a_2> schedulerConfigProvider) {
        this.schedulerConfigProvider = schedulerConfigProvider;
    }

    /**
     * The result passes through c2.d_2.c with a message stating that null must not be returned
     * here.
     */
    public static com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2 provideJobScheduler(
            j2.a_2 config) {
        return c2.d_2.c(f_2.a(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static JobSchedulerProviderFactory create(a_2<j2.a_2> schedulerConfigProvider) {
        return new JobSchedulerProviderFactory(schedulerConfigProvider);
    }

    @Override
    public com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2 get() {
        return provideJobScheduler(schedulerConfigProvider.get());
    }
}
