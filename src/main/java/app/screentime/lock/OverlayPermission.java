package app.screentime.lock;

import android.os.Build;
import android.provider.Settings;

import app.AppContext;
import app.runtime.Checks;

/**
 * 悬浮窗权限。
 */
public final class OverlayPermission {
    private static final boolean needsOverlayPermission() {
        // Below API 29 the permission is treated as not needed and is never requested.
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        return !Settings.canDrawOverlays(AppContext.getAppContext());
    }

    /**
     * @return true=已经请求，需要权限
     */
    public static final boolean requestIfNeeded(androidx.fragment.app.n_2 fragment) {
        Checks.checkParameter(fragment, "fragment");
        if (needsOverlayPermission()) {
            showPermissionDialog(fragment);
            return true;
        }
        return false;
    }
    private static final void showPermissionDialog(androidx.fragment.app.n_2 fragment) {
        new WindowAlertPermissionDialog().c2(fragment, "WindowAlertPermissionRequestDialogFragment");
    }
}
