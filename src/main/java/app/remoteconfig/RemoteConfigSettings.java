package app.remoteconfig;

/**
 * Immutable settings that can only be made through SettingsBuilder. The builder's values are
 * copied at build time, so changing the builder later does not alter objects it already built.
 */
public class RemoteConfigSettings {

    private final long fetchTimeout;
    private final long minimumFetchInterval;

    private RemoteConfigSettings(SettingsBuilder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    /**
     * @return fetch timeout
     */
    public long getFetchTimeout() {
        return fetchTimeout;
    }

    /**
     * @return minimum interval between fetches
     */
    public long getMinimumFetchInterval() {
        return minimumFetchInterval;
    }

    public static class SettingsBuilder {
        private long fetchTimeout;
        private long minimumFetchInterval;

        public SettingsBuilder() {
            // SettingsBuilder has no setter for this field, so every built object reports a fetch
            // timeout of 60.
            this.fetchTimeout = 60;
            // The default is set directly and does not pass through the check in
            // setMinimumFetchInterval.
            this.minimumFetchInterval = 43200L;
        }

        /**
         * Build a new Remote Config settings object from the current builder instance.
         *
         * @return RemoteConfigSettings object
         */
        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }

        /**
         * Set the minimum interval between fetches.
         *
         * @param duration minimum interval between fetches
         * @return the SettingsBuilder
         * @throws IllegalArgumentException if duration is negative
         */
        public SettingsBuilder setMinimumFetchInterval(long duration) {
            // Zero is accepted and only negative values are rejected. On rejection the builder
            // keeps its previous interval.
            if (duration < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a"
                        + " non-negative number. "
                        + duration
                        + " is an invalid argument");
            }

            this.minimumFetchInterval = duration;
            return this;
        }
    }
}
