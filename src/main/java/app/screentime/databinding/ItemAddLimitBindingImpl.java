/*
 * Binds the add-limit list item, whose only changing part is an included ad layout, with no
 * expressions of its own. The constructor maps three views, registers the include as a contained
 * binding and calls invalidateAll, which resets this binding and the include together and asks for
 * a rebind. A change reported by the include sets bit 0x1. executeBindings then clears the flags
 * and runs the include's pending bindings in the same pass.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

/**
 * Binding for the add-limit item of the limit list. It has no variables of its own and only
 * tracks its included ad layout.
 */
public class ItemAddLimitBindingImpl extends ItemAddLimitBinding {

    /**
     * Tells mapBindings which slot holds the include and which layout it inflates, while
     * sViewsWithIds lists the views found by id rather than by binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    // views
    @androidx.annotation.NonNull
    private final LinearLayout root;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // The array has 3 slots. The root is slot 0, the included layout_ad_modern is slot 1 under
        // that root, and btnAddLimit is slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"layout_ad_modern"}, new int[] {1}, new int[] {R.layout.layout_ad_modern});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAddLimit, 2);
    }

    public ItemAddLimitBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        // mapBindings fills a 3-slot array from the inflated root and uses the two static tables
        // to place the include and btnAddLimit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private ItemAddLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the ad layout alone, so onFieldChange() handles only local field 0.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[2]
                , (AbstractAdRoomBinding) bindings[1]
                );
        // Registering adLayout as contained ties it to this binding, so its changes arrive in
        // onFieldChange as local field 0.
        this.setContainedBinding(adLayout);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full-rebind bit. The included ad layout is reset along with it.
            mDirtyFlags = 0x2L;
        }
        adLayout.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The item still counts as pending while only the include has work, so callers that wait
        // on hasPendingBindings also wait for the ad layout.
        if (adLayout.hasPendingBindings()) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeAdLayout((AbstractAdRoomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdLayout(AbstractAdRoomBinding AdLayout, int fieldId) {
        // Only fieldId 0 of the ad layout marks this binding dirty (bit 0x1). Other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets the library schedule a rebind. Bit 0x1 drives no view here; the
            // pass it triggers only ends by running the include's bindings.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no bound expressions here. Flags are cleared and the ad layout is handed
            // on to executeBindingsOn().
            mDirtyFlags = 0;
        }
        // The include's own dirty state is applied here, after this binding's flags are already
        // zero.
        ViewDataBinding.executeBindingsOn(this.adLayout);
    }
}
