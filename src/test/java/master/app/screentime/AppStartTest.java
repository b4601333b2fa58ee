/*
 * Launches the app through TestApp and checks the start state. A default start lands on the home
 * tab, with ScreenTimeFragment inside the primary NavHostFragment and no usage access guide. A
 * start with the usage op set to ignored shows the guide, and its positive button opens the usage
 * access settings.
 */
package master.app.screentime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import master.app.screentime.modules.screentime.ScreenTimeFragment;
import master.app.screentime.ui.AppStartupHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheHomeTab() throws Exception {
        FragmentActivity activity = TestApp.launch().get();

        RadioGroup tabs = activity.findViewById(R.id.radioGroupTabs);
        assertEquals(R.id.radioHome, tabs.getCheckedRadioButtonId());
        // NavHostManager.switchTab() set this host as the primary navigation fragment.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ScreenTimeFragment);
        assertFalse(AppStartupHelper.isFragmentShowing(activity.getSupportFragmentManager()));
    }

    @Test
    public void withoutUsageAccessTheStartShowsTheGuideAndEnableOpensItsSettings() throws Exception {
        TestApp.prepare();
        Context context = RuntimeEnvironment.getApplication();
        // The mode is set after prepare() and before open(), so AppStartupHelper sees access as
        // missing.
        context.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_IGNORED);
        FragmentActivity activity = TestApp.open().get();

        assertTrue(AppStartupHelper.isFragmentShowing(activity.getSupportFragmentManager()));
        // AppStartupHelper shows the guide under the "usage_access" tag.
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("usage_access");
        ((AlertDialog) guide.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's activity start go through before the shadow reads it.
        TestApp.idle();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
