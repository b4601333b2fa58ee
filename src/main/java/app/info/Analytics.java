/*
 * Logs named analytics events through one lazily created FirebaseAnalytics instance, kept in a
 * static field. The static logEvent and the Companion methods all read and write that same field.
 */
package app.info;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.AppContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Analytics {
    /**
     * The static logEvent forwards to this single Companion.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static FirebaseAnalytics instance;

    public static void logEvent(String event) {
        Companion.logEvent(event);
    }

    public static final class Companion {
        private Companion() {
        }

        public final FirebaseAnalytics getInstance() {
            return Analytics.instance;
        }

        public final void logEvent(String event) {
            Intrinsics.checkNotNullParameter(event, "event");
            // The instance is created on first use from the application context and reused
            // afterwards; setInstance can also replace it directly.
            if (getInstance() == null) {
                setInstance(FirebaseAnalytics.getInstance(AppContext.getAppContext()));
            }
            FirebaseAnalytics instance = getInstance();
            // This throws if the field is still null after the lazy set above.
            Intrinsics.checkNotNull(instance);
            // Events are logged without parameters.
            instance.logEvent(event, null);
        }

        public final void setInstance(FirebaseAnalytics firebaseAnalytics) {
            Analytics.instance = firebaseAnalytics;
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
