/*
 * Concrete binding for an app row, mapping each variable setter to one dirty bit and updating only
 * the affected views in executeBindings. Each setter stores its value, sets its bit, notifies
 * observers and requests a rebind. executeBindings takes and clears the flags under the lock, then
 * updates the check mark, icon, click listener and name for whichever bits are set. Icons load
 * through the AppInfoViewBinder obtained from the binding component.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lock.choose.AppInfoViewBinder;
import master.app.screentime.widget.CheckedImageView;
import master.app.screentime.BR;

public class ItemAppBindingImpl extends ItemAppBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // There is no id map: all four views are found through their binding tags, with the root
        // in slot 0 and the child views in slots 1 to 3.
        sViewsWithIds = null;
    }

    public ItemAppBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckedImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Throws early if no binding component was supplied, since executeBindings calls
        // getAppInfoViewBinder on it.
        ensureBindingComponentIsNotNull(AppInfoViewBinder.class);
        this.checkedIcon.setTag(null);
        this.appIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.appNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 means rebind everything; each bind mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.checked == variableId) {
            // Unboxes the value, so passing null for checked throws a NullPointerException.
            setChecked((boolean) variable);
        }
        else if (BR.iconPath == variableId) {
            setIconPath((String) variable);
        }
        else if (BR.appName == variableId) {
            setAppName((String) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((View.OnClickListener) variable);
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
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            // Bits: 0x1 is the listener, 0x2 the app name, 0x4 checked and 0x8 the icon path.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    @Override
    public void setIconPath(String IconPath) {
        this.mIconPath = IconPath;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.iconPath);
        super.requestRebind();
    }
    @Override
    public void setAppName(String AppName) {
        this.mAppName = AppName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.appName);
        super.requestRebind();
    }
    @Override
    public void setOnItemClickListener(View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean checked = false;
        View.OnClickListener listener = null;
        String appName = null;
        String iconPath = null;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a setter that runs after this
            // point sets its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        listener = mListener;
        appName = mAppName;
        checked = mChecked;
        iconPath = mIconPath;

        // Example: after only setAppName the flags are 0x2, so only the 0x12 test passes and just
        // the name text is updated; after invalidateAll, 0x10 passes all four tests.
        if ((dirtyFlags & 0x14L) != 0) {
            this.checkedIcon.setChecked(checked);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mBindingComponent.getAppInfoViewBinder().loadIcon(this.appIcon, iconPath);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView0.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appNameView, appName);
        }
    }
}
