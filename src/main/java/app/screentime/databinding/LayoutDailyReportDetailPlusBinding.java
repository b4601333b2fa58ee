/*
 * Binds a usage detail block that switches between a weekly diagram with an hour ruler and a daily
 * diagram. The enabled flag picks the mode, expanded shows or hides the header row, minutes fills
 * the duration label, and usageItem feeds whichever diagram is active. Each setter stores its
 * value, sets a dirty bit, notifies and requests a rebind. executeBindings snapshots and clears
 * the bits under the lock and updates only the views tied to those bits.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.detail.ViewBindingsKt;
import app.info.StatsUtils;
import app.usage.AppUsageData;
import master.app.screentime.BR;
import master.app.screentime.modules.screentime.widget.HourRulerView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView;

/**
 * Binding of layout_daily_report_detail_plus: the average of the shown day or week over the
 * diagram of its usage, seven day columns for a week (enabled) and 24 hour columns for a day.
 * Bits: 0x1 usageItem, 0x2 minutes, 0x4 expanded, 0x8 enabled, 0x10 full rebind.
 */
public class LayoutDailyReportDetailPlusBinding extends ItemUsageDayBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * These four views are not passed to ItemUsageDayBinding, so this class holds them itself.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final UsageDiagramPlusWeeklyView weeklyView;
    @NonNull
    private final UsageDiagramPlusDailyView dailyView;
    @NonNull
    private final HourRulerView hourRuler;

    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public LayoutDailyReportDetailPlusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the four superclass views at 1 to 4, and the weekly view,
        // daily view and hour ruler at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutDailyReportDetailPlusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[4],
                (TextView) bindings[3], (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headerRow.setTag(null);
        this.titleLabel.setTag(null);
        this.durationLabel.setTag(null);
        this.contentRow.setTag(null);
        this.weeklyView = (UsageDiagramPlusWeeklyView) bindings[5];
        this.weeklyView.setTag(null);
        this.dailyView = (UsageDiagramPlusDailyView) bindings[6];
        this.dailyView.setTag(null);
        this.hourRuler = (HourRulerView) bindings[7];
        this.hourRuler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        if (BR.usageItem == variableId) {
            setUsageItem((AppUsageData) variable);
        } else if (BR.minutes == variableId) {
            // The (int) and (boolean) casts unbox, so a null for minutes or expanded throws
            // NullPointerException. enabled takes a Boolean and may be null.
            setMinutes((int) variable);
        } else if (BR.expanded == variableId) {
            setExpanded((boolean) variable);
        } else if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUsageItem(@Nullable AppUsageData usageItem) {
        this.mUsageItem = usageItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.usageItem);
        super.requestRebind();
    }

    @Override
    public void setMinutes(int minutes) {
        this.mMinutes = minutes;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.minutes);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.expanded);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.enabled);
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
        AppUsageData usageItem = mUsageItem;
        // A null enabled unboxes to false, which selects day mode.
        boolean week = safeUnbox(mEnabled);
        if ((dirtyFlags & 0x14L) != 0) {
            // Mask 0x14 is expanded or full rebind. A collapsed item removes the header row from
            // the layout with GONE.
            this.headerRow.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Mask 0x12 is minutes or full rebind.
            TextViewBindingAdapter.setText(this.durationLabel, StatsUtils.formatDuration(mMinutes));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Mask 0x18 is enabled or full rebind. Week mode shows the weekly view and the ruler
            // and hides the daily view; day mode is the reverse.
            this.weeklyView.setVisibility(week ? View.VISIBLE : View.GONE);
            this.hourRuler.setVisibility(week ? View.VISIBLE : View.GONE);
            this.dailyView.setVisibility(week ? View.GONE : View.VISIBLE);
        }
        // Each view takes only data of its own column count.
        if ((dirtyFlags & 0x19L) != 0) {
            // Mask 0x19 adds enabled to usageItem and full rebind, so a mode switch also binds the
            // newly shown diagram. The hidden diagram is not rebound and keeps its last data. For
            // example, with enabled true and a new usageItem, only the weekly view and the ruler
            // receive it.
            if (week) {
                ViewBindingsKt.bindWeeklyUsage(this.weeklyView, usageItem, null);
                ViewBindingsKt.bindHourRuler(this.hourRuler, usageItem, null);
            } else {
                ViewBindingsKt.bindDailyUsage(this.dailyView, usageItem, null);
            }
        }
    }
}
