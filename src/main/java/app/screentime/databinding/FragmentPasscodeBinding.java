/*
 * Abstract binding for the passcode fragment layout. It holds the back button, error text, info
 * layout, the included keyboard binding, passcode dots, a title container and title text, plus
 * three variables (changing, fragment, failedAttempts) whose setters a subclass implements.
 * isChanging reads the stored field directly, so it returns the last setChanging value even before
 * a rebind runs.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.passcode.PasscodeFragment;
import master.app.screentime.modules.passcode.PasscodeView;

public abstract class FragmentPasscodeBinding extends ViewDataBinding {

	public final TextView backButton;
	public final TextView errorSetupPasscode;
	public final LinearLayout layoutInfo;
	public final LayoutNumberKeyboardBinding numberKeyboard;
	public final PasscodeView dots;
	public final RelativeLayout slider;
	public final TextView title;
	protected boolean changing;
	protected PasscodeFragment fragment;
	protected int failedAttempts;

	/**
	 * Parameter names differ from the fields: layoutTitle is stored as slider, passcodeView as
	 * dots and titleSetupText as title.
	 */
	protected FragmentPasscodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backButton, TextView errorSetupPasscode, LinearLayout layoutInfo, LayoutNumberKeyboardBinding numberKeyboard, RelativeLayout layoutTitle, PasscodeView passcodeView, TextView titleSetupText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backButton = backButton;
		this.errorSetupPasscode = errorSetupPasscode;
		this.layoutInfo = layoutInfo;
		this.numberKeyboard = numberKeyboard;
		this.dots = passcodeView;
		this.slider = layoutTitle;
		this.title = titleSetupText;
	}

	public static FragmentPasscodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentPasscodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// With attachToRoot true the inflated root is added to root at once; with false, root only
		// supplies layout parameters.
		return inflateInternal(inflater, R.layout.fragment_passcode, root, attachToRoot, component);
	}

	public abstract void setChanging(boolean changing);

	public abstract void setFailedAttempts(int failedAttempts);


	public abstract void setFragment(PasscodeFragment fragment);

	public boolean isChanging() {
		return this.changing;
	}
}
