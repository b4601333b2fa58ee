/*
 * Binds two NumberPickers to hour and minute values and to a Callback. Each setter stores its
 * value in the inherited field, sets its own dirty bit and requests a rebind. executeBindings then
 * redoes only the parts whose bits are set. Pickers are configured before listeners are attached
 * within a single pass.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screentime.lock.Callback;
import app.screentime.lock.TimePickerBindings;
import app.screentime.util.NumberPickerAdapter;
import master.app.screentime.BR;

/**
 * Binds layout_time_setup: the first picker shows the hours, the second the minutes, and a turn of
 * either goes to the callback (hours to onHoursChanged, minutes to onMinutesChanged). Dirty bits:
 * 0x1 callback, 0x2 hours, 0x4 minutes, 0x8 full rebind.
 */
public class LayoutTimeSetupBinding extends DialogNumberPickerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1;

    public LayoutTimeSetupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout is in 0 and the two pickers are in 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutTimeSetupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (NumberPicker) bindings[1]
                , (NumberPicker) bindings[2]
        );
        this.firstPicker.setTag(null);
        this.secondPicker.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is included in every mask that executeBindings tests, so a full rebind redoes
            // every step.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for a known id throws ClassCastException at its cast; unknown
        // ids return false.
        boolean variableSet = true;
        if (BR.callback == variableId) {
            setCallback((Callback) variable);
        }
        else if (BR.hours == variableId) {
            // A null Integer is accepted here; it is later read as 0 through safeUnbox.
            setHours((Integer) variable);
        }
        else if (BR.minutes == variableId) {
            setMinutes((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCallback(@Nullable Callback Callback) {
        this.callback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public void setHours(@Nullable Integer Hours) {
        this.hours = Hours;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hours);
        super.requestRebind();
    }

    @Override
    public void setMinutes(@Nullable Integer Minutes) {
        this.minutes = Minutes;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.minutes);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to a final local so the lambdas capture this value and not the field, which a
        // later setCallback may change.
        final Callback callback = this.callback;
        NumberPicker.OnValueChangeListener hourListener = null;
        NumberPicker.OnValueChangeListener minuteListener = null;
        // 0x9 means the callback bit or a full rebind. The listeners are built only when a
        // callback exists; otherwise they stay null.
        if ((dirtyFlags & 0x9L) != 0 && callback != null) {
            hourListener = (picker, oldVal, newVal) -> callback.onHoursChanged(newVal);
            minuteListener = (picker, oldVal, newVal) -> callback.onMinutesChanged(newVal);
        }
        // 0xa is the hours bit 0x2 or the full bit 0x8. Example: setHours(5) alone leaves 0x2, and
        // 0x2 & 0xa is not zero, so the hour picker is set up with 5, while 0x2 & 0x9 is 0, so the
        // listeners are left untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            TimePickerBindings.setupHourPicker(this.firstPicker, ViewDataBinding.safeUnbox(this.hours));
        }
        // 0xc is the minutes bit 0x4 or the full bit 0x8, and safeUnbox turns a null minutes value
        // into 0.
        if ((dirtyFlags & 0xcL) != 0) {
            TimePickerBindings.setupMinutePicker(this.secondPicker, ViewDataBinding.safeUnbox(this.minutes));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Both pickers are always updated together, so a new callback replaces both listeners
            // at once, and with no callback both receive null.
            NumberPickerAdapter.setValueChangeListener(this.firstPicker, hourListener, null);
            NumberPickerAdapter.setValueChangeListener(this.secondPicker, minuteListener, null);
        }
    }
}
