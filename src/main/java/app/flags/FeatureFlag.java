package app.flags;

public final class FeatureFlag {
    /**
     * Starts false until setEnabled runs; one value shared by all callers.
     */
    private static boolean enabled;

    public final static boolean getEnabled()

    {
        return enabled;
    }

    public final static void setEnabled(boolean enabled)
    {
        FeatureFlag.enabled = enabled;
    }
}
