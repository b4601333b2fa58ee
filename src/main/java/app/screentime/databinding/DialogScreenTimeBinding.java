/*
 * Abstract binding for the screen-time dialog layout that exposes its title, content, cancel and
 * confirm TextViews, plus static factories that inflate that layout without a parent.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public abstract class DialogScreenTimeBinding extends ViewDataBinding {

	public final TextView textTitle;
	public final TextView textContent;
	public final TextView btnCancel;
	public final TextView btnConfirm;

	/**
	 * Views are stored in constructor order, so a subclass must pass them as title, content,
	 * cancel, confirm.
	 */
	protected DialogScreenTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textTitle, TextView textContent, TextView btnCancel, TextView btnConfirm) {
		super(_bindingComponent, _root, _localFieldCount);
		this.textTitle = textTitle;
		this.textContent = textContent;
		this.btnCancel = btnCancel;
		this.btnConfirm = btnConfirm;
	}

	public static DialogScreenTimeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DialogScreenTimeBinding inflate(LayoutInflater inflater, Object component) {
		// Returns an unattached binding; the caller adds its root view to the dialog.
		return inflateInternal(inflater, R.layout.dialog_screen_time, null, false, component);
	}
}
