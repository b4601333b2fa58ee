package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import w3.g0_2;
import w3.r_2;

public final class PrimaryExecutorProvider implements g0_2 {
    /**
     * Each call builds a new single-thread executor, so tasks submitted to one result run one at a
     * time, in order.
     */
    public static Executor createExecutor() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(PrimaryThreadFactory.INSTANCE);
        r_2.g(newSingleThreadExecutor);
        return newSingleThreadExecutor;
    }

    @Override
    public final Object B() {
        return createExecutor();
    }
}
