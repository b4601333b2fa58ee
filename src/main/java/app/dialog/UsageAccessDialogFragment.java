package app.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.BaseDialogFragment;

import master.app.screentime.R;

public final class UsageAccessDialogFragment extends BaseDialogFragment {

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		// Positive opens the system usage access settings, negative only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(requireContext())
				.setTitle(R.string.app_lock_not_work)
				.setMessage(R.string.enable_access_usage)
				.setPositiveButton(R.string.enable, (dialogInterface, which) -> {
					// Opens the system usage access settings
					try {
						// Any exception from startActivity is caught and printed, so pressing the button
						// never crashes the app; the dialog still closes.
						startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create();
		// Outside taps are ignored, but Back and Cancel still close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
