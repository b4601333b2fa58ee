package factory;

import w3.g0_2;

public final class ServiceFactory implements g0_2 {

    public static ServiceFactory getInstance() {
        return ServiceFactoryHolder.instance;
    }

    /**
     * Each call returns a new builder; no builder is shared between callers.
     */
    public static ServiceBuilder createBuilder() {
        return new ServiceBuilder();
    }

    @Override
    public final Object B() {
        return createBuilder();
    }
}
