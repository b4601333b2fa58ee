/*
 * Binds one row of the always-allowed app list from three inputs given through setters or
 * setVariable. Each setter stores its value, sets a dirty bit, notifies observers and requests a
 * rebind. executeBindings then takes and clears the bits under the lock and writes only the views
 * whose bit, or the full-rebind bit, is set. Icon and name loading goes through the
 * AppInfoViewBinder of the DataBindingComponent, so the binding must be built with a component
 * that provides it.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lock.choose.AppInfoViewBinder;
import master.app.screentime.BR;

/**
 * Binds one always-allowed row. The label is a package name: the icon and the app name are loaded
 * from it. Only the first row (enabled) shows the top divider, and iconScale is the start inset
 * of the bottom divider in pixels. Dirty bits: 0x1 iconScale, 0x2 enabled, 0x4 label, 0x8 full.
 */
public class ItemAlwaysAllowedAppBindingImpl extends ItemAlwaysAllowedAppBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mboundView0;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    public ItemAlwaysAllowedAppBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAlwaysAllowedAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Makes construction fail when no binding component is supplied, instead of failing later
        // on the first label bind.
        ensureBindingComponentIsNotNull(AppInfoViewBinder.class);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The casts throw ClassCastException for a value of the wrong type. An unknown id leaves
        // the state alone and is reported by returning false.
        if (BR.iconScale == variableId) {
            setIconScale((Float) variable);
        } else if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
        } else if (BR.label == variableId) {
            setLabel((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setIconScale(Float IconScale) {
        this.mIconScale = IconScale;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.iconScale);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public void setLabel(String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Float iconScale = mIconScale;
        Boolean enabled = mEnabled;
        String label = mLabel;

        // Mask 0x9 is iconScale or full rebind. A null iconScale unboxes to 0, so the divider
        // starts flush, and 16.7f becomes a 16-pixel margin through the int cast.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.bottomDivider.getLayoutParams();
            params.setMarginStart((int) ViewDataBinding.safeUnbox(iconScale));
            // The params are set back so the changed margin is applied and a new layout is
            // requested.
            this.bottomDivider.setLayoutParams(params);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is enabled or full rebind. A null enabled unboxes to false, which hides the
            // top divider with GONE.
            this.topDivider.setVisibility(ViewDataBinding.safeUnbox(enabled) ? View.VISIBLE : View.GONE);
        }
        // Mask 0xc is label or full rebind. When label is null, the icon and name views are not
        // touched and keep whatever they showed before.
        if ((dirtyFlags & 0xcL) != 0 && label != null) {
            this.mBindingComponent.getAppInfoViewBinder().loadIcon(this.iconView, label);
            this.mBindingComponent.getAppInfoViewBinder().loadName(this.titleView, label);
        }
    }
}
