/*
 * Binds the main screen-time screen: LiveData from ScreenTimeViewModel and the fragment feed the
 * daily report header, the usage list, the toggle title, two image buttons and an updated-at
 * footer. Setters and LiveData changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes a snapshot of the flags and clears them. It fetches and registers
 * again only the LiveData whose masks are hit, derives texts and visibilities, and writes the
 * views under those same masks. The usage list is drawn by an AppUsageListRenderer from the
 * DataBindingComponent, which always receives appUsages, isWeek, showCategories and
 * mostUsedCategories together. Three click handlers route the title and the two image views to the
 * fragment.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import app.screentime.util.TextViewAdapter;
import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.screentime.ScreenTimeFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;
import app.dialog.AppUsageListRenderer;
import app.dialog.ScreenTimeViewModel;
import app.usage2.AppUsageResult;
import app.usage2.CategoryResult;
import app.usage.CategoryUsageData;
import app.info.StatsUtils;

public class FragmentScreenTimeBinding extends ScreenTimeFragmentBinding implements ClickHandler.ClickCallback {

    /**
     * Include table: container slot 1 holds the daily report at binding index 7 and the ad layout
     * at index 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Five views are found only by id, at indexes 9 to 13: the scroll view, the week radio group
     * with its two buttons, and an app name text. They are cast and passed to the base class.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Image view at index 5. Its visibility follows premium, and a click opens the switch-to-pro
     * dialog.
     */
    private final ImageView mboundView5;
    /**
     * Image view at index 6. Its visibility follows showUpgrade, and a click opens the premium
     * dialog.
     */
    private final ImageView mboundView6;
    /**
     * Bits 0x1 to 0x400 are observer slots 0 to 10, 0x800 the fragment, 0x1000 the view model and
     * 0x2000 a full rebind. Bits from 0x4000 up are only set in executeBindings' local copy.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"layout_daily_report", "layout_ad_modern"},
                new int[]{7, 8}, new int[]{master.app.screentime.R.layout.layout_daily_report, master.app.screentime.R.layout.layout_ad_modern});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(master.app.screentime.R.id.scroll, 9);
        sViewsWithIds.put(master.app.screentime.R.id.radioGroupWeek, 10);
        sViewsWithIds.put(master.app.screentime.R.id.radio_today, 11);
        sViewsWithIds.put(master.app.screentime.R.id.radio_week, 12);
        sViewsWithIds.put(master.app.screentime.R.id.textAppName, 13);
    }

    public FragmentScreenTimeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 14 entries, indexed as in the include table and the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentScreenTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observer slots, 0 to 10, that onFieldChange switches on.
        super(bindingComponent, root, 11
                , (android.widget.TextView) bindings[3]
                , (AbstractAdRoomBinding) bindings[8]
                , (android.widget.RadioGroup) bindings[10]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.RadioButton) bindings[12]
                , (ScreenTimeDiagramBinding) bindings[7]
                , (android.widget.LinearLayout) bindings[4]
                , (master.app.screentime.modules.screentime.widget.TouchableScrollView) bindings[9]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
        );
        // Fails at construction rather than at the first bind when the DataBindingComponent
        // supplies no AppUsageListRenderer, since executeBindings reaches it through
        // mBindingComponent.getAppUsageListRenderer().
        ensureBindingComponentIsNotNull(AppUsageListRenderer.class);
        this.usageTitle.setTag(null);
        setContainedBinding(this.layoutAdModern);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        setContainedBinding(this.usageHeader);
        this.usageList.setTag(null);
        this.usageFooter.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        // Only schedules the first pass; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask tested in executeBindings contains
                // 0x2000.
                mDirtyFlags = 0x2000L;
        }
        // Both includes are invalidated, so a full rebind also redraws the header and the ad
        // layout.
        usageHeader.invalidateAll();
        layoutAdModern.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any pending change in either include makes this binding report pending bindings too.
        if (usageHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutAdModern.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // each slot sets one bit from 0x1 to 0x400. Slot 3 is registered with isWeek and slot 4
        // with getShowCategories. Returning true requests a rebind; unknown ids return false and change
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeDiagram((LiveData<CategoryUsageData>) object, fieldId);
            case 1 :
                return onChangeAppUsages((LiveData<ArrayList<AppUsageResult>>) object, fieldId);
            case 2 :
                return onChangeLayoutDailyReport((ScreenTimeDiagramBinding) object, fieldId);
            case 3 :
                return onChangeIsWeek((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeShowCategories((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeCategories((LiveData<List<CategoryResult>>) object, fieldId);
            case 6 :
                return onChangeCurrentTime((LiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeMostUsedCategories((LiveData<List<CategoryResult>>) object, fieldId);
            case 8 :
                return onChangePremium((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeShowUpgrade((LiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeLayoutAdModern((AbstractAdRoomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiagram(LiveData<CategoryUsageData> diagram, int fieldId) {
        // A LiveData update arrives with fieldId 0; any other property id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppUsages(LiveData<ArrayList<AppUsageResult>> appUsages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDailyReport(ScreenTimeDiagramBinding layoutDailyReport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsWeek(LiveData<Boolean> isWeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowCategories(LiveData<Boolean> showCategories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategories(LiveData<List<CategoryResult>> categories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentTime(LiveData<Integer> currentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMostUsedCategories(LiveData<List<CategoryResult>> mostUsedCategories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePremium(LiveData<Boolean> premium, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowUpgrade(LiveData<Boolean> showUpgrade, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAdModern(AbstractAdRoomBinding layoutAdModern, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include observes through its own lifecycle owner, so it is handed the same one as
        // this binding.
        usageHeader.setLifecycleOwner(lifecycleOwner);
        layoutAdModern.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only fragment and viewModel are declared here; any other id, such as a title, returns
        // false.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((ScreenTimeFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ScreenTimeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(ScreenTimeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // In the data masks, 0x800 appears only in 0x389a, so a new fragment re-reads the four
            // list LiveData and re-renders the usage list, while the header stays untouched.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ScreenTimeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1000 is in every data mask, so a new view model fetches and registers every
            // LiveData again.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the clear happen together under the lock, so a bit set during this pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ScreenTimeFragment Fragment = mFragment;
        ScreenTimeViewModel ViewModel = mViewModel;
        // 0x389a covers appUsages 0x2, isWeek 0x8, showCategories 0x10, mostUsedCategories 0x80, the
        // fragment 0x800, the view model 0x1000 and a full rebind 0x2000. bindUsageList takes all
        // of these, so a change to any one re-reads all four LiveData.
        long usageListFlags = dirtyFlags & 0x389aL;
        CategoryUsageData usageSummaryData;
        ArrayList<AppUsageResult> weekListData;
        boolean hasMostUsed;
        List<CategoryResult> categoriesData;
        int premiumVisibility;
        boolean showCategories;
        String titleText;
        int upgradeVisibility;
        boolean isWeek;
        List<CategoryResult> mostUsedCategoriesData;
        int titleVisibility;
        String footerText;

        // 0x3bfb is every bit except 0x4 and 0x400, the include slots. A change reported only by
        // an include skips all reads and reaches the executeBindingsOn calls at the end.
        if ((dirtyFlags & 0x3bfbL) != 0L) {
            // The fragment bit is not in 0x3001, so a new fragment leaves the header's category
            // usage alone.
            if ((dirtyFlags & 0x3001L) != 0L) {
                LiveData<CategoryUsageData> ViewModelDiagram;
                if (ViewModel != null) {
                    ViewModelDiagram = ViewModel.getDiagram();
                } else {
                    ViewModelDiagram = null;
                }
                updateLiveDataRegistration(0, ViewModelDiagram);
                if (ViewModelDiagram != null) {
                    usageSummaryData = ViewModelDiagram.getValue();
                } else {
                    usageSummaryData = null;
                }
            } else {
                usageSummaryData = null;
            }
            if (usageListFlags != 0L) {
                LiveData<ArrayList<AppUsageResult>> ViewModelAppUsages;
                LiveData<Boolean> ViewModelIsWeek;
                LiveData<Boolean> ViewModelShowCategories;
                LiveData<List<CategoryResult>> ViewModelMostUsedCategories;
                if (ViewModel != null) {
                    ViewModelAppUsages = ViewModel.getAppUsages();
                    ViewModelIsWeek = ViewModel.isWeek();
                    ViewModelShowCategories = ViewModel.getShowCategories();
                    ViewModelMostUsedCategories = ViewModel.getMostUsedCategories();
                } else {
                    ViewModelMostUsedCategories = null;
                    ViewModelShowCategories = null;
                    ViewModelAppUsages = null;
                    ViewModelIsWeek = null;
                }
                // All four slots are registered again together, matching the combined mask in the
                // comment above.
                updateLiveDataRegistration(1, ViewModelAppUsages);
                updateLiveDataRegistration(3, ViewModelIsWeek);
                updateLiveDataRegistration(4, ViewModelShowCategories);
                updateLiveDataRegistration(7, ViewModelMostUsedCategories);
                weekListData = ViewModelAppUsages != null ? ViewModelAppUsages.getValue() : null;
                Boolean isWeekValue = ViewModelIsWeek != null ? ViewModelIsWeek.getValue() : null;
                Boolean showCategoriesValue = ViewModelShowCategories != null ? ViewModelShowCategories.getValue() : null;
                if (ViewModelMostUsedCategories != null) {
                    mostUsedCategoriesData = ViewModelMostUsedCategories.getValue();
                } else {
                    mostUsedCategoriesData = null;
                }
                // Null values unbox to false, so the list is rendered as the today, non-category
                // view until values arrive.
                isWeek = ViewDataBinding.safeUnbox(isWeekValue);
                showCategories = ViewDataBinding.safeUnbox(showCategoriesValue);
                if ((dirtyFlags & 0x3010L) != 0L) {
                    // This branch bit is ORed only into the local copy and never written back to
                    // mDirtyFlags, so it lasts for this pass only.
                    dirtyFlags |= showCategories ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x3010L) != 0L) {
                    // Resolved from usageTitle's resources: showCategories true gives show_app_and_web,
                    // otherwise show_category.
                    titleText = this.usageTitle.getResources().getString(showCategories ? R.string.show_app_and_web : R.string.show_category);
                } else {
                    titleText = null;
                }
                // Example: a new mostUsedCategories value sets 0x80. usageListFlags becomes 0x80,
                // so all four list LiveData are read again. mostUsedFlags is non-zero, so the
                // title's enabled state and visibility are recomputed. 0x3010 misses, so the title
                // text is left as it is.
                long mostUsedFlags = dirtyFlags & 0x3080L;
                if (mostUsedFlags != 0L) {
                    hasMostUsed = StatsUtils.hasNonNullItems(mostUsedCategoriesData);
                    if (mostUsedFlags != 0L) {
                        dirtyFlags |= hasMostUsed ? 0x20000L : 0x10000L;
                    }
                    if (hasMostUsed) {
                        titleVisibility = android.view.View.VISIBLE;
                    } else {
                        // INVISIBLE rather than GONE keeps the title's space in the layout when
                        // there are no most-used categories.
                        titleVisibility = android.view.View.INVISIBLE;
                    }
                } else {
                    hasMostUsed = false;
                    titleVisibility = 0;
                }
            } else {
                mostUsedCategoriesData = null;
                showCategories = false;
                weekListData = null;
                isWeek = false;
                titleText = null;
                hasMostUsed = false;
                titleVisibility = 0;
            }
            // Categories feed only the header's top-categories setter, under 0x3020.
            if ((dirtyFlags & 0x3020L) != 0L) {
                LiveData<List<CategoryResult>> ViewModelCategories;
                if (ViewModel != null) {
                    ViewModelCategories = ViewModel.getCategories();
                } else {
                    ViewModelCategories = null;
                }
                updateLiveDataRegistration(5, ViewModelCategories);
                if (ViewModelCategories != null) {
                    categoriesData = ViewModelCategories.getValue();
                } else {
                    categoriesData = null;
                }
            } else {
                categoriesData = null;
            }
            // A missing current time unboxes to 0 before it is formatted by
            // StatsUtils.formatUpdatedAt.
            if ((dirtyFlags & 0x3040L) != 0L) {
                LiveData<Integer> ViewModelCurrentTime;
                if (ViewModel != null) {
                    ViewModelCurrentTime = ViewModel.getCurrentTime();
                } else {
                    ViewModelCurrentTime = null;
                }
                updateLiveDataRegistration(6, ViewModelCurrentTime);
                footerText = StatsUtils.formatUpdatedAt(ViewDataBinding.safeUnbox(ViewModelCurrentTime != null ? ViewModelCurrentTime.getValue() : null));
            } else {
                footerText = null;
            }
            long premiumFlags = dirtyFlags & 0x3100L;
            if (premiumFlags != 0L) {
                LiveData<Boolean> ViewModelPremium;
                if (ViewModel != null) {
                    ViewModelPremium = ViewModel.getPremium();
                } else {
                    ViewModelPremium = null;
                }
                updateLiveDataRegistration(8, ViewModelPremium);
                // A null LiveData or value counts as not premium.
                boolean premium = ViewDataBinding.safeUnbox(ViewModelPremium != null ? ViewModelPremium.getValue() : null);
                if (premiumFlags != 0L) {
                    dirtyFlags |= premium ? 0x80000L : 0x40000L;
                }
                // With premium false, mboundView5 is removed from the layout; with true it is
                // shown.
                if (!premium) {
                    premiumVisibility = android.view.View.GONE;
                } else {
                    premiumVisibility = android.view.View.VISIBLE;
                }
            } else {
                premiumVisibility = 0;
            }
            long upgradeFlags = dirtyFlags & 0x3200L;
            if (upgradeFlags != 0L) {
                LiveData<Boolean> ViewModelShowUpgrade;
                if (ViewModel != null) {
                    ViewModelShowUpgrade = ViewModel.getShowUpgrade();
                } else {
                    ViewModelShowUpgrade = null;
                }
                updateLiveDataRegistration(9, ViewModelShowUpgrade);
                // A null LiveData or value counts as false, which gives GONE for mboundView6.
                boolean showUpgrade = ViewDataBinding.safeUnbox(ViewModelShowUpgrade != null ? ViewModelShowUpgrade.getValue() : null);
                if (upgradeFlags != 0L) {
                    dirtyFlags |= showUpgrade ? 0x200000L : 0x100000L;
                }
                upgradeVisibility = showUpgrade ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                upgradeVisibility = 0;
            }
        } else {
            showCategories = false;
            categoriesData = null;
            footerText = null;
            titleVisibility = 0;
            titleText = null;
            usageSummaryData = null;
            weekListData = null;
            mostUsedCategoriesData = null;
            isWeek = false;
            hasMostUsed = false;
            upgradeVisibility = 0;
            premiumVisibility = 0;
        }

        if ((dirtyFlags & 0x3080L) != 0L) {
            // With no most-used categories the title is disabled as well as invisible, so it
            // cannot be clicked.
            this.usageTitle.setEnabled(hasMostUsed);
            this.usageTitle.setVisibility(titleVisibility);
        }
        // 0x2000 is only set by invalidateAll: one-time listener and include setup
        if ((dirtyFlags & 0x2000L) != 0L) {
            // The title, mboundView5 and mboundView6 get ids 1, 2 and 3, which onClick maps to
            // toggleShowCategories, showSwitchToProDialog and showPremiumDialog.
            this.usageTitle.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            // Fixed header mode for this screen: total row off, categories shown.
            this.usageHeader.setShowTotal(false);
            this.usageHeader.setShowCategories(true);
        }
        if ((dirtyFlags & 0x3010L) != 0L) {
            // Under 0x3010, titleText has always been resolved above, because 0x3010 lies inside
            // the list mask.
            TextViewAdapter.setTextIfChanged(this.usageTitle, titleText);
        }
        if ((dirtyFlags & 0x3100L) != 0L) {
            this.mboundView5.setVisibility(premiumVisibility);
        }
        if ((dirtyFlags & 0x3200L) != 0L) {
            this.mboundView6.setVisibility(upgradeVisibility);
        }
        if ((dirtyFlags & 0x3020L) != 0L) {
            // The header setters below only set variables on the include; its views are written
            // when executeBindingsOn runs it at the end.
            this.usageHeader.setTopCategories(categoriesData);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            this.usageHeader.setCategoryUsage(usageSummaryData);
        }
        if ((dirtyFlags & 0x3008L) != 0L) {
            // The header's category mode follows isWeek, so switching between today and week
            // changes it as well as the list.
            this.usageHeader.setCategoryMode(isWeek);
        }
        if ((dirtyFlags & 0x389aL) != 0L) {
            // Example: toggling showCategories sets 0x10. The title text switches string
            // resources, and the renderer redraws the list with the new flag and the current three
            // other values.
            this.mBindingComponent.getAppUsageListRenderer().render(this.usageList, showCategories, weekListData, mostUsedCategoriesData, isWeek, Fragment, 0);
        }
        if ((dirtyFlags & 0x3040L) != 0L) {
            TextViewAdapter.setTextIfChanged(this.usageFooter, footerText);
        }
        // Runs both includes' pending bindings in this same pass, so header variables set above
        // are applied now.
        ViewDataBinding.executeBindingsOn(usageHeader);
        ViewDataBinding.executeBindingsOn(layoutAdModern);
    }
    // Listener Stub Implementations
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                ScreenTimeFragment Fragment = mFragment;
                ScreenTimeViewModel ViewModel = mViewModel;
                // Needs both the fragment and the view model; passes the current showCategories value to
                // the fragment.
                if (Fragment != null && ViewModel != null) {
                    // showCategories is fetched from the view model at click time, not taken from
                    // the last bound value.
                    LiveData<Boolean> ViewModelShowCategories = ViewModel.getShowCategories();
                    if (ViewModelShowCategories != null) {
                        Fragment.toggleShowCategories(ViewModelShowCategories.getValue().booleanValue());
                    }
                }
                break;
            }
            case 2: {
                ScreenTimeFragment Fragment = mFragment;
                // A click with no fragment set does nothing.
                if (Fragment != null) {
                    Fragment.showSwitchToProDialog();
                }
                break;
            }
            case 3: {
                ScreenTimeFragment Fragment = mFragment;
                // A click with no fragment set does nothing.
                if (Fragment != null) {
                    Fragment.showPremiumDialog();
                }
                break;
            }
        }
    }
}
