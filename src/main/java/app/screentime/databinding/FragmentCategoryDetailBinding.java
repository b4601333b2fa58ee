/*
 * Binds the category detail screen: LiveData from a BaseCategoryDetailViewModel, plus the title,
 * fragment, view model and enabled variables, are written into the usage header include, the app
 * list, the limit list, the title and the footer. Each setter or LiveData change ORs one bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of the flags, clears
 * them, and writes each view only when a mask covering its inputs has a set bit. LiveData are
 * fetched again from the current view model and registered in numbered slots, so the observers
 * move with the view model. Two click handlers forward the limit button and the back button to the
 * fragment. The included bindings share this binding's invalidation, lifecycle owner and execute
 * pass.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.screentime.util.TextViewAdapter;
import app.categorydetail.BaseCategoryDetailViewModel;
import app.categorydetail.CategoryAppRowBinder;
import callback.ClickHandler;
import app.detail.ViewBindingsKt;
import master.app.screentime.BR;
import master.app.screentime.modules.categorydetail.CategoryDetailFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;
import app.usage2.AppLimit;
import app.usage2.AppUsageResult;
import app.usage.AppUsageData;
import app.info.StatsUtils;

public class FragmentCategoryDetailBinding extends CategoryDetailFragmentBinding implements ClickHandler.ClickCallback {

    /**
     * Include table: container slot 1, the inner LinearLayout, holds the daily report and ad
     * layouts at binding indexes 9 and 10, and slot 3 holds the most-used-app item at index 11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are looked up only by id and have no binding expression; here only the scroll
     * view, at binding index 12.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Included item layout at index 11. It has no field in the base class, so this class itself
     * invalidates it, runs its bindings and hands it the lifecycle owner.
     */
    private final AppItemBinding mboundView11;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x800 alone.
     * Bits 0x1 to 0x40 are observer slots 0 to 6, as dispatched in onFieldChange. 0x80 is the
     * fragment, 0x100 enabled, 0x200 title, 0x400 the view model and 0x800 a full rebind.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"layout_daily_report", "layout_ad_modern"},
                new int[]{9, 10}, new int[]{master.app.screentime.R.layout.layout_daily_report, master.app.screentime.R.layout.layout_ad_modern});
        sIncludes.setIncludes(3, new String[]{"item_most_used_app"},
                new int[]{11}, new int[]{master.app.screentime.R.layout.item_most_used_app});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(master.app.screentime.R.id.scroll, 12);
    }

    public FragmentCategoryDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns 13 entries, indexed as in the
        // include table and id map; the private constructor casts them in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observer slots, 0 to 6, that onFieldChange switches on.
        super(bindingComponent, root, 7
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (AbstractAdRoomBinding) bindings[10]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (ScreenTimeDiagramBinding) bindings[9]
                , (master.app.screentime.modules.screentime.widget.TouchableScrollView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the binding tags the inflated layout carried on each bound view.
        this.setLimitButton.setTag(null);
        this.backButton.setTag(null);
        // setContainedBinding makes this binding the container of the include, so a rebind request
        // from the include is routed through this binding.
        setContainedBinding(this.layoutAdModern);
        this.appList.setTag(null);
        this.limitList.setTag(null);
        this.usageContainer.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (AppItemBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        setContainedBinding(this.usageHeader);
        this.textTitle.setTag(null);
        this.usageFooter.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        // The ids 1 and 2 given to the ClickHandlers are the sourceId values that onClick switches
        // on.
        mCallback1 = new ClickHandler(this, 1);
        // Only schedules the first pass; the views keep their layout values until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: other pending bits are dropped, which loses nothing
                // because every mask in executeBindings contains 0x800.
                mDirtyFlags = 0x800L;
        }
        // The includes are invalidated as well, so a full rebind also redraws the header, ad and
        // item layouts.
        usageHeader.invalidateAll();
        layoutAdModern.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then each include in turn; any pending include counts
            // as pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (usageHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutAdModern.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings.
        // Returning true requests a rebind; an unknown slot returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeAverageDuration((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeUsageSummary((LiveData<AppUsageData>) object, fieldId);
            case 2 :
                return onChangeCurrentTime((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeAppLimits((LiveData<List<AppLimit>>) object, fieldId);
            case 4 :
                return onChangeAppUsage((LiveData<List<AppUsageResult>>) object, fieldId);
            case 5 :
                return onChangeLayoutAdModern((AbstractAdRoomBinding) object, fieldId);
            case 6 :
                return onChangeLayoutDailyReport((ScreenTimeDiagramBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAverageDuration(LiveData<Integer> AverageDuration, int fieldId) {
        // A LiveData update arrives with fieldId 0, meaning the whole value changed; any other
        // property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUsageSummary(LiveData<AppUsageData> UsageSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentTime(LiveData<Integer> CurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppLimits(LiveData<List<AppLimit>> appLimits, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppUsage(LiveData<List<AppUsageResult>> appUsage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAdModern(AbstractAdRoomBinding layoutAdModern, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDailyReport(ScreenTimeDiagramBinding layoutDailyReport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // super keeps the owner for this binding's own LiveData observers; each include needs the
        // same owner for its observers.
        super.setLifecycleOwner(lifecycleOwner);
        usageHeader.setLifecycleOwner(lifecycleOwner);
        layoutAdModern.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else if (BR.fragment == variableId) {
            setFragment((CategoryDetailFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BaseCategoryDetailViewModel) variable);
        } else if (BR.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(java.lang.String Title) {
        // The field is written before the flag, so a pass that sees the flag also reads the new
        // value.
        this.mTitle = Title;
        synchronized(this) {
            // 0x200 appears only in the title mask 0xa00. For example, setTitle alone writes
            // textTitle and skips every LiveData read, because 0x200 & 0xd9f is 0.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setEnabled(java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // Bit 0x100 is only in the app list mask 0xd90: the rows open app detail for the week
            // when it is true.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }
    @Override
    public void setFragment(CategoryDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x80 is in both the app list mask 0xd90 and the limits mask 0xc88, because both row
            // binders receive the fragment.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setViewModel(BaseCategoryDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every view-model mask, so a new view model makes all five LiveData be
            // fetched and registered again.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen together under the lock, so a flag set after this point starts
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CategoryDetailFragment Fragment = mFragment;
        java.lang.Boolean Enabled = mEnabled;
        java.lang.String Title = mTitle;
        BaseCategoryDetailViewModel ViewModel = mViewModel;
        // 0xd90 is full rebind 0x800, view model 0x400, enabled 0x100, fragment 0x80 and appUsage
        // 0x10.
        long appListFlags = dirtyFlags & 0xd90L;
        boolean ContentIsEnabled = false;
        if (appListFlags != 0) {
            // safeUnbox turns a null Boolean into false, so rows are bound as not enabled until
            // the variable is set.
            ContentIsEnabled = ViewDataBinding.safeUnbox(Enabled);
        }
        // The title mask is only full rebind 0x800 or title 0x200.
        long titleFlags = dirtyFlags & 0xa00L;
        int averageDuration;
        AppUsageData UsageSummaryData;
        java.lang.String footerText;
        List<AppLimit> appLimitsData;
        List<AppUsageResult> appUsageFilledData;

        // 0xd9f is the union of the five LiveData masks. When no bit of it is set, every value
        // falls back to null or 0, and only the title or the one-time setup can be written.
        if ((dirtyFlags & 0xd9fL) != 0) {
            // Example: a new averageDuration value sets 0x1. Since 0x1 & 0xc01 is non-zero, only
            // this read and the setTotalDuration write run; the other masks miss.
            if ((dirtyFlags & 0xc01L) != 0) {
                LiveData<Integer> ViewModelAverageDuration;
                if (ViewModel != null) {
                    ViewModelAverageDuration = ViewModel.getAverageDuration();
                } else {
                    ViewModelAverageDuration = null;
                }
                // Registering in slot 0 replaces whatever LiveData was observed there before, and
                // passing null stops observing, so the observer follows the current view model.
                updateLiveDataRegistration(0, ViewModelAverageDuration);
                // A null LiveData or a null value both give 0.
                averageDuration = ViewDataBinding.safeUnbox(ViewModelAverageDuration != null ? ViewModelAverageDuration.getValue() : null);
            } else {
                averageDuration = 0;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData<AppUsageData> ViewModelUsageSummary;
                if (ViewModel != null) {
                    ViewModelUsageSummary = ViewModel.getUsageSummary();
                } else {
                    ViewModelUsageSummary = null;
                }
                updateLiveDataRegistration(1, ViewModelUsageSummary);
                if (ViewModelUsageSummary != null) {
                    UsageSummaryData = ViewModelUsageSummary.getValue();
                } else {
                    UsageSummaryData = null;
                }
            } else {
                UsageSummaryData = null;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<Integer> ViewModelCurrentTime;
                if (ViewModel != null) {
                    ViewModelCurrentTime = ViewModel.getCurrentTime();
                } else {
                    ViewModelCurrentTime = null;
                }
                updateLiveDataRegistration(2, ViewModelCurrentTime);
                // A missing time unboxes to 0 before it is formatted.
                footerText = StatsUtils.formatUpdatedAt(ViewDataBinding.safeUnbox(ViewModelCurrentTime != null ? ViewModelCurrentTime.getValue() : null));
            } else {
                footerText = null;
            }
            // 0xc88 also contains the fragment bit 0x80 because bindLimits receives the fragment,
            // so a new fragment re-reads and re-registers appLimits too.
            if ((dirtyFlags & 0xc88L) != 0) {
                LiveData<List<AppLimit>> ViewModelAppLimits;
                if (ViewModel != null) {
                    ViewModelAppLimits = ViewModel.getAppLimits();
                } else {
                    ViewModelAppLimits = null;
                }
                updateLiveDataRegistration(3, ViewModelAppLimits);
                if (ViewModelAppLimits != null) {
                    appLimitsData = ViewModelAppLimits.getValue();
                } else {
                    appLimitsData = null;
                }
            } else {
                appLimitsData = null;
            }
            // Reuses the app list mask, so a change to enabled or to the fragment also fetches
            // appUsage again.
            if (appListFlags != 0) {
                LiveData<List<AppUsageResult>> ViewModelAppUsage;
                if (ViewModel != null) {
                    ViewModelAppUsage = ViewModel.getAppUsage();
                } else {
                    ViewModelAppUsage = null;
                }
                updateLiveDataRegistration(4, ViewModelAppUsage);
                if (ViewModelAppUsage != null) {
                    appUsageFilledData = ViewModelAppUsage.getValue();
                } else {
                    appUsageFilledData = null;
                }
            } else {
                appUsageFilledData = null;
            }
        } else {
            averageDuration = 0;
            UsageSummaryData = null;
            footerText = null;
            appLimitsData = null;
            appUsageFilledData = null;
        }
        // 0x800 is only set by invalidateAll: one-time listener and include setup
        if ((dirtyFlags & 0x800L) != 0) {
            // mCallback1 carries sourceId 1 and opens the limit editor; mCallback2 carries 2 and
            // navigates up.
            this.setLimitButton.setOnClickListener(mCallback1);
            this.backButton.setOnClickListener(mCallback2);
            // Fixed header mode for this screen: total row on and categories hidden, the reverse
            // of the screen-time fragment.
            this.usageHeader.setShowTotal(true);
            this.usageHeader.setShowCategories(false);
        }
        if (appListFlags != 0) {
            // Receives the list, which may be null, the unboxed enabled flag and the fragment, on
            // any bit of 0xd90.
            CategoryAppRowBinder.populateApps(this.appList, appUsageFilledData, ContentIsEnabled, Fragment, 0);
        }
        if ((dirtyFlags & 0xc88L) != 0) {
            ViewBindingsKt.bindLimits(this.limitList, appLimitsData, Fragment);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // These calls set variables on the header include; the include writes its own views
            // when executeBindingsOn runs it at the end of this method.
            this.usageHeader.setAppUsage(UsageSummaryData);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.usageHeader.setTotalDuration(averageDuration);
        }
        if (titleFlags != 0) {
            TextViewAdapter.setTextIfChanged(this.textTitle, Title);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewAdapter.setTextIfChanged(this.usageFooter, footerText);
        }
        // Runs each include's pending bindings now, in the same pass, rather than leaving them to
        // their own scheduled rebind.
        ViewDataBinding.executeBindingsOn(usageHeader);
        ViewDataBinding.executeBindingsOn(this.layoutAdModern);
        ViewDataBinding.executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases read mFragment at click time; with no fragment set, the click does nothing.
        switch(sourceId) {
            case 1: {
                CategoryDetailFragment Fragment = mFragment;
                if (Fragment != null) {
                    Fragment.navigateToLimitEditor();
                }
                break;
            }
            case 2: {
                CategoryDetailFragment Fragment = mFragment;
                if (Fragment != null) {
                    Fragment.navigateUp();
                }
                break;
            }
        }
    }

}
