package random;

import checks.NullChecks;

import java.util.Random;

public final class StorageRandom extends PlatformRandom {
    private final RandomStorage implStorage;

    @Override
    public Random getRandom() {
        Object random = implStorage.get();
        NullChecks.checkValue(random, "implStorage.get()");
        // The stored object must be a java.util.Random, or this cast throws ClassCastException.
        return (Random) random;
    }

    public StorageRandom() {
        implStorage = new RandomStorage();
    }
}
