/*
 * Decides whether the app still lacks the draw-over-other-apps permission and, when it does, shows
 * a dialog asking for it.
 */
package app.screentime.lock;

import android.os.Build;
import android.provider.Settings;

import app.AppContext;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 悬浮窗权限。
 */
public final class OverlayPermission {
    private static final boolean needsOverlayPermission() {
        // Below API 29 the check is skipped and the permission counts as not needed.
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        return !Settings.canDrawOverlays(AppContext.getAppContext());
    }

    /**
     * @return true=已经请求，需要权限
     */
    public static final boolean requestIfNeeded(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // Returns true only when the dialog was shown, meaning the permission was still missing at
        // call time.
        if (needsOverlayPermission()) {
            showPermissionDialog(fragmentManager);
            return true;
        }
        return false;
    }
    private static final void showPermissionDialog(FragmentManager fragmentManager) {
        new WindowAlertPermissionDialog().show(fragmentManager, "WindowAlertPermissionRequestDialogFragment");
    }
}
