/*
 * Abstract data-binding base for a dialog with two NumberPicker views, holding a Callback plus
 * hours and minutes variables whose abstract setters a concrete subclass implements. It has no
 * inflate method, so instances come only from a subclass.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import app.screentime.lock.Callback;

public abstract class DialogNumberPickerBinding extends ViewDataBinding {

	public final NumberPicker firstPicker;
	public final NumberPicker secondPicker;
	protected Callback callback;
	/**
	 * Boxed Integers, so hours and minutes may be null until they are set.
	 */
	protected Integer hours;
	protected Integer minutes;

	/**
	 * The pickers arrive already resolved from the inflated layout; this constructor only keeps
	 * references to them.
	 */
	protected DialogNumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberPicker firstPicker, NumberPicker secondPicker) {
		super(_bindingComponent, _root, _localFieldCount);
		this.firstPicker = firstPicker;
		this.secondPicker = secondPicker;
	}

	public abstract void setCallback(Callback callback);

	public abstract void setHours(Integer hours);

	public abstract void setMinutes(Integer minutes);
}
