/*
 * A single static flag, set and read through two static accessors. No instance is ever needed.
 */
package app.flags;

public final class AppOpenAdState {
    /**
     * Starts false until setShowing runs; one value shared by all callers.
     */
    private static boolean showing;

    public final static boolean isShowing()

    {
        return showing;
    }

    public final static void setShowing(boolean showing)
    {
        AppOpenAdState.showing = showing;
    }
}
