package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import w3.g0_2;
import w3.r_2;

public final class SecondaryExecutorProvider implements g0_2 {
    /**
     * Every call returns a fresh executor with threads from SecondaryThreadFactory, so callers
     * never share one through this method.
     */
    public static Executor createExecutor() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(SecondaryThreadFactory.INSTANCE);
        r_2.g(newSingleThreadExecutor);
        return newSingleThreadExecutor;
    }

    @Override
    public final Object B() {
        return createExecutor();
    }
}
