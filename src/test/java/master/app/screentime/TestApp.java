package master.app.screentime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import master.app.screentime.modules.main.ScreenTimeMainActivity;

/**
 * What the tests need before the app runs: the startup initializers Android runs from the manifest
 * (Robolectric does not), and WorkManager running its work at once. The local server is started by
 * LocalServerListener.
 */
public final class TestApp {
    private TestApp() {
    }

    public static void prepare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /**
     * Starts the app from its launcher, as Android would.
     */
    public static ActivityController<ScreenTimeMainActivity> launch() throws Exception {
        prepare();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<ScreenTimeMainActivity> controller =
                Robolectric.buildActivity(ScreenTimeMainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
