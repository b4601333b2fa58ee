/*
 * Connects the main screen-time layout to its bindable values. Each setter stores a value, sets
 * its bit in dirtyFlags and requests a rebind; executeBindings later snapshots and clears the bits
 * and rewrites only the views whose masks those bits hit. Four LiveData values from the view model
 * (landscape, timeOfDay, tablet and portrait) are observed through local field slots, and their
 * changes arrive in onFieldChange, which sets the matching low bit. The ad and daily-report
 * layouts are contained bindings. Clicks on seven views return through onClick and are forwarded
 * to the fragment when one is set.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.dialog.AppUsageListRenderer;
import app.info.StatsUtils;
import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.screentime.ScreenTimePlusFragment;
import master.app.screentime.widget.RadioGroupSelectedViewGroup;
import screentime.model.ScreenTimeDarkViewModel;
import app.usage2.AppUsageResult;
import app.usage2.CategoryResult;
import app.screentime.util.TextViewAdapter;

/**
 * Implements the click callback so the ClickHandler listeners built in the constructor can route
 * clicks back to onClick with their ids.
 */
public class ScreenTimePlusBindingImpl extends AbstractScreenTimePlusBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // mapBindings fills 25 slots. The two included layouts sit inside the view at slot 1 and
        // land in slots 12 and 13.
        INCLUDES = new IncludedLayouts(25);
        INCLUDES.setIncludes(1, new String[]{"layout_ad_modern", "layout_daily_report_plus"},
            new int[]{12, 13}, new int[]{R.layout.layout_ad_modern, R.layout.layout_daily_report_plus});
        // Views found by id go to slots 14 to 24. The private constructor reads each slot by these
        // indices, so a change here must be matched there.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.scroll, 14);
        VIEWS_WITH_IDS.put(R.id.layout_radio_group, 15);
        VIEWS_WITH_IDS.put(R.id.radio_group_selected_view_group, 16);
        VIEWS_WITH_IDS.put(R.id.radioGroupWeek, 17);
        VIEWS_WITH_IDS.put(R.id.radio_week, 18);
        VIEWS_WITH_IDS.put(R.id.radio_today, 19);
        VIEWS_WITH_IDS.put(R.id.titleMostUsed, 20);
        VIEWS_WITH_IDS.put(R.id.ad_mini_layout_container, 21);
        VIEWS_WITH_IDS.put(R.id.titleLayout, 22);
        VIEWS_WITH_IDS.put(R.id.textAppName, 23);
        VIEWS_WITH_IDS.put(R.id.datePicker, 24);
    }
    // One bit per variable or observed field that changed since the last binding pass.
    private long dirtyFlags = -1L;

    /**
     * Root view from slot 0. The private views below are kept only so executeBindings can set
     * their text, visibility or click listener.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    private final TextView titleText;

    @NonNull
    private final ImageView nextButton;

    @NonNull
    private final TextView todayLabel;

    @NonNull
    private final ImageView switchToLiteButton;

    @NonNull
    private final ImageView menuButton;

    @NonNull
    private final ImageView darkModeButton;

    @NonNull
    private final ImageView previousButton;

    /**
     * Built once in the constructor and attached only on a full rebind, since they never change.
     */
    @Nullable
    private final android.view.View.OnClickListener previousClickListener;

    @Nullable
    private final android.view.View.OnClickListener showOptionsClickListener;

    @Nullable
    private final android.view.View.OnClickListener switchToLiteClickListener;

    @Nullable
    private final android.view.View.OnClickListener menuClickListener;

    @Nullable
    private final android.view.View.OnClickListener nextClickListener;

    @Nullable
    private final android.view.View.OnClickListener darkModeClickListener;

    @Nullable
    private final android.view.View.OnClickListener todayClickListener;

    /**
     * Maps the inflated view tree into a 25-slot array and hands it to the private constructor.
     */
    public ScreenTimePlusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * Passes 6 as the local field count, matching slots 0 to 5 in onFieldChange: four view model
     * LiveData values and the two included bindings.
     */
    private ScreenTimePlusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (FrameLayout) bindings[21]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[24]
            , (AbstractAdRoomBinding) bindings[12]
            , (FrameLayout) bindings[15]
            , (LinearLayout) bindings[1]
            , (RadioGroupSelectedViewGroup) bindings[16]
            , (RadioGroup) bindings[17]
            , (RadioButton) bindings[19]
            , (RadioButton) bindings[18]
            , (LayoutDailyReportPlusBinding) bindings[13]
            , (LinearLayout) bindings[5]
            , (NestedScrollView) bindings[14]
            , (TextView) bindings[23]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[20]
            );
        // Fails at construction, rather than during the first pass, when no binding component is
        // present, because executeBindings needs its getAppUsageListRenderer to fill
        // summaryLayout.
        this.ensureBindingComponentIsNotNull(AppUsageListRenderer.class);
        this.showOptionsButton.setTag(null);
        // Makes adRoom a contained binding so its rebind requests go through this binding.
        // dailyReport is attached the same way below.
        setContainedBinding(this.adRoom);
        this.contentLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.nextButton = (ImageView) bindings[11];
        this.nextButton.setTag(null);
        this.todayLabel = (TextView) bindings[2];
        this.todayLabel.setTag(null);
        this.switchToLiteButton = (ImageView) bindings[6];
        this.switchToLiteButton.setTag(null);
        this.menuButton = (ImageView) bindings[7];
        this.menuButton.setTag(null);
        this.darkModeButton = (ImageView) bindings[8];
        this.darkModeButton.setTag(null);
        this.previousButton = (ImageView) bindings[9];
        this.previousButton.setTag(null);
        setContainedBinding(this.dailyReport);
        this.summaryLayout.setTag(null);
        this.usageFooter.setTag(null);
        setRootTag(root);
        // Each listener carries the id that onClick switches on: 1 today label, 2 show-options
        // button, 3 switch-to-lite, 4 menu, 5 dark mode, 6 previous, 7 next.
        this.previousClickListener = new ClickHandler(this, 6);
        this.showOptionsClickListener = new ClickHandler(this, 2);
        this.switchToLiteClickListener = new ClickHandler(this, 3);
        this.menuClickListener = new ClickHandler(this, 4);
        this.nextClickListener = new ClickHandler(this, 7);
        this.darkModeClickListener = new ClickHandler(this, 5);
        this.todayClickListener = new ClickHandler(this, 1);
        // Starts the first pass so every view is written once before any setter is called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so only bit 0x10000 remains. That bit is in every mask tested in
     * executeBindings, so the next pass rewrites all views and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x10000L;
        }
        // The included bindings are invalidated too, because their dirty flags are kept separately
        // from this one's.
        this.adRoom.invalidateAll();
        this.dailyReport.invalidateAll();
        requestRebind();
    }

    /**
     * Passes the owner down to both included bindings. LiveData registered by a binding is only
     * observed while that binding has a lifecycle owner, so without this the LiveData in them
     * would not be observed.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.adRoom.setLifecycleOwner(lifecycleOwner);
        this.dailyReport.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or reserved for an included
     * binding. Any other id returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLandscape((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeDailyReport((LayoutDailyReportPlusBinding) object, fieldId);
            case 2 :
                return onChangeViewModelTimeOfDay((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTablet((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPortrait((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeAdRoom((AbstractAdRoomBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts. It sets bit 0x1, which only the dark mode mask
     * 0x18001 tests, so a landscape change rewrites that one view.
     */
    private boolean onChangeViewModelLandscape(LiveData<Boolean> ViewModelLandscape, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDailyReport(LayoutDailyReportPlusBinding DailyReport, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is tested only by mask 0x18004, so a new timeOfDay value rewrites just the usage
     * footer text.
     */
    private boolean onChangeViewModelTimeOfDay(MutableLiveData<Integer> ViewModelTimeOfDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only mask 0x18008, which sets the switch-to-lite button's visibility.
     */
    private boolean onChangeViewModelTablet(LiveData<Boolean> ViewModelTablet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reaches only mask 0x18010, which sets the menu button's visibility.
     */
    private boolean onChangeViewModelPortrait(LiveData<Boolean> ViewModelPortrait, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdRoom(AbstractAdRoomBinding AdRoom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setter and returns false for ids this layout does not
     * declare, leaving state unchanged. The casts unbox primitive variables, so passing null for
     * selectedIndex, showAppAndWeb, showOptions or thisWeek throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.appUsages == variableId) {
            setAppUsages((List<AppUsageResult>) variable);
        } else if (BR.selectedIndex == variableId) {
            setSelectedIndex((int) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.showAppAndWeb == variableId) {
            setShowAppAndWeb((boolean) variable);
        } else if (BR.fragment == variableId) {
            setFragment((ScreenTimePlusFragment) variable);
        } else if (BR.showOptions == variableId) {
            setShowOptions((boolean) variable);
        } else if (BR.categoryUsages == variableId) {
            setCategoryUsages((List<CategoryResult>) variable);
        } else if (BR.webUsages == variableId) {
            setWebUsages((List<CategoryResult>) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ScreenTimeDarkViewModel) variable);
        } else if (BR.thisWeek == variableId) {
            setThisWeek((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows one pattern: store the field, OR in its own bit under the lock, notify
     * property listeners, then request a rebind. The bits are 0x40 selectedIndex, 0x80
     * categoryUsages, 0x100 fragment, 0x200 title, 0x400 showOptions, 0x800 webUsages, 0x1000
     * thisWeek, 0x2000 appUsages, 0x4000 showAppAndWeb and 0x8000 viewModel.
     */
    @Override
    public void setAppUsages(@Nullable List<AppUsageResult> appUsages) {
        this.appUsages = appUsages;
        synchronized (this) {
            // Bit 0x2000 is only in mask 0x17940, so a new app list reruns the summary renderer
            // and nothing else.
            this.dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // For example, setTitle sets 0x200. Of the masks in executeBindings only 0x10200
            // contains it, so the next pass updates titleText alone.
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setShowAppAndWeb(boolean showAppAndWeb) {
        this.showAppAndWeb = showAppAndWeb;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable ScreenTimePlusFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // The fragment only feeds the summary renderer through mask 0x17940. Click handlers
            // read the field when a click happens, so they need no rebind.
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setCategoryUsages(@Nullable List<CategoryResult> categoryUsages) {
        this.categoryUsages = categoryUsages;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setWebUsages(@Nullable List<CategoryResult> webUsages) {
        this.webUsages = webUsages;
        synchronized (this) {
            this.dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ScreenTimeDarkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model sets 0x8000, which is in all four LiveData masks. The next pass
            // therefore swaps the observed LiveData in slots 0, 2, 3 and 4 for the new model's.
            this.dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setThisWeek(boolean thisWeek) {
        this.thisWeek = thisWeek;
        synchronized (this) {
            // For example, setThisWeek(true) sets 0x1000, which hits masks 0x17940 and 0x11000.
            // The pass then reruns the summary renderer, switches todayLabel to the show_this_week
            // string and passes true to the daily report.
            this.dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Runs on the pass the base class schedules after requestRebind. Derived values are computed
     * into locals first, and the views are written afterwards, each write guarded by the mask of
     * the inputs it depends on.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int selectedIndex = 0;
        List<CategoryResult> categoryUsages = null;
        String title = null;
        boolean showOptions = false;
        List<CategoryResult> webUsages = null;
        boolean thisWeek = false;
        List<AppUsageResult> appUsages = null;
        boolean showAppAndWeb = false;
        ScreenTimeDarkViewModel viewModel = null;
        String todayLabelText = null;
        String showOptionsButtonText = null;
        boolean hasWebUsages = false;
        int showOptionsButtonVisibility = 0;
        int todayLabelVisibility = 0;
        String usageFooterText = null;
        int switchToLiteButtonAndroidVisibility = 0;
        int menuButtonVisibility = 0;
        int darkModeButtonVisibility = 0;
        // Takes the bits and clears them under the lock, so a setter that runs during this pass
        // marks a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads each field once, so every view written after this point sees the same values even
        // if a setter changes a field meanwhile.
        selectedIndex = this.selectedIndex;
        categoryUsages = this.categoryUsages;
        ScreenTimePlusFragment fragment = this.fragment;
        title = this.title;
        showOptions = this.showOptions;
        webUsages = this.webUsages;
        thisWeek = this.thisWeek;
        appUsages = this.appUsages;
        showAppAndWeb = this.showAppAndWeb;
        viewModel = this.viewModel;
        // Mask 0x17940 is the union of the summary renderer's inputs (selectedIndex, fragment,
        // webUsages, thisWeek, appUsages and showAppAndWeb) plus the full-rebind bit. It contains
        // every narrower mask tested inside this block.
        if ((dirtyFlags & 0x17940L) != 0) {
            if ((dirtyFlags & 0x11000L) != 0) {
                if (thisWeek) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x14000L) != 0) {
                if (showAppAndWeb) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x10800L) != 0) {
                // StatsUtils.hasNonNullItems decides hasWebUsages, which both enables the
                // show-options button and picks its visibility.
                hasWebUsages = StatsUtils.hasNonNullItems(webUsages);
                if (hasWebUsages) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
                if (hasWebUsages) {
                    showOptionsButtonVisibility = View.VISIBLE;
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby
                    // views do not shift when web usage appears or disappears.
                    showOptionsButtonVisibility = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 0x11000L) != 0) {
                if (thisWeek) {
                    // The text follows thisWeek only. The label's visibility is set from
                    // showOptions further down.
                    todayLabelText = todayLabel.getResources().getString(R.string.show_this_week);
                } else {
                    todayLabelText = todayLabel.getResources().getString(R.string.show_today);
                }
            }
            if ((dirtyFlags & 0x14000L) != 0) {
                if (showAppAndWeb) {
                    // The button text follows showAppAndWeb: show_app_and_web when true,
                    // show_category when false.
                    showOptionsButtonText = showOptionsButton.getResources().getString(R.string.show_app_and_web);
                } else {
                    showOptionsButtonText = showOptionsButton.getResources().getString(R.string.show_category);
                }
            }
        }
        // showOptions controls only the today label, which is VISIBLE when true and INVISIBLE
        // otherwise.
        if ((dirtyFlags & 0x10400L) != 0) {
            if ((dirtyFlags & 0x10400L) != 0) {
                if (showOptions) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if (showOptions) {
                todayLabelVisibility = View.VISIBLE;
            } else {
                todayLabelVisibility = View.INVISIBLE;
            }
        }
        // Runs when the view model is replaced, on a full pass, or when landscape changes. With no
        // view model, null is passed to updateLiveDataRegistration, which removes any observer
        // left in slot 0.
        if ((dirtyFlags & 0x18001L) != 0) {
            LiveData<Boolean> viewModelLandscape;
            if (viewModel != null) {
                viewModelLandscape = viewModel.getLandscape();
            } else {
                viewModelLandscape = null;
            }
            updateLiveDataRegistration(0, viewModelLandscape);
            // safeUnbox turns a null LiveData or a null value into false, so with no view model
            // the dark mode button is GONE.
            boolean darkModeShown = ViewDataBinding.safeUnbox(viewModelLandscape != null ? viewModelLandscape.getValue() : null);
            if (darkModeShown) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
            if (darkModeShown) {
                darkModeButtonVisibility = View.VISIBLE;
            } else {
                darkModeButtonVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            LiveData<Integer> viewModelTimeOfDay;
            if (viewModel != null) {
                viewModelTimeOfDay = viewModel.getTimeOfDay();
            } else {
                viewModelTimeOfDay = null;
            }
            updateLiveDataRegistration(2, viewModelTimeOfDay);
            // With no view model or no value yet, safeUnbox yields 0, and formatUpdatedAt receives
            // that 0.
            usageFooterText = StatsUtils.formatUpdatedAt(ViewDataBinding.safeUnbox(viewModelTimeOfDay != null ? viewModelTimeOfDay.getValue() : null));
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            LiveData<Boolean> viewModelTablet;
            if (viewModel != null) {
                viewModelTablet = viewModel.getTablet();
            } else {
                viewModelTablet = null;
            }
            updateLiveDataRegistration(3, viewModelTablet);
            // The tablet value shows or hides the switch-to-lite button, and a null value also
            // maps to GONE.
            boolean switchToLiteShown = ViewDataBinding.safeUnbox(viewModelTablet != null ? viewModelTablet.getValue() : null);
            if (switchToLiteShown) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
            if (switchToLiteShown) {
                switchToLiteButtonAndroidVisibility = View.VISIBLE;
            } else {
                switchToLiteButtonAndroidVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            LiveData<Boolean> viewModelPortrait;
            if (viewModel != null) {
                viewModelPortrait = viewModel.getPortrait();
            } else {
                viewModelPortrait = null;
            }
            updateLiveDataRegistration(4, viewModelPortrait);
            // The portrait value drives the menu button the same way, with null mapping to GONE.
            boolean menuShown = ViewDataBinding.safeUnbox(viewModelPortrait != null ? viewModelPortrait.getValue() : null);
            if (menuShown) {
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
            if (menuShown) {
                menuButtonVisibility = View.VISIBLE;
            } else {
                menuButtonVisibility = View.GONE;
            }
        }
        // This reuses hasWebUsages, which is computed only under the same mask 0x10800 earlier.
        // Because 0x10800 lies within 0x17940, that earlier block always runs when this one does.
        if ((dirtyFlags & 0x10800L) != 0) {
            this.showOptionsButton.setEnabled(hasWebUsages);
            this.showOptionsButton.setVisibility(showOptionsButtonVisibility);
        }
        // Only the full-rebind bit triggers this, so listeners are attached on the first pass and
        // after invalidateAll, never on ordinary setter calls.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.showOptionsButton.setOnClickListener(showOptionsClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            this.todayLabel.setOnClickListener(todayClickListener);
            this.switchToLiteButton.setOnClickListener(switchToLiteClickListener);
            this.menuButton.setOnClickListener(menuClickListener);
            this.darkModeButton.setOnClickListener(darkModeClickListener);
            this.previousButton.setOnClickListener(previousClickListener);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            TextViewAdapter.setTextIfChanged(this.showOptionsButton, showOptionsButtonText);
        }
        if ((dirtyFlags & 0x10200L) != 0) {
            TextViewAdapter.setTextIfChanged(this.titleText, title);
        }
        // thisWeek updates the label and is pushed into the daily report binding, whose own pass
        // then runs through executeBindingsOn below.
        if ((dirtyFlags & 0x11000L) != 0) {
            TextViewAdapter.setTextIfChanged(this.todayLabel, todayLabelText);
            this.dailyReport.setWeekly(thisWeek);
            this.dailyReport.setLimitReached(thisWeek);
        }
        if ((dirtyFlags & 0x10400L) != 0) {
            this.todayLabel.setVisibility(todayLabelVisibility);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            this.switchToLiteButton.setVisibility(switchToLiteButtonAndroidVisibility);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            this.menuButton.setVisibility(menuButtonVisibility);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            this.darkModeButton.setVisibility(darkModeButtonVisibility);
        }
        // Only categoryUsages (bit 0x80) or a full pass refreshes the daily report's items.
        if ((dirtyFlags & 0x10080L) != 0) {
            this.dailyReport.setItems(categoryUsages);
        }
        if ((dirtyFlags & 0x17940L) != 0) {
            // The renderer from the binding component fills summaryLayout from the current app and
            // web lists, the thisWeek and showAppAndWeb flags, the fragment and selectedIndex.
            this.mBindingComponent.getAppUsageListRenderer().render(this.summaryLayout, showAppAndWeb, appUsages, webUsages, thisWeek, fragment, selectedIndex);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            TextViewAdapter.setTextIfChanged(this.usageFooter, usageFooterText);
        }
        // The included bindings run after this one has pushed its values into them, so dailyReport
        // sees the new weekly flag and items in the same pass.
        executeBindingsOn(this.adRoom);
        executeBindingsOn(this.dailyReport);
    }

    /**
     * Each case reads the fragment at click time and does nothing while it is null, so clicks
     * before setFragment are dropped.
     */
    @Override
    public final void onClick(int _internalCallbackId, android.view.View callbackArg_0) {
        switch(_internalCallbackId) {
            case 1: {
                ScreenTimePlusFragment fragment = this.fragment;
                boolean fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.goToToday();
                }
                break;
            }
            case 2: {
                boolean showAppAndWeb = this.showAppAndWeb;
                ScreenTimePlusFragment fragment = this.fragment;
                boolean fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.setNavigationLocked(showAppAndWeb);
                }
                break;
            }
            case 3: {
                ScreenTimePlusFragment fragment = this.fragment;
                boolean fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.showSwitchToLiteDialog();
                }
                break;
            }
            case 4: {
                ScreenTimePlusFragment fragment = this.fragment;
                boolean fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.openSideMenu();
                }
                break;
            }
            case 5: {
                ScreenTimePlusFragment fragment = this.fragment;
                boolean fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.toggleDarkMode();
                }
                break;
            }
            case 6: {
                ScreenTimePlusFragment fragment = this.fragment;
                boolean fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.onPreviousClicked();
                }
                break;
            }
            case 7: {
                ScreenTimePlusFragment fragment = this.fragment;
                boolean fragmentNull = (fragment) != (null);
                if (fragmentNull) {
                    fragment.onNextClicked();
                }
                break;
            }
        }
    }

    /**
     * Reports pending work if this binding or either included binding still has dirty bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (adRoom.hasPendingBindings()) {
            return true;
        }
        if (dailyReport.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
