/*
 * Both screens read and write the single static field below through getStart and setStart.
 */
package lock;

/**
 * Start of the passcode lockout, shared by the set and verify screens. The value is an
 * elapsedRealtime in milliseconds, kept in memory only; setting 0 clears it. A cleared start
 * reads as long ago, so that the first minute after boot is not taken for a lockout.
 */
public final class LockoutTimer {
    /**
     * Half of Long.MIN_VALUE, so that an elapsedRealtime minus this start stays positive.
     * Subtracting Long.MIN_VALUE itself would overflow to a negative value.
     */
    private static final long NONE = Long.MIN_VALUE / 2;
    private static long start = NONE;

    private LockoutTimer() {
    }

    public static long getStart() {
        return start;
    }

    public static void setStart(long start) {
        LockoutTimer.start = start == 0L ? NONE : start;
    }
}
