package master.app.screentime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import master.app.screentime.modules.screentime.ScreenTimeFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheHomeTab() throws Exception {
        FragmentActivity activity = TestApp.launch().get();

        RadioGroup tabs = activity.findViewById(R.id.radioGroupTabs);
        assertEquals(R.id.radioHome, tabs.getCheckedRadioButtonId());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ScreenTimeFragment);
    }
}
