/*
 * Guards actions behind a passcode: requestPasscodeUnlock runs an action at once when no passcode
 * applies, otherwise stores it, records which fragment instance asked, and navigates to the
 * passcode screen using getRequestCode. A local passcode_unlock broadcast later runs the stored
 * action in the fragment that asked, provided that subclass registered for the action through
 * registerActions. The listener from createCheckedChangeListener lets a switch turn on freely but
 * sends turning off through this unlock, holding the switch on until it succeeds.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.info.PrefsUtils;
import app.info.TimeUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import master.app.screentime.R;
import master.app.screentime.modules.main.ScreenTimeMainActivity;

public abstract class PasscodeProtectedFragment extends BaseFragment {

	public final CompoundButton.OnCheckedChangeListener createCheckedChangeListener(Function1<? super Boolean, Unit> listener) {
		return (buttonView, isChecked) -> onPasscodeToggled(listener, this, buttonView, isChecked);
	}

	@Override
	protected void onScreenReceived(Intent intent) {
		super.onScreenReceived(intent);
		String action = intent != null ? intent.getAction() : null;
		if (Intrinsics.areEqual(action, "passcode_unlock")) {
			if (getActivity() instanceof ScreenTimeMainActivity) {
				ScreenTimeMainActivity activity = (ScreenTimeMainActivity) getActivity();
				if (activity != null) {
					// Sets the main activity's foreground flag, which isPasscodeSet checks before
					// it looks at the stored passcode.
					activity.setForeground(true);
				}
			}
			Function0<Unit> pending = pendingAction;
			// Every such screen hears the unlock; only the one that asked last runs its action.
			if (pending != null && Intrinsics.areEqual(getInstanceId(), requester)) {
				unlocking = true;
				pending.invoke();
				unlocking = false;
			}
			// Cleared on every unlock broadcast, also in fragments that did not ask last, so an
			// older stored action never runs after another screen's unlock.
			pendingAction = null;
		}
	}

	protected abstract int getRequestCode();

	protected final boolean isPasscodeSet() {
		FragmentActivity activity = getActivity();
		// With no host activity the passcode counts as set, so a request is stored instead of run.
		if (activity == null) return true;
		if ((activity instanceof ScreenTimeMainActivity) && ((ScreenTimeMainActivity) activity).isForeground()) {
			return false;
		}
		String storedPasscode = (String) PrefsUtils
				.getPref(AppContext.getAppContext(), "passcode", "");
		// Only exactly four characters count; the empty default or any other length lets actions
		// run without asking.
		return storedPasscode.length() == 4;
	}

	public final void requestPasscodeUnlock(Function0<Unit> action) {
		if (!isPasscodeSet()) {
			action.invoke();
			return;
		}
		pendingAction = action;
		// Static, so all instances share it; a later request from another fragment replaces it.
		requester = getInstanceId();
		String title = getString(R.string.enter_passcode);
		Bundle args = new Bundle();
		args.putString("param_action", "passcode_unlock");
		args.putString("param_title", title);
		int requestCode = getRequestCode();
		NavHostFragment.findNavController(this).navigate(requestCode, args, TimeUtilsKt.buildNavOptions());
		FragmentActivity activity = getActivity();
		if (activity == null) return;
		if (activity instanceof ScreenTimeMainActivity) {
			((ScreenTimeMainActivity) activity).hideTabs();
		}
	}

	private Function0<Unit> pendingAction;
	private boolean unlocking;
	private static String requester;

	private static final void onPasscodeToggled(Function1<? super Boolean, Unit> listener, PasscodeProtectedFragment fragment, CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			listener.invoke(isChecked);
			return;
		}
		// The unlocked toggle action has notified the listener already when it unchecks the switch.
		if (fragment.unlocking) {
			return;
		}
		if (!fragment.isPasscodeSet()) {
			listener.invoke(isChecked);
			return;
		}
		// Undoes the uncheck until the passcode is entered; the stored action then passes false to
		// the listener and unchecks the switch itself.
		buttonView.setChecked(true);
		fragment.requestPasscodeUnlock(new PasscodeToggleAction(listener, buttonView, isChecked));
	}

	static final class PasscodeToggleAction extends Lambda<Unit> implements Function0<Unit> {
		@Override
		public Unit invoke() {
			toggle();
			return Unit.INSTANCE;
		}

		/**
		 * Runs while unlocking is raised, so the checked-change event from setChecked(false)
		 * returns early instead of asking for the passcode again.
		 */
		public final void toggle() {
			listener.invoke(checked);
			button.setChecked(false);
		}

		private final Function1<? super Boolean, Unit> listener;
		private final CompoundButton button;
		private final boolean checked;

		PasscodeToggleAction(Function1<? super Boolean, Unit> listener, CompoundButton button, boolean checked) {
			super(0);
			this.listener = listener;
			this.button = button;
			this.checked = checked;
		}
	}
}
