/*
 * Gets the Robolectric application into the state the tests need and starts the main activity
 * through its launcher intent. launch runs prepare before open because the setup() call in open
 * creates and resumes the activity at once, and the activity should already find the startup
 * initializers, the test WorkManager, the advanced clock and usage access in place. idle runs
 * whatever the main looper has due within one more second. open calls it after setup, and tests
 * call it after each action.
 */
package master.app.screentime;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.startup.InitializationProvider;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import master.app.screentime.modules.main.ScreenTimeMainActivity;

/**
 * What the tests need before the app runs, as on a device: the startup initializers Android runs
 * from the manifest (Robolectric does not), WorkManager running its work on its own background
 * threads, a device that has been up for an hour, and usage access that the user has allowed. The
 * local server is started by LocalServerListener.
 */
public final class TestApp {
    private TestApp() {
    }

    public static void prepare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The authority is the package name plus ".androidx-startup", which is the authority the
        // androidx startup library registers its provider under.
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        WorkManagerTestInitHelper.initializeTestWorkManager(context, WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Usage access is the GET_USAGE_STATS app op set to allowed for this process's uid and
        // package.
        context.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Starts the app from its launcher, as Android would.
     */
    public static ActivityController<ScreenTimeMainActivity> launch() throws Exception {
        prepare();
        return open();
    }

    /**
     * Starts the app from its launcher on the device as it is.
     */
    public static ActivityController<ScreenTimeMainActivity> open() {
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
