package diagnostics;

public final class SafeStrings {

    /**
     * Returns null when the class is missing at runtime.
     */
    public static String toStringSafe() {
        try {
            // Only NoClassDefFoundError is caught; any other error from toString propagates.
            return stdlib.RuntimeInfo.current.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
