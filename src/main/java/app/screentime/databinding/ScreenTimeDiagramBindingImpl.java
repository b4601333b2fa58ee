/*
 * Keeps eight bound variables and the views of the screen-time diagram in step. Each setter stores
 * its value, ORs one bit into mDirtyFlags under the lock, notifies listeners and asks for a
 * rebind. executeBindings later takes and clears those bits in one locked step. It computes only
 * the values whose input bits are set, adds its own bits above 0x100 to record which branch each
 * value took, and writes each view under the same mask. mDirtyFlags is the only state shared
 * between the setters and the binding pass, and invalidateAll must run after the view fields are
 * assigned, as the constructor does.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import app.detail.ViewBindingsKt;
import app.info.StatsUtils;
import app.usage.AppUsageData;
import app.usage.CategoryUsageData;
import app.usage2.CategoryResult;
import master.app.screentime.BR;
import master.app.screentime.modules.screentime.widget.HourLabelView;
import master.app.screentime.modules.screentime.widget.UsageDiagramView;

/**
 * Binds one day of screen time: details for the selected hour, the day total, an optional total
 * row and the top three categories. Each setter sets one bit, and executeBindings rewrites only the views that
 * depend on the bits that are set.
 */
public class ScreenTimeDiagramBindingImpl extends ScreenTimeDiagramBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views that carry no binding tag are found by id through this map. hourRoot goes to slot 17,
     * which the constructor passes to the superclass as the FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set. The constructor's call to invalidateAll() narrows this to 0x100, the
     * full-rebind bit that every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts, so mapBindings finds no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(master.app.screentime.R.id.hourRoot, 17);
    }

    public ScreenTimeDiagramBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        // 18 is the size of the array. Slots 0 to 17 are all cast and passed to the superclass
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes,
                sViewsWithIds));
    }

    /**
     * mapBindings fills the array from each view's binding tag, or by id for hourRoot. The slot
     * numbers cast here must therefore match the layout and the map in the static block.
     */
    private ScreenTimeDiagramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is included, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (FrameLayout) bindings[17]
                , (HourLabelView) bindings[7]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (UsageDiagramView) bindings[2]
                );
        // The binding tags used to locate these views are cleared so that the views' tags are free
        // for other use. hourRoot, found by id, is not in this list.
        this.container.setTag(null);
        this.hourLabel.setTag(null);
        this.totalRow.setTag(null);
        this.categoriesRow.setTag(null);
        this.hourInfo.setTag(null);
        this.totalText.setTag(null);
        this.hourStartText.setTag(null);
        this.hourUsageText.setTag(null);
        this.hourEndText.setTag(null);
        this.dayTotalText.setTag(null);
        this.firstCategoryName.setTag(null);
        this.secondCategoryName.setTag(null);
        this.thirdCategoryName.setTag(null);
        this.firstCategoryTime.setTag(null);
        this.secondCategoryTime.setTag(null);
        this.thirdCategoryTime.setTag(null);
        this.usageDiagram.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Called last, after every view field is set, because the first rebind touches all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 forces every branch of executeBindings to run on the next pass.
            mDirtyFlags = 0x100L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several setters
        // called in a row are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true right after construction and after any setter, until executeBindings
            // clears the flags.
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

    /**
     * Bits: 0x1 selectedHour, 0x2 showTotal, 0x4 totalDuration, 0x8 topCategories, 0x10
     * categoryMode, 0x20 categoryUsage, 0x40 appUsage, 0x80 showCategories. Each setter writes its
     * field before taking the lock, so executeBindings, which reads fields after the lock, sees the value that
     * matches the bit.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An id not listed here returns false and changes nothing. The int and boolean variables
        // are unboxed, so they must not be passed as null.
        boolean variableSet = true;
        if (BR.appUsage == variableId) {
            setAppUsage((AppUsageData) variable);
        } else if (BR.totalDuration == variableId) {
            setTotalDuration((int) variable);
        } else if (BR.topCategories == variableId) {
            setTopCategories((List<CategoryResult>) variable);
        } else if (BR.categoryUsage == variableId) {
            setCategoryUsage((CategoryUsageData) variable);
        } else if (BR.showTotal == variableId) {
            setShowTotal((boolean) variable);
        } else if (BR.selectedHour == variableId) {
            setSelectedHour((int) variable);
        } else if (BR.showCategories == variableId) {
            setShowCategories((boolean) variable);
        } else if (BR.categoryMode == variableId) {
            setCategoryMode((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppUsage(AppUsageData appUsage) {
        this.mAppUsage = appUsage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Listeners hear of the change before the views show it. The views change only in the next
        // executeBindings pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setTotalDuration(int totalDuration) {
        this.mTotalDuration = totalDuration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setTopCategories(List<CategoryResult> topCategories) {
        this.mTopCategories = topCategories;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setCategoryUsage(CategoryUsageData categoryUsage) {
        this.mCategoryUsage = categoryUsage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setShowTotal(boolean showTotal) {
        this.mShowTotal = showTotal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setSelectedHour(int selectedHour) {
        this.mSelectedHour = selectedHour;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setShowCategories(boolean showCategories) {
        this.mShowCategories = showCategories;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setCategoryMode(boolean categoryMode) {
        this.mCategoryMode = categoryMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Runs in three stages. It takes the bits, computes each value only if one of its input bits
     * (or 0x100) is set, then writes each view under the matching mask. Bits added during the
     * middle stage carry branch choices from the checks near the top to the value blocks below
     * them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared together under the lock. A setter that runs during this
        // pass therefore sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in this pass sees the same values.
        int selectedHour = mSelectedHour;
        boolean showTotal = mShowTotal;
        int totalDuration = mTotalDuration;
        List<CategoryResult> topCategories = mTopCategories;
        boolean categoryMode = mCategoryMode;
        CategoryUsageData categoryUsage = mCategoryUsage;
        AppUsageData appUsage = mAppUsage;
        boolean showCategories = mShowCategories;

        // Example: if only categoryMode changed (0x10), the first test passes but hourFlags is 0.
        // hourBeforeStart then stays false, and the hour visibilities below are not written.
        boolean hourBeforeStart;
        long hourFlags;
        // Bits above 0x100 are set only inside this method. They mark which side of each choice
        // the later blocks must compute.
        if ((dirtyFlags & 0x111L) != 0L && (hourFlags = dirtyFlags & 0x101L) != 0L) {
            // A negative hour counts as out of range. For example, -1 later shows the day total
            // instead of the hour details.
            hourBeforeStart = selectedHour < 0;
            if (hourFlags != 0L) {
                if (hourBeforeStart) {
                    // 0x400000000 records a negative hour and 0x200000000 a non-negative one. The
                    // upper-bound check further down runs only for the latter.
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            hourBeforeStart = false;
        }

        // 0x102 means showTotal changed or a full rebind is pending. When neither bit is set, the
        // visibility left at 0 is never applied, because the write at the end uses the same mask.
        long totalFlags = dirtyFlags & 0x102L;
        int totalRowVisibility;
        if (totalFlags != 0L) {
            if (totalFlags != 0L) {
                dirtyFlags |= showTotal ? 0x1000L : 0x800L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE. GONE also frees the space the row takes.
            totalRowVisibility = showTotal ? 0 : 8;
        } else {
            totalRowVisibility = 0;
        }

        // Formatted only when totalDuration changed or on a full rebind. Otherwise it stays null,
        // and totalText is not written.
        String totalValue = (dirtyFlags & 0x104L) != 0L ? StatsUtils.formatDuration(totalDuration) : null;

        long listFlags = dirtyFlags & 0x108L;
        boolean hasSecond;
        boolean hasFirst;
        boolean hasThird;
        if (listFlags != 0L) {
            int size;
            // A null list counts as empty, so all three category rows are cleared.
            if (topCategories != null) {
                size = topCategories.size();
            } else {
                size = 0;
            }
            // Example: with two categories, hasFirst and hasSecond are true and hasThird is false,
            // so the third name and time end up null.
            hasSecond = size > 1;
            hasFirst = size > 0;
            hasThird = size > 2;
            // Each existing entry sets two bits that let the blocks below read its duration and
            // its name. Example: with three entries, all six are set: 0x400000 and 0x100000000 for
            // the first, 0x4000000 and 0x10000000 for the second, and 0x4000 and 0x40000 for the
            // third.
            if (listFlags != 0L) {
                if (hasSecond) {
                    dirtyFlags |= 0x4000000L | 0x10000000L;
                } else {
                    dirtyFlags |= 0x2000000L | 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x108L) != 0L) {
                if (hasFirst) {
                    dirtyFlags |= 0x400000L | 0x100000000L;
                } else {
                    dirtyFlags |= 0x200000L | 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x108L) != 0L) {
                if (hasThird) {
                    dirtyFlags |= 0x4000L | 0x40000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x20000L;
                }
            }
        } else {
            hasThird = false;
            hasSecond = false;
            hasFirst = false;
        }

        // app usage wins over category usage when both are set
        boolean hasAppUsage;
        long usageFlags;
        // The hour usage depends on selectedHour and both usage objects (0x161). The day total
        // depends only on the two usage objects (0x160).
        if ((dirtyFlags & 0x171L) != 0L && (usageFlags = dirtyFlags & 0x161L) != 0L) {
            // The source is chosen once here. 0x10000 or 0x8000 selects which object gives the
            // hour usage, and 0x100000 or 0x80000 selects which gives the day total. Both fall to
            // categoryUsage when appUsage is null.
            hasAppUsage = appUsage != null;
            if (usageFlags != 0L) {
                if (hasAppUsage) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x160L) != 0L) {
                if (hasAppUsage) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            hasAppUsage = false;
        }

        long categoriesFlags = dirtyFlags & 0x180L;
        int categoriesVisibility;
        if (categoriesFlags != 0L) {
            if (categoriesFlags != 0L) {
                dirtyFlags |= showCategories ? 0x400L : 0x200L;
            }
            categoriesVisibility = showCategories ? 0 : 8;
        } else {
            categoriesVisibility = 0;
        }

        String firstDuration;
        String firstName;
        // Runs only when the list has at least one entry. A null first entry formats as a duration
        // of 0 and gives a null name.
        if ((0x100400000L & dirtyFlags) != 0L) {
            CategoryResult first;
            if (topCategories != null) {
                // getFromList returns null for an index past the end instead of throwing. This
                // block, however, only runs when the list has an entry.
                first = ViewDataBinding.getFromList(topCategories, 0);
            } else {
                first = null;
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                firstDuration = StatsUtils.formatDuration(first != null ? first.getDuration() : 0);
            } else {
                firstDuration = null;
            }
            if ((dirtyFlags & 0x100000000L) != 0L && first != null) {
                firstName = first.getCategoryDisplayName();
            } else {
                firstName = null;
            }
        } else {
            firstDuration = null;
            firstName = null;
        }

        boolean hourOutOfRange;
        // Bit 0x200000000 is set only when the hour is not negative, so this check covers the
        // upper side: 24 or more is out of range.
        if ((0x200018000L & dirtyFlags) != 0L && (dirtyFlags & 0x200000000L) != 0L && selectedHour > 23) {
            hourOutOfRange = true;
        } else {
            hourOutOfRange = false;
        }

        // Holds the appUsage figure. When appUsage is null, it is replaced further down by
        // categoryHourUsage.
        int hourUsage;
        // Bit 0x10000 is set only when appUsage is non-null. A null hourly array gives 0.
        if ((dirtyFlags & 0x10000L) != 0L) {
            int[] hourly;
            if (appUsage != null) {
                hourly = appUsage.getHourly();
            } else {
                hourly = null;
            }
            if (hourly != null) {
                // getHourly is AppUsageData's buckets array. getFromArray returns 0 for an index
                // outside it, so -1 or 24 gives 0 rather than an exception.
                hourUsage = ViewDataBinding.getFromArray(hourly, selectedHour);
            } else {
                hourUsage = 0;
            }
        } else {
            hourUsage = 0;
        }

        String appTotal;
        // Reached only when appUsage is non-null. Its totalUsage is the same field as
        // AppUsageData.total.
        if ((dirtyFlags & 0x100000L) != 0L) {
            int total;
            if (appUsage != null) {
                total = appUsage.getTotalUsage();
            } else {
                total = 0;
            }
            appTotal = StatsUtils.formatDuration(total);
        } else {
            appTotal = null;
        }

        String categoryTotal;
        int categoryHourUsage;
        // Category usage is read only when appUsage is null, which is what bits 0x8000 and 0x80000
        // record.
        if ((dirtyFlags & 0x88000L) != 0L) {
            if ((dirtyFlags & 0x8000L) != 0L) {
                int[] hourly;
                if (categoryUsage != null) {
                    hourly = categoryUsage.getHourly();
                } else {
                    hourly = null;
                }
                if (hourly != null) {
                    // Same lookup on CategoryUsageData's bucketTotals. An out-of-range hour again
                    // gives 0.
                    categoryHourUsage = ViewDataBinding.getFromArray(hourly, selectedHour);
                } else {
                    categoryHourUsage = 0;
                }
            } else {
                categoryHourUsage = 0;
            }
            if ((dirtyFlags & 0x80000L) != 0L) {
                int total;
                if (categoryUsage != null) {
                    total = categoryUsage.getTotalUsage();
                } else {
                    total = 0;
                }
                categoryTotal = StatsUtils.formatDuration(total);
            } else {
                categoryTotal = null;
            }
        } else {
            categoryTotal = null;
            categoryHourUsage = 0;
        }

        String thirdDuration;
        String thirdName;
        // Reached only with three or more entries, since 0x4000 and 0x40000 come from hasThird.
        // Example: for [A, B, C] this reads C at index 2.
        if ((dirtyFlags & 0x44000L) != 0L) {
            CategoryResult third;
            if (topCategories != null) {
                third = ViewDataBinding.getFromList(topCategories, 2);
            } else {
                third = null;
            }
            thirdName = (dirtyFlags & 0x40000L) != 0L && third != null ? third.getCategoryDisplayName() : null;
            if ((dirtyFlags & 0x4000L) != 0L) {
                int duration;
                if (third != null) {
                    duration = third.getDuration();
                } else {
                    duration = 0;
                }
                thirdDuration = StatsUtils.formatDuration(duration);
            } else {
                thirdDuration = null;
            }
        } else {
            thirdDuration = null;
            thirdName = null;
        }

        String secondName;
        String secondDuration;
        // Reached only with two or more entries, through the bits set from hasSecond. It reads
        // index 1.
        if ((dirtyFlags & 0x14000000L) != 0L) {
            CategoryResult second;
            if (topCategories != null) {
                second = ViewDataBinding.getFromList(topCategories, 1);
            } else {
                second = null;
            }
            secondName = (dirtyFlags & 0x10000000L) != 0L && second != null ? second.getCategoryDisplayName() : null;
            if ((dirtyFlags & 0x4000000L) != 0L) {
                int duration;
                if (second != null) {
                    duration = second.getDuration();
                } else {
                    duration = 0;
                }
                secondDuration = StatsUtils.formatDuration(duration);
            } else {
                secondDuration = null;
            }
        } else {
            secondDuration = null;
            secondName = null;
        }

        String firstNameValue;
        String secondNameValue;
        // Entries at or beyond the list size are nulled here, whatever was read above. Rows past
        // the end are therefore always written with null.
        if ((dirtyFlags & 0x108L) != 0L) {
            if (!hasThird) {
                thirdDuration = null;
            }
            if (!hasThird) {
                thirdName = null;
            }
            if (!hasFirst) {
                firstDuration = null;
            }
            if (!hasSecond) {
                secondDuration = null;
            }
            firstNameValue = hasFirst ? firstName : null;
            secondNameValue = !hasSecond ? null : secondName;
        } else {
            // Without 0x108 these stay null, but the texts are not written either, because their
            // write uses the same mask.
            firstDuration = null;
            secondNameValue = null;
            secondDuration = null;
            thirdDuration = null;
            firstNameValue = null;
            thirdName = null;
        }

        String hourUsageValue;
        if ((dirtyFlags & 0x161L) != 0L) {
            if (!hasAppUsage) {
                // When appUsage is null, the category figure is used instead. It is 0 if
                // categoryUsage or its hourly array is null.
                hourUsage = categoryHourUsage;
            }
            // Example: with appUsage non-null and selectedHour 5, the text is the formatted value
            // of its bucket 5.
            hourUsageValue = StatsUtils.formatDuration(hourUsage);
        } else {
            hourUsageValue = null;
        }
        // Uses the source chosen by hasAppUsage above. A non-null appUsage therefore decides the
        // day total even when its own total is 0.
        String dayTotalValue = (dirtyFlags & 0x160L) != 0L ? hasAppUsage ? appTotal : categoryTotal : null;

        // outside 0..23 the day total replaces the hour details
        long selectedHourFlags = dirtyFlags & 0x101L;
        int dayTotalVisibility;
        int hourInfoVisibility;
        // Example: for -1 or 24, dayTotalText is VISIBLE (0) and hourInfo is INVISIBLE (4). For 0
        // to 23 the two swap. INVISIBLE keeps the space of the hidden view.
        if (selectedHourFlags != 0L) {
            // A negative hour joins the upper-bound result here, so both sides of the range give
            // the same visibilities.
            if (hourBeforeStart) {
                hourOutOfRange = true;
            }
            if (selectedHourFlags != 0L) {
                if (hourOutOfRange) {
                    dirtyFlags |= 0x1000000L | 0x40000000L;
                } else {
                    dirtyFlags |= 0x800000L | 0x20000000L;
                }
            }
            dayTotalVisibility = hourOutOfRange ? 0 : 4;
            hourInfoVisibility = hourOutOfRange ? 4 : 0;
        } else {
            dayTotalVisibility = 0;
            hourInfoVisibility = 0;
        }

        if ((dirtyFlags & 0x111L) != 0L) {
            // These helpers receive selectedHour unchanged, including values outside 0..23. They
            // also rerun when categoryMode changes.
            ViewBindingsKt.bindHourLabel(this.hourLabel, selectedHour, categoryMode);
            // The diagram's width is read at bind time. Before its first layout this width is 0.
            ViewBindingsKt.positionLimitMarker(this.hourInfo, this.usageDiagram.getWidth(), selectedHour,
                    categoryMode);
            ViewBindingsKt.bindDayLabel(this.hourStartText, selectedHour, categoryMode);
            ViewBindingsKt.bindDateLabel(this.hourEndText, selectedHour, categoryMode);
        }
        // Each write uses the same mask that computed its value, so a value skipped above never
        // reaches a view.
        if ((dirtyFlags & 0x102L) != 0L) {
            this.totalRow.setVisibility(totalRowVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            this.categoriesRow.setVisibility(categoriesVisibility);
        }
        // hourInfo and dayTotalText are always written together, so exactly one of them is
        // VISIBLE.
        if ((dirtyFlags & 0x101L) != 0L) {
            this.hourInfo.setVisibility(hourInfoVisibility);
            this.dayTotalText.setVisibility(dayTotalVisibility);
        }
        if ((dirtyFlags & 0x104L) != 0L) {
            TextViewBindingAdapter.setText(this.totalText, totalValue);
        }
        if ((dirtyFlags & 0x161L) != 0L) {
            TextViewBindingAdapter.setText(this.hourUsageText, hourUsageValue);
        }
        if ((dirtyFlags & 0x160L) != 0L) {
            TextViewBindingAdapter.setText(this.dayTotalText, dayTotalValue);
        }
        // All six texts are written together. Rows past the end of the list are therefore set to
        // null rather than keeping their earlier text.
        if ((0x108L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.firstCategoryName, firstNameValue);
            TextViewBindingAdapter.setText(this.secondCategoryName, secondNameValue);
            TextViewBindingAdapter.setText(this.thirdCategoryName, thirdName);
            TextViewBindingAdapter.setText(this.firstCategoryTime, firstDuration);
            TextViewBindingAdapter.setText(this.secondCategoryTime, secondDuration);
            TextViewBindingAdapter.setText(this.thirdCategoryTime, thirdDuration);
        }
        if ((dirtyFlags & 0x170L) != 0L) {
            // Redrawn when either usage object, categoryMode or a full rebind is pending. A change
            // to selectedHour alone leaves the diagram as is.
            ViewBindingsKt.bindUsageDiagram(this.usageDiagram, appUsage, categoryUsage, categoryMode);
        }
    }
}
