package lock;

/**
 * Start of the passcode lockout, shared by the set and verify screens. The value is an
 * elapsedRealtime in milliseconds, kept in memory only; 0 means no lockout was started.
 */
public final class LockoutTimer {
    private static long start;

    private LockoutTimer() {
    }

    public static long getStart() {
        return start;
    }

    public static void setStart(long start) {
        LockoutTimer.start = start;
    }
}
