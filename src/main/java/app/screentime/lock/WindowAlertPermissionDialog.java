/*
 * Dialog fragment that explains the overlay permission and asks the user to grant it. Its positive
 * button opens the system overlay-permission settings screen for this app's package, while the
 * negative button only dismisses the dialog.
 */
package app.screentime.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.AppContext;
import app.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;

public final class WindowAlertPermissionDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WindowAlertPermissionDialog owner = this;
        AlertDialog alertDialog = (new AlertDialog.Builder(requireContext()))
                .setTitle(R.string.window_alert_permission)
                .setMessage(R.string.enable_window_alert_permission)
                .setPositiveButton(R.string.enable,
                        (dialogInterface, which) -> onOverlayPermissionClicked(owner, dialogInterface, which))
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Taps outside the dialog do not close it, so the user must pick one of the two buttons;
        // this call does not change how the back key behaves.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private static final void onOverlayPermissionClicked(
            WindowAlertPermissionDialog this$0,
            DialogInterface dialogInterface,
            int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            // The package: URI makes the settings screen open on this app's own entry rather than
            // on the general list.
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(
                            Intrinsics.stringPlus("package:", AppContext.getAppContext().getPackageName())));
            this$0.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
