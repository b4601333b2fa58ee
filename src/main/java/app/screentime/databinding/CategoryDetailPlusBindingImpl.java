/*
 * Drives the category detail screen from a BaseCategoryDetailPlusViewModel. Its five LiveData feed
 * the daily report, the most-used app rows, the limit list and an updated-at footer, while plain
 * variables feed the title, the selection state and the click target. Setters and LiveData
 * callbacks only set bits in mDirtyFlags. executeBindings() takes the flags, re-fetches and
 * re-registers each LiveData whose mask matches, pushes the values into views and the included
 * reportBinding, then runs the three included bindings. The included bindings share this binding's
 * lifecycle owner, invalidation and pending state.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import callback.ClickHandler;
import app.categorydetail.BaseCategoryDetailPlusViewModel;
import app.categorydetail.CategoryAppRowBinder;
import app.detail.ViewBindingsKt;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;
import app.usage.AppUsageData;
import app.usage2.AppLimit;
import app.usage2.AppUsageResult;
import app.info.StatsUtils;

/**
 * Binds the category detail screen. Five LiveData from the view model and two included bindings
 * are observed, and the setters below feed plain variables into the same dirty-flag pass in executeBindings().
 */
public class CategoryDetailPlusBindingImpl extends AbstractCategoryDetailPlusBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * callback1 goes on setLimitButton and callback2 on backButton, and the case numbers in
     * onClick match these ids.
     */
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    // Bits 0x1-0x40 track observed fields, 0x80-0x800 the variables, 0x1000 forces a full bind.
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * The AppItemBinding from slot 11 is kept privately. It is invalidated, checked for pending
     * work and executed together with the two public included bindings.
     */
    private final AppItemBinding mboundView11;

    static {
        // Thirteen slots match the bindings array size passed to mapBindings below, and the constructor
        // reads every index from 0 through 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The views at index 1 and 3 host included layouts. Slots 9, 10 and 11 are later cast to
        // ItemUsageDayBinding, AbstractAdRoomBinding and AppItemBinding, so the order of layout
        // names must stay aligned with those casts.
        sIncludes.setIncludes(1, new String[]{"layout_daily_report_detail_plus", "layout_ad_modern"},
                new int[]{9, 10},
                new int[]{R.layout.layout_daily_report_detail_plus,
                        R.layout.layout_ad_modern});
        sIncludes.setIncludes(
                3, new String[]{"item_most_used_app"},
                new int[]{11},
                new int[]{R.layout.item_most_used_app});
        sViewsWithIds = new SparseIntArray();
        // Slot 12 is the scroll view found by id, which is passed to the superclass as the
        // TouchableScrollView.
        sViewsWithIds.put(R.id.scroll, 12);
    }

    public CategoryDetailPlusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CategoryDetailPlusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one for each case 0 through 6 handled in onFieldChange().
        super(bindingComponent, root, 7
                , (TextView) bindings[6]
                , (ImageView) bindings[7]
                , (AbstractAdRoomBinding) bindings[10]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[4]
                , (ItemUsageDayBinding) bindings[9]
                , (TouchableScrollView) bindings[12]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
        );
        this.setLimitButton.setTag(null);
        this.backButton.setTag(null);
        // Registering the include as contained sends its rebind requests through this binding,
        // whose executeBindings() then runs it.
        setContainedBinding(adBinding);
        this.mostUsedApps.setTag(null);
        this.limitList.setTag(null);
        this.usageContainer.setTag(null);
        setContainedBinding(reportBinding);
        this.textTitle.setTag(null);
        this.usageFooter.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (AppItemBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        this.callback1 = new ClickHandler(this, 1);
        this.callback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This replaces the flags rather than ORing into them. 0x1000 alone is enough
                // because every mask tested in executeBindings() includes it, so the next pass rebinds
                // everything. Each included binding is reset the same way.
                mDirtyFlags = 1 << 12;
        }
        reportBinding.invalidateAll();
        adBinding.invalidateAll();
        this.mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending for the whole screen, because
        // executeBindings() runs them all.
        if (reportBinding.hasPendingBindings()) {
            return true;
        }
        if (adBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included bindings observe under the same lifecycle as
        // this screen.
        super.setLifecycleOwner(lifecycleOwner);
        reportBinding.setLifecycleOwner(lifecycleOwner);
        adBinding.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the ids passed with each LiveData to updateLiveDataRegistration in executeBindings(). If an id and its
        // LiveData type stop matching, the cast here fails.
        switch (localFieldId) {
            case 0 :
                return onChangeAverageDuration((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeSummary((LiveData<AppUsageData>) object, fieldId);
            case 2 :
                return onChangeCurrentTime((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeAppLimits((LiveData<List<AppLimit>>) object, fieldId);
            case 4 :
                return onChangeAppUsage((LiveData<List<AppUsageResult>>) object, fieldId);
            case 5 :
                return onChangeAdBinding((AbstractAdRoomBinding) object, fieldId);
            case 6 :
                return onChangeReportBinding((ItemUsageDayBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAverageDuration(LiveData<Integer> AverageDuration, int fieldId) {
        // Each of the seven handlers sets its bit only when fieldId is 0. Any other id returns
        // false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummary(LiveData<AppUsageData> Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentTime(LiveData<Integer> CurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppLimits(LiveData<List<AppLimit>> AppLimits, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppUsage(LiveData<List<AppUsageResult>> AppUsage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x20 and 0x40 from the two included bindings appear in no mask of executeBindings().
     * Returning true still requests a rebind, and the included bindings redraw themselves through
     * executeBindingsOn.
     */
    private boolean onChangeAdBinding(AbstractAdRoomBinding AdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReportBinding(ItemUsageDayBinding ReportBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false. selectedIndex is cast with (int), so a null there throws on
        // unboxing, while a null Boolean for selected is later read as false by safeUnbox.
        if (BR.categoryName == variableId) {
            setCategoryName((String) variable);
        } else if (BR.selectedIndex == variableId) {
            setSelectedIndex((int) variable);
        } else if (BR.fragment == variableId) {
            setFragment((CategoryDetailPlusFragment) variable);
        } else if (BR.categoryDetail == variableId) {
            setCategoryDetail((BaseCategoryDetailPlusViewModel) variable);
        } else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        synchronized (this) {
            // Example: setCategoryName alone gives dirtyFlags 0x400. Since 0x400 & 0x1b9f is zero,
            // no LiveData is re-read, and only the 0x1400 test passes, which rewrites textTitle.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            // The selectedIndex, selected and fragment bits all sit in mask 0x1b90, so changing
            // any of them re-reads the app usage list and repopulates mostUsedApps.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setFragment(CategoryDetailPlusFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // The fragment bit 0x100 is also in 0x1908, so a new fragment rebinds the limit list
            // as well.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setCategoryDetail(BaseCategoryDetailPlusViewModel categoryDetail) {
        this.categoryDetail = categoryDetail;
        synchronized (this) {
            // A new view model sets 0x800, which every LiveData mask contains, so on the next pass
            // all five LiveData are fetched from it and re-registered.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a change made during the pass marks
            // itself again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int selectedIndex = this.selectedIndex;
        CategoryDetailPlusFragment fragment = this.fragment;
        java.lang.Boolean selected = this.selected;
        java.lang.String categoryName = this.categoryName;
        int averageDuration = 0;
        String textUpdated = null;
        BaseCategoryDetailPlusViewModel categoryDetail = this.categoryDetail;
        boolean selectedBool = false;
        List<AppLimit> appLimits = null;
        LiveData<Integer> currentTime = null;
        LiveData<Integer> avgTime = null;
        LiveData<AppUsageData> summaryLiveData = null;
        LiveData<List<AppLimit>> appLimitsLiveData = null;
        LiveData<List<AppUsageResult>> appUsageLiveData = null;
        List<AppUsageResult> appUsage = null;
        AppUsageData summary = null;

        // 0x1b9f is the union of the five LiveData masks, so a pass with only the title bit 0x400
        // skips this block.
        if ((dirtyFlags & 0x1b9fL) != 0) {
            if ((dirtyFlags & 0x1801L) != 0) {
                    if (categoryDetail != null) {
                        avgTime = categoryDetail.getAverageDuration();
                    }
                    // Registering on every matching pass moves the observer to whatever LiveData
                    // the view model now returns. With a null view model or a null LiveData, the
                    // old registration under id 0 is dropped.
                    updateLiveDataRegistration(0, avgTime);
                    // safeUnbox turns a missing value into 0, so with no data the report gets 0
                    // minutes.
                    averageDuration = safeUnbox(avgTime != null ? avgTime.getValue() : null);
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                    if (categoryDetail != null) {
                        summaryLiveData = categoryDetail.getUsageSummary();
                    }
                    updateLiveDataRegistration(1, summaryLiveData);
                    if (summaryLiveData != null) {
                        summary = summaryLiveData.getValue();
                    }
            }
            // The value from the current-time LiveData is formatted here and written to usageFooter
            // further down.
            if ((dirtyFlags & 0x1804L) != 0) {
                    if (categoryDetail != null) {
                        currentTime = categoryDetail.getCurrentTime();
                    }
                    updateLiveDataRegistration(2, currentTime);
                    java.lang.Integer currentTimeInteger = null;
                    if (currentTime != null) {
                        currentTimeInteger = currentTime.getValue();
                    }
                    int currentTimeUnboxed = safeUnbox(currentTimeInteger);
                    // A null LiveData or a null value becomes 0 before formatting, so the footer
                    // shows whatever formatUpdatedAt returns for 0.
                    textUpdated = StatsUtils.formatUpdatedAt(currentTimeUnboxed);
            }
            // Mask 0x1908 joins the app-limits bit 0x8 with the fragment, view-model and full-bind
            // bits, because bindLimits needs both the list and the fragment.
            if ((dirtyFlags & 0x1908L) != 0) {
                    if (categoryDetail != null) {
                        appLimitsLiveData = categoryDetail.getAppLimits();
                    }
                    updateLiveDataRegistration(3, appLimitsLiveData);
                    if (appLimitsLiveData != null) {
                        appLimits = appLimitsLiveData.getValue();
                    }
            }
            // The usage list is re-read when selection, index or fragment changes, not only when
            // the LiveData fires, because populateApps takes all of them together.
            if ((dirtyFlags & 0x1b90L) != 0) {
                    if (categoryDetail != null) {
                        appUsageLiveData = categoryDetail.getAppUsage();
                    }
                    updateLiveDataRegistration(4, appUsageLiveData);
                    if (appUsageLiveData != null) {
                        appUsage = appUsageLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1b90L) != 0) {
                // safeUnbox maps a null selected to false.
                selectedBool = safeUnbox(selected);
            }
        }
        // Only full passes (0x1000) attach both click listeners and expand the report, so this
        // happens once per invalidateAll().
        if ((dirtyFlags & 0x1000L) != 0) {
                this.setLimitButton.setOnClickListener(this.callback1);
                this.backButton.setOnClickListener(this.callback2);
                this.reportBinding.setExpanded(true);
        }
        if ((dirtyFlags & 0x1b90L) != 0) {
                // Example: after setSelected(true), dirtyFlags is 0x200. It matches 0x1b9f and
                // 0x1b90, so appUsage is re-read and populateApps gets selectedBool true with the
                // current fragment and selectedIndex.
                CategoryAppRowBinder.populateApps(this.mostUsedApps, appUsage, selectedBool, fragment, selectedIndex);
        }
        if ((dirtyFlags & 0x1908L) != 0) {
                ViewBindingsKt.bindLimits(this.limitList, appLimits, fragment);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
                // The summary and the average duration go into reportBinding's variables, and its
                // own pass, run by executeBindingsOn below, updates its views.
                this.reportBinding.setUsageItem(summary);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
                this.reportBinding.setMinutes(averageDuration);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
                TextViewBindingAdapter.setText(this.textTitle, categoryName);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
                // textUpdated is non-null only when the 0x1804 block above ran, which is the same
                // condition as this test.
                TextViewBindingAdapter.setText(this.usageFooter, textUpdated);
        }
        // These run after the values above are pushed, so each included binding draws the new
        // values in the same pass.
        executeBindingsOn(this.reportBinding);
        executeBindingsOn(this.adBinding);
        executeBindingsOn(this.mboundView11);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The fragment is read at click time; until setFragment has been called, taps on
                // either button do nothing.
                CategoryDetailPlusFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        fragment.navigateToLimitEditor();
                }
                break;
            }
            case 2: {
                CategoryDetailPlusFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        fragment.navigateUp();
                }
                break;
            }
        }
        return;
    }
}
