/*
 * Binds a setup row made of a title text, a value text and an included time-setup layout whose
 * binding is nested in this one. Each setter records its string, marks a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits, updates only the texts whose inputs
 * changed, and then rebinds the nested layout. The bits are 0x1 for a nested change, 0x2 for
 * subtitle, 0x4 for title and 0x8 for a full invalidation.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import master.app.screentime.BR;
import master.app.screentime.R;

public class ScreenTimeSetupItemBinding extends ReportItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: the view at slot 3 contains the layout_time_setup include, whose
        // binding goes into slot 4, and btnShowSetup is found by id and placed in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            3
            , new String[] {"layout_time_setup"}
            , new int[] {4}
            , new int[] {R.layout.layout_time_setup});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnShowSetup, 5);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public ScreenTimeSetupItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScreenTimeSetupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (DialogNumberPickerBinding) bindings[4]
            );
        this.timeSetupLayout.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        // Links the nested binding to this one as its container.
        setContainedBinding(timeSetup);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, so the first executeBindings sets both
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because 0x8 alone makes both text updates run and
                // older bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        timeSetup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeSetup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else {
            // An unknown id returns false; a known id with a non-String value throws
            // ClassCastException at the cast.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimeSetup((DialogNumberPickerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeSetup(DialogNumberPickerBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Title) {
        this.mSubtitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String screentimeSetupSubtitle = null;
        String screentimeSetupTitle = null;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a setter that runs during
            // binding sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            screentimeSetupSubtitle = this.mSubtitle;
            screentimeSetupTitle = this.mTitle;
        // 0xc covers a title change or a full invalidation. After setTitle alone the flags are
        // 0x4, so the title is set here, while the 0xa test below fails and the value text is left
        // unchanged.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, screentimeSetupTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.valueText, screentimeSetupSubtitle);
        }
        // Runs on every pass, so the nested layout's pending changes are applied even when neither
        // text changed.
        ViewDataBinding.executeBindingsOn(timeSetup);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
