/*
 * Launches the app and waits for the ad JSON to reach the "settings" prefs. It then checks that
 * successive getNextAd() calls go through three store ids and wrap back to the first.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import master.app.screentime.TestApp;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    @Test
    public void appStartFetchesTheServedHouseAdsAndRotatesThem() throws Exception {
        TestApp.launch();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The value shows up after launch returns, so the test polls it at most 100 times, 100 ms
        // apart, for about ten seconds.
        for (int i = 0; i < 100 && prefs.getString("master_ad_json", null) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(prefs.getString("master_ad_json", null));

        assertEquals("com.example.focusgarden", MasterAdRepository.INSTANCE.getNextAd(context).getStoreId());
        assertEquals("com.example.quietnights", MasterAdRepository.INSTANCE.getNextAd(context).getStoreId());
        assertEquals("com.example.steptally", MasterAdRepository.INSTANCE.getNextAd(context).getStoreId());
        // The fourth call matches the first, which shows the rotation wraps after three ads.
        assertEquals("com.example.focusgarden", MasterAdRepository.INSTANCE.getNextAd(context).getStoreId());
    }
}
