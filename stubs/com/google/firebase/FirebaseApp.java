// Stand-in for com.google.firebase.FirebaseApp (Firebase, not served): holds the application context,
// handed over by FirebaseInitProvider.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Replaces any earlier app and never returns null, while Firebase returns an existing
        // default app, or null without options.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    /**
     * Robolectric installs no provider from the manifest, so when FirebaseInitProvider has not run the
     * process's application stands in for it.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            Application application = ActivityThread.currentApplication();
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            initializeApp(application);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
