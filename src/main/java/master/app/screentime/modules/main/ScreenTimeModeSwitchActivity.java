/*
 * Starts ScreenTimeMainActivity and finishes itself straight away, so this activity never stays on
 * the back stack.
 */
package master.app.screentime.modules.main;

import android.content.Intent;
import android.os.Bundle;

import app.BaseActivity;

public final class ScreenTimeModeSwitchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ScreenTimeMainActivity.class));
        finish();
    }
}
