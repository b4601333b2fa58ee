package app.info;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.AppContext;
import i6.f_2;

public final class Analytics {
    public static final Companion Companion = new Companion((f_2) null);
    private static FirebaseAnalytics instance;

    public static final class Companion {
        private Companion() {
        }

        public final FirebaseAnalytics getInstance() {
            return Analytics.instance;
        }

        public final void logEvent(String str) {
            i6.Intrinsics.e(str, "event");
            // Fetched on the first event and kept in the static field for later calls.
            if (getInstance() == null) {
                setInstance(FirebaseAnalytics.getInstance(AppContext.getAppContext()));
            }
            FirebaseAnalytics instance = getInstance();
            i6.Intrinsics.c(instance);
            // Events are always sent with no parameters.
            instance.a(str, null);
        }

        public final void setInstance(FirebaseAnalytics firebaseAnalytics) {
            Analytics.instance = firebaseAnalytics;
        }

        /**
         * The f_2 argument is ignored.
         */
        public Companion(f_2 marker) {
            this();
        }
    }
}
