package random;

import checks.ConstructorMarker;

import java.io.Serializable;

public abstract class RandomBase {

    public abstract int nextInt();

    public static final Default Companion;
    private static final RandomBase defaultImpl;

    public static final RandomBase getDefaultImpl() {
        return defaultImpl;
    }

    static {
        // Companion is built before defaultImpl is assigned. This is fine because Default looks
        // the implementation up per call, not at construction.
        Companion = new Default(null);
        defaultImpl = platform.PlatformSupport.current.defaultRandom();
    }

    /**
     * Delegates to the default implementation.
     */
    public static final class Default extends RandomBase implements Serializable {

        @Override
        public int nextInt() {
            // Resolved on every call, never cached in the instance.
            return RandomBase.getDefaultImpl().nextInt();
        }

        private Default() {
        }

        public Default(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
