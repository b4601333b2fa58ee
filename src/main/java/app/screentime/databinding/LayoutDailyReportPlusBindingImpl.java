/*
 * Implements the daily report binding. Six inputs and the included daily diagram binding drive the
 * title, the average row, the three category rows, the diagram frame and two time texts. Setters
 * store a value, set one input bit, notify and request a rebind, and onFieldChange sets bit 0x1
 * when the include reports a change. executeBindings snapshots and clears the bits under the lock,
 * derives branch bits so that only the needed strings are formatted and only stale views are
 * written, and finally runs the include's own bindings.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.adapters.TextViewBindingAdapter;

import master.app.screentime.BR;
import master.app.screentime.R;
import app.usage2.CategoryResult;
import app.info.StatsUtils;

import java.util.List;

/**
 * Input dirty bits: 0x1 dailyDiagram, 0x2 title, 0x4 weekly, 0x8 usageMinutes, 0x10 items, 0x20
 * limitReached, 0x40 totalMinutes, 0x80 full invalidation. Bits from 0x100 up are set only inside
 * executeBindings, to record which branch of a condition must be computed.
 */
public class LayoutDailyReportPlusBindingImpl extends LayoutDailyReportPlusBinding {
    /**
     * These static tables tell mapBindings where the include sits and which views are looked up by
     * id.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final TextView mboundView1;
    private final LinearLayout mboundView10;
    private final FrameLayout mboundView3;
    private final LinearLayout mboundView4;
    private final RelativeLayout mboundView7;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1;

    static {
        // Twenty slots: slot 3 is the frame holding the daily diagram include at slot 15. Slots 16
        // to 19 are views found only by id.
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(3, new String[] { "item_daily_diagram" }, 
            new int[] { 15 }, new int[] { R.layout.item_daily_diagram });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weeklyVP, 16);
        sViewsWithIds.put(R.id.dailyVP, 17);
        sViewsWithIds.put(R.id.layoutCategory, 18);
        sViewsWithIds.put(R.id.averageLine, 19);
    }

    public LayoutDailyReportPlusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The twenty slots hold the root, the tagged views, the include and the four views found
        // only by id. The constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root LinearLayout, stored as itemsLayout. Slots 1, 3, 4, 7 and 10 are bound
     * views kept only in this class. The pagers, layoutCategory and averageLine come from the id
     * table and get no binding work here.
     */
    private LayoutDailyReportPlusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the dailyDiagram include, handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (View) bindings[19]
            , (DailyCoverBinding) bindings[15]
            , (ViewPager2) bindings[17]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[13]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[14]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (ViewPager2) bindings[16]
            );
        // Registers the include so its changes arrive in onFieldChange as local field 0.
        setContainedBinding(this.dailyDiagram);
        // Clears the binding tags that mapBindings used to find these views.
        this.itemsLayout.setTag(null);
        this.layoutAverage.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.totalText.setTag(null);
        this.usageText.setTag(null);
        this.usageTextFirstName.setTag(null);
        this.usageTextSecondName.setTag(null);
        this.usageTextThirdName.setTag(null);
        this.usageTextView1.setTag(null);
        this.usageTextView2.setTag(null);
        this.usageTextView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so a full invalidation rewrites
                // every view.
                mDirtyFlags = 0x80L;
        }
        // The include is reset together with this binding, so a full rebind also redraws the
        // diagram.
        dailyDiagram.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while only the include has work.
        if (dailyDiagram.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDailyDiagram((DailyCoverBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDailyDiagram(DailyCoverBinding DailyDiagram, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets the library schedule a rebind. No view mask below contains 0x1,
            // so that pass only ends by running the include's bindings.
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner, so it observes with this binding's owner.
        dailyDiagram.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.usageMinutes == variableId) {
            setUsageMinutes((int) variable);
        } else if (BR.weekly == variableId) {
            setWeekly((boolean) variable);
        } else if (BR.limitReached == variableId) {
            setLimitReached((boolean) variable);
        } else if (BR.items == variableId) {
            // The list cast is unchecked, so a list with another element type fails only when an
            // element is read during binding.
            setItems((List<CategoryResult>) variable);
        } else if (BR.totalMinutes == variableId) {
            setTotalMinutes((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        // Bit 0x2 is used only for the title view at slot 1, under mask 0x82.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setUsageMinutes(int UsageMinutes) {
        // Bit 0x8 affects only usageText, and the value appears there only while limitReached is
        // true.
        this.mUsageMinutes = UsageMinutes;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setWeekly(boolean Weekly) {
        // Bit 0x4 drives only the visibility of layoutAverage.
        this.mWeekly = Weekly;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setLimitReached(boolean LimitReached) {
        // Bit 0x20 drives both the diagram frame's visibility and which time usageText shows.
        this.mLimitReached = LimitReached;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setItems(List<CategoryResult> Items) {
        // Only the reference is stored. Changing the list's contents without calling setItems
        // again sets no bit and so redraws nothing.
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTotalMinutes(int TotalMinutes) {
        // Bit 0x40 refreshes totalText and also usageText, since usageText shows the total while
        // the limit is not reached.
        this.mTotalMinutes = TotalMinutes;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a setter that runs during this pass
            // sets a fresh bit and requests another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are copied to locals once, so the whole pass uses one consistent set of
        // values.
        String title = mTitle;
        boolean weekly = mWeekly;
        int usageMinutes = mUsageMinutes;
        List<CategoryResult> items = mItems;
        boolean limitReached = mLimitReached;
        int totalMinutes = mTotalMinutes;

        // 0x84 is the weekly bit plus full invalidation.
        long weeklyFlags = dirtyFlags & 0x84L;
        int averageVisibility;
        if (weeklyFlags != 0) {
            if (weeklyFlags != 0) {
                dirtyFlags |= weekly ? 0x200L : 0x100L;
            }
            if (!weekly) {
                averageVisibility = View.GONE;
            } else {
                averageVisibility = View.VISIBLE;
            }
        } else {
            // This 0 is never applied, because layoutAverage is written only under the same 0x84
            // mask.
            averageVisibility = 0;
        }

        // derive which item slots are present and mark the dirty bits of the slots to read
        long itemsFlags = dirtyFlags & 0x90L;
        boolean itemsNotNull;
        boolean hasSecond;
        boolean hasFirst;
        boolean hasThird;
        if (itemsFlags != 0) {
            int size;
            // A null list counts as size 0, which hides all three rows.
            if (items != null) {
                size = items.size();
            } else {
                size = 0;
            }
            // itemsNotNull tells a null list from an empty one, though both end with the rows
            // hidden.
            itemsNotNull = items != null;
            if (itemsFlags != 0) {
                dirtyFlags |= itemsNotNull ? 0x2000L : 0x1000L;
            }
            // Example: a two-item list gives hasFirst and hasSecond true and hasThird false, so
            // only the third row is blanked below. Slot bits: first 0x20000/0x800000, second
            // 0x80000/0x200000, third 0x800/0x8000 (duration/name).
            hasSecond = size > 1;
            hasFirst = size > 0;
            hasThird = size > 2;
            // Each slot gets a pair of bits: the higher pair means its entry is read, the lower
            // pair means it is absent. For a slot past the end only the absent bits are set, so
            // its entry is never fetched or formatted below.
            if ((dirtyFlags & 0x90L) != 0) {
                if (hasSecond) {
                    dirtyFlags = dirtyFlags | 0x80000L | 0x200000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40000L | 0x100000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (hasFirst) {
                    dirtyFlags = dirtyFlags | 0x20000L | 0x800000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x400000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (hasThird) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x4000L;
                }
            }
        } else {
            hasThird = false;
            itemsNotNull = false;
            hasSecond = false;
            hasFirst = false;
        }

        int limitVisibility;
        // 0xe8 covers usageMinutes, limitReached, totalMinutes and full invalidation. Any of these
        // can change which time usageText shows.
        if ((dirtyFlags & 0xe8L) != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                dirtyFlags |= limitReached ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0xe8L) != 0) {
                if (limitReached) {
                    // 0x20000000 selects usage minutes for usageText, and 0x10000000 selects total
                    // minutes.
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                // When the limit is reached, the diagram frame at slot 3 is hidden.
                limitVisibility = limitReached ? View.GONE : View.VISIBLE;
            } else {
                limitVisibility = 0;
            }
        } else {
            limitVisibility = 0;
        }

        String totalMinutesText;
        if ((dirtyFlags & 0xc0L) != 0) {
            // totalText needs the total only when totalMinutes changed or everything is stale.
            totalMinutesText = StatsUtils.formatDuration(totalMinutes);
        } else {
            totalMinutesText = null;
        }

        String firstDurationText;
        String firstName;
        // The first slot's present bits are set only when the list has at least one entry. For
        // example, a single entry with duration 45 gives formatDuration(45) and that entry's
        // display name.
        if ((dirtyFlags & 0x820000L) != 0) {
            CategoryResult first;
            if (items != null) {
                // getFromList returns null for an index past the end, so a short list yields null
                // here instead of throwing.
                first = ViewDataBinding.getFromList(items, 0);
            } else {
                first = null;
            }
            // The duration falls back to 0 when the fetched entry itself is null.
            firstDurationText = (dirtyFlags & 0x20000L) != 0
                    ? StatsUtils.formatDuration(first != null ? first.getDuration() : 0) : null;
            firstName = (dirtyFlags & 0x800000L) != 0 && first != null ? first.getCategoryDisplayName() : null;
        } else {
            firstDurationText = null;
            firstName = null;
        }

        long rowsFlags = dirtyFlags & 0x90L;
        int rowsVisibility;
        // An empty non-null list gives hasFirst false, so all three rows are GONE. A one-item list
        // makes all three row layouts VISIBLE, and the second and third rows are left with null
        // text.
        if (rowsFlags != 0) {
            boolean hasItems;
            if (itemsNotNull) {
                // Rows show only for a non-null, non-empty list. The three row layouts share one
                // visibility.
                hasItems = hasFirst;
            } else {
                hasItems = false;
            }
            if (rowsFlags != 0) {
                dirtyFlags |= hasItems ? 0x8000000L : 0x4000000L;
            }
            rowsVisibility = hasItems ? View.VISIBLE : View.GONE;
        } else {
            rowsVisibility = 0;
        }

        String usageMinutesText;
        // Formatted only when the limit is reached, the one case in which usageText shows it.
        if ((dirtyFlags & 0x20000000L) != 0) {
            usageMinutesText = StatsUtils.formatDuration(usageMinutes);
        } else {
            usageMinutesText = null;
        }

        String thirdName;
        String thirdDurationText;
        // Entered only when the list has at least three entries.
        if ((dirtyFlags & 0x8800L) != 0) {
            CategoryResult third;
            if (items != null) {
                third = ViewDataBinding.getFromList(items, 2);
            } else {
                third = null;
            }
            thirdName = (dirtyFlags & 0x8000L) != 0 && third != null ? third.getCategoryDisplayName() : null;
            if ((dirtyFlags & 0x800L) != 0) {
                int duration;
                if (third != null) {
                    duration = third.getDuration();
                } else {
                    duration = 0;
                }
                thirdDurationText = StatsUtils.formatDuration(duration);
            } else {
                thirdDurationText = null;
            }
        } else {
            thirdDurationText = null;
            thirdName = null;
        }

        if ((dirtyFlags & 0x10000000L) != 0) {
            // When the limit is not reached, usageText shows the total, so the total is formatted
            // even if totalText itself is not dirty.
            totalMinutesText = StatsUtils.formatDuration(totalMinutes);
        }

        String secondName;
        String secondDurationText;
        // Entered only when the list has at least two entries.
        if ((dirtyFlags & 0x280000L) != 0) {
            CategoryResult second;
            if (items != null) {
                second = ViewDataBinding.getFromList(items, 1);
            } else {
                second = null;
            }
            if ((dirtyFlags & 0x200000L) != 0 && second != null) {
                secondName = second.getCategoryDisplayName();
            } else {
                secondName = null;
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                int duration;
                if (second != null) {
                    duration = second.getDuration();
                } else {
                    duration = 0;
                }
                secondDurationText = StatsUtils.formatDuration(duration);
            } else {
                secondDurationText = null;
            }
        } else {
            secondDurationText = null;
            secondName = null;
        }

        // slots beyond the list size show no text
        long itemsApplyFlags = dirtyFlags & 0x90L;
        if (itemsApplyFlags != 0) {
            // Absent slots get null here, and the writes below then clear any text those slots
            // held before.
            if (!hasThird) {
                thirdDurationText = null;
            }
            if (!hasThird) {
                thirdName = null;
            }
            if (!hasFirst) {
                firstDurationText = null;
            }
            if (!hasSecond) {
                secondDurationText = null;
            }
            if (!hasSecond) {
                secondName = null;
            }
            if (!hasFirst) {
                firstName = null;
            }
        } else {
            // These nulls are never applied, because the slot views are written only when
            // itemsApplyFlags is set.
            secondDurationText = null;
            secondName = null;
            thirdName = null;
            thirdDurationText = null;
            firstDurationText = null;
            firstName = null;
        }
        long usageTextFlags = dirtyFlags & 0xe8L;
        // Example: with limitReached true and usageMinutes 90 this is formatDuration(90). With
        // limitReached false it is formatDuration(totalMinutes).
        String shownUsageText = usageTextFlags != 0 ? limitReached ? usageMinutesText : totalMinutesText : null;

        if ((dirtyFlags & 0x80L) != 0) {
            // Sent only on full invalidation, since no input here changes it later.
            this.dailyDiagram.setEmbedded(true);
        }
        // Mask 0x84 is weekly or full rebind: VISIBLE for a weekly report, GONE otherwise.
        if ((dirtyFlags & 0x84L) != 0) {
            this.layoutAverage.setVisibility(averageVisibility);
        }
        // Mask 0x82 is title or full rebind. A null title is passed on as null text.
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        // All row views are written together when items or full rebind is dirty, so text left from
        // a longer earlier list is replaced with null.
        if (itemsApplyFlags != 0) {
            this.mboundView10.setVisibility(rowsVisibility);
            this.mboundView4.setVisibility(rowsVisibility);
            this.mboundView7.setVisibility(rowsVisibility);
            TextViewBindingAdapter.setText(this.usageTextFirstName, firstName);
            TextViewBindingAdapter.setText(this.usageTextSecondName, secondName);
            TextViewBindingAdapter.setText(this.usageTextThirdName, thirdName);
            TextViewBindingAdapter.setText(this.usageTextView1, firstDurationText);
            TextViewBindingAdapter.setText(this.usageTextView2, secondDurationText);
            TextViewBindingAdapter.setText(this.usageTextView3, thirdDurationText);
        }
        // Mask 0xa0 is limitReached or full rebind.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.mboundView3.setVisibility(limitVisibility);
        }
        // Mask 0xc0 is totalMinutes or full rebind.
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, totalMinutesText);
        }
        // Written whenever usageMinutes, limitReached, totalMinutes or full rebind is dirty, even
        // when the shown value has not changed.
        if (usageTextFlags != 0) {
            TextViewBindingAdapter.setText(this.usageText, shownUsageText);
        }
        // Runs last, so the include binds after this binding's own views.
        ViewDataBinding.executeBindingsOn(dailyDiagram);
    }
}
