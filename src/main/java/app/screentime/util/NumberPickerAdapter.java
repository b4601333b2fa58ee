/*
 * Attaches one value-change listener to a NumberPicker, chaining the caller's listener with a
 * data-binding inverse listener when one is given.
 */
package app.screentime.util;

import android.widget.NumberPicker;

import androidx.databinding.InverseBindingListener;

public class NumberPickerAdapter {
    public static void setValueChangeListener(NumberPicker picker, NumberPicker.OnValueChangeListener valueChangeListener, final InverseBindingListener scrollListener) {
        // With no inverse listener, the caller's listener (possibly null) is set directly;
        // otherwise the wrapper runs it, then calls onChange so binding rereads the value.
        if (scrollListener == null) {
            picker.setOnValueChangedListener(valueChangeListener);
        } else {
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChange(picker, oldVal, newVal);
                    }
                    scrollListener.onChange();
                }
            });
        }
    }
}
