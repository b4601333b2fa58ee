package app.screentime.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import app.screentime.lock.Callback;

/**
 * Two pickers bound to a Callback and a range.
 */
public abstract class DialogNumberPickerBinding extends ViewDataBinding {

	public final NumberPicker firstPicker;
	public final NumberPicker secondPicker;
	protected Callback valueHolder;
	/**
	 * Boxed Integers, so minValue and maxValue may be null until they are set.
	 */
	protected Integer minValue;
	protected Integer maxValue;

	protected DialogNumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberPicker firstPicker, NumberPicker secondPicker) {
		super(_bindingComponent, _root, _localFieldCount);
		this.firstPicker = firstPicker;
		this.secondPicker = secondPicker;
	}

	public abstract void setCallback(Callback valueHolder);

	public abstract void setHours(Integer minValue);

	public abstract void setMinutes(Integer maxValue);
}
