/*
 * Binds a daily usage diagram inside a frame that can be hidden. The usage data goes to the
 * diagram through ViewBindingsKt.bindDailyUsage, while the covered and embedded flags together
 * decide the frame's visibility. Each setter stores its value, sets a dirty bit, notifies and
 * requests a rebind. executeBindings takes and clears the bits under the lock and applies only the
 * parts they name.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.detail.ViewBindingsKt;
import app.usage.CategoryUsageData;
import master.app.screentime.BR;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView;

/**
 * Bits: 0x1 usageData, 0x2 covered, 0x4 embedded, 0x8 full rebind.
 */
public class ItemDailyDiagramBinding extends DailyCoverBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemDailyDiagramBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at 0 and the diagram at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemDailyDiagramBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (UsageDiagramPlusDailyView) bindings[1]);
        this.coverLayout.setTag(null);
        this.usageDailyView.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.usageData == variableId) {
            setUsageData((CategoryUsageData) variable);
        } else if (BR.covered == variableId) {
            // The (boolean) casts unbox the value, so a null for covered or embedded throws
            // NullPointerException. Unknown ids return false and change nothing.
            setCovered((boolean) variable);
        } else if (BR.embedded == variableId) {
            setEmbedded((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUsageData(@Nullable CategoryUsageData usageData) {
        this.mUsageData = usageData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.usageData);
        super.requestRebind();
    }

    @Override
    public void setCovered(boolean covered) {
        this.mCovered = covered;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.covered);
        super.requestRebind();
    }

    @Override
    public void setEmbedded(boolean embedded) {
        this.mEmbedded = embedded;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.embedded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CategoryUsageData usageData = mUsageData;
        // Mask 0x9 is usageData or full rebind. The second argument is always null, and a null
        // usageData is passed through unchanged.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingsKt.bindDailyUsage(this.usageDailyView, null, usageData);
        }
        // Mask 0xe covers covered, embedded and full rebind. Embedded true with covered true gives
        // INVISIBLE, which keeps the frame's space; every other pair gives VISIBLE.
        if ((dirtyFlags & 0xeL) != 0) {
            // Only the embedded cover hides; the pager's pages always show their day.
            this.coverLayout.setVisibility(mEmbedded && mCovered ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
