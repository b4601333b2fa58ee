package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

/**
 * Four text views of the screen-time dialog; no variables are declared.
 */
public abstract class DialogScreenTimeBinding extends ViewDataBinding {

	public final TextView textOne;
	public final TextView textTwo;
	public final TextView textThree;
	public final TextView textFour;

	protected DialogScreenTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textOne, TextView textTwo, TextView textThree, TextView textFour) {
		super(_bindingComponent, _root, _localFieldCount);
		this.textOne = textOne;
		this.textTwo = textTwo;
		this.textThree = textThree;
		this.textFour = textFour;
	}

	/**
	 * Inflates with no parent, so the root is detached and has no container layout params until
	 * the dialog adds it.
	 */
	public static DialogScreenTimeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DialogScreenTimeBinding inflate(LayoutInflater inflater, Object component) {
		return (DialogScreenTimeBinding) inflateInternal(inflater, R.layout.dialog_screen_time, null, false, component);
	}
}
