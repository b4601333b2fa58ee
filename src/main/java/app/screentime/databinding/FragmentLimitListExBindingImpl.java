/*
 * Concrete binding for the limit list screen, which has no variables of its own but owns two
 * included bindings: the limit switch row and the add-limit row. The parent watches each child as
 * a local field, passes invalidation down to them, counts their pending work in
 * hasPendingBindings, and runs their bindings inside its own executeBindings pass. As a result,
 * the children rebind whenever the parent does.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public class FragmentLimitListExBindingImpl extends FragmentLimitListExBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout mboundView0;

    private final LinearLayout mboundView1;
    private long mDirtyFlags = -1;

    static {
        // Six slots: 0 is the root FrameLayout, 1 is the LinearLayout holding the includes, 2 and
        // 3 are the switch and add-limit bindings, and 4 and 5 are the views found by id.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] { "item_app_limit_switch", "item_add_limit" }, 
            new int[] { 2, 3 }, new int[] { R.layout.item_app_limit_switch, R.layout.item_add_limit });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textAppName, 4);
        sViewsWithIds.put(R.id.app_limit_item_list, 5);
    }

    public FragmentLimitListExBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLimitListExBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching indexes 0 and 1 in onFieldChange; slot 5, found by
        // app_limit_item_list, becomes limitList.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[5]
            , (ItemAddLimitBinding) bindings[3]
            , (SwitchBinding) bindings[2]
            , (TextView) bindings[4]
            );
        // Links each included binding to this one as its containing binding.
        setContainedBinding(this.addLimitLayout);
        setContainedBinding(this.limitSwitchLayout);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks this binding itself; bits 0x1 and 0x2 are set when the switch or
                // add-limit child reports a change.
                mDirtyFlags = 0x4L;
        }
        limitSwitchLayout.invalidateAll();
        addLimitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with unapplied changes counts as pending for the whole screen, even when this
        // binding's own flags are clear.
        if (limitSwitchLayout.hasPendingBindings()) {
            return true;
        }
        if (addLimitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the switch child and 1 the add-limit child; any other index reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLimitSwitch((SwitchBinding) object, fieldId);
            case 1 :
                return onChangeAddLimit((ItemAddLimitBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLimitSwitch(SwitchBinding LimitSwitch, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddLimit(ItemAddLimitBinding AddLimit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs pending work in both children after the parent's flags are cleared, so one rebind
        // of the screen also applies the child changes.
        ViewDataBinding.executeBindingsOn(limitSwitchLayout);
        ViewDataBinding.executeBindingsOn(addLimitLayout);
    }
}
