/*
 * Binds one row of a category chooser from three inputs: a selected flag, a click handler and a
 * CategoryDisplayLabel. Setters store the value, set their dirty bit, notify property observers
 * and request a rebind. executeBindings snapshots and clears the bits under the lock, then
 * rewrites only the views whose input or the full-rebind bit changed. The click handler is
 * attached to the whole row, and the category supplies the icon key and both texts in one pass.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.info.CategoryIcons;
import app.screentime.util.TextViewAdapter;
import app.usage2.CategoryDisplayLabel;
import master.app.screentime.BR;
import master.app.screentime.widget.CheckedImageView;

/**
 * One row of the category chooser: the category's icon, name and app label, and a check mark.
 * Dirty bits: 0x1 selected, 0x2 click handler, 0x4 category, 0x8 full rebind.
 */
public class ItemChooseCategoryBindingImpl extends ItemChooseCategoryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    public ItemChooseCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root and the four views passed to the superclass. With both static
        // tables null, every view is located by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemChooseCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (CheckedImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.imageIcon.setTag(null);
        this.checkedImage.setTag(null);
        this.textName.setTag(null);
        this.labelText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        // The casts throw ClassCastException for a value of the wrong type. Unknown ids leave the
        // state unchanged and return false.
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (BR.category == variableId) {
            setCategory((CategoryDisplayLabel) variable);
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
    public void setSelected(@Nullable Boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setCategory(@Nullable CategoryDisplayLabel Category) {
        this.category = Category;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the key and both texts come from the same object.
        CategoryDisplayLabel category = this.category;
        String categoryKey = null;
        String categoryDisplayName = null;
        String categoryLabel = null;
        // Mask 0xc is category or full rebind. A null category leaves all three strings null, and
        // the icon lookup is then asked with a null key.
        if ((dirtyFlags & 0xcL) != 0) {
            if (category != null) {
                categoryKey = category.getCategory();
                categoryDisplayName = category.getDisplayName();
                categoryLabel = category.getLabel();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Mask 0x9 is selected or full rebind. A null selected unboxes to false, so the check
            // mark is cleared.
            this.checkedImage.setChecked(ViewDataBinding.safeUnbox(this.selected));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is clickHandler or full rebind. A null handler is set as is, which removes
            // the row's listener.
            this.mboundView0.setOnClickListener(this.clickHandler);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The icon and both texts are written in the same step, so they always come from one
            // category.
            this.imageIcon.setImageResource(CategoryIcons.getCategoryIcon(categoryKey));
            TextViewAdapter.setTextIfChanged(this.textName, categoryDisplayName);
            TextViewAdapter.setTextIfChanged(this.labelText, categoryLabel);
        }
    }
}
