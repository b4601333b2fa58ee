/*
 * Binds a weekly usage diagram item from three plain variables, with no LiveData observed. A
 * selected flag controls the root's visibility, and a usage summary plus category usage data drive
 * both the hour ruler and the weekly diagram view. Setters OR bits into mDirtyFlags and request a
 * rebind: 0x1 is selected, 0x2 diagram data, 0x4 usage summary and 0x8 a full rebind.
 * executeBindings writes the root only under 0x9 and the two child views only under 0xe.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.detail.ViewBindingsKt;
import master.app.screentime.BR;
import master.app.screentime.modules.screentime.widget.HourRulerView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView;
import app.usage.AppUsageData;
import app.usage.CategoryUsageData;

public class IncludeUsageDiagramBinding extends ItemWeeklyDiagramBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    static {
        // No includes and no id-only views: all three views are bound by expressions.
        sIncludes = null;
        sViewsWithIds = null;
    }
    public IncludeUsageDiagramBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 3 entries: the root at 0, the diagram view at 1 and the hour ruler
        // at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeUsageDiagramBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observer slots, so no registration can ever call onFieldChange.
        super(bindingComponent, root, 0
                , (HourRulerView) bindings[2]
                , (UsageDiagramPlusWeeklyView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hourRuler.setTag(null);
        this.diagramView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, so a full rebind writes the root and both child views.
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
        // With nothing observed, only the setters can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.usageSummary == variableId) {
            setUsageSummary((AppUsageData) variable);
        } else if (BR.diagramData == variableId) {
            setDiagramData((CategoryUsageData) variable);
        } else if (BR.selected == variableId) {
            setSelected((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUsageSummary(AppUsageData UsageSummary) {
        this.mUsageSummary = UsageSummary;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setDiagramData(CategoryUsageData DiagramData) {
        this.mDiagramData = DiagramData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean Selected = mSelected;
        CategoryUsageData DiagramData = mDiagramData;
        AppUsageData UsageSummary = mUsageSummary;
        // 0 is View.VISIBLE, so an unselected item keeps its root shown.
        int rootVisibility = 0;
        long selectedFlags = dirtyFlags & 0x9L;

        if (selectedFlags != 0) {
            if (selectedFlags != 0) {
                if (Selected) {
                        // Branch bits ORed only into the local copy; they are not written back and
                        // are not used afterwards in this pass.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // the root is hidden while selected
            if (Selected) {
                rootVisibility = android.view.View.GONE;
            }
        }
        // 0xe is diagram data 0x2, usage summary 0x4 and full rebind 0x8.
        long diagramFlags = dirtyFlags & 0xeL;
        if ((dirtyFlags & 0x9L) != 0) {
            // Example: setSelected(false) sets 0x1, so rootVisibility stays 0 and the root is
            // shown. diagramFlags is 0, so the ruler and diagram are not rebound.
            this.mboundView0.setVisibility(rootVisibility);
        }
        if (diagramFlags != 0) {
            // Both views receive the same pair of values; either one may still be null if its
            // setter has not been called.
            ViewBindingsKt.bindHourRuler(this.hourRuler, UsageSummary, DiagramData);
            ViewBindingsKt.bindWeeklyUsage(this.diagramView, UsageSummary, DiagramData);
        }
    }
}
