/*
 * Generated binding classes call these getters to obtain the objects whose instance binding
 * adapter methods the layouts use.
 */
package androidx.databinding;

import app.dialog.AppUsageListRenderer;
import app.lock.choose.AppInfoViewBinder;
import app.screentime.lock.LimitTimeBindingAdapters;

/**
 * The instance binding adapters that the app's layouts use; app.ComponentImpl provides them.
 */
public interface DataBindingComponent {
    AppInfoViewBinder getAppInfoViewBinder();

    LimitTimeBindingAdapters getLimitTimeBindingAdapters();

    AppUsageListRenderer getAppUsageListRenderer();
}
