/*
 * Declares the view binding for the main screen-time screen. Final fields give typed access to the
 * layout's views and to the ad and daily-report included bindings, and bindable fields hold the
 * values the screen displays. Each value has a public getter here and an abstract setter, which
 * the concrete subclass implements by storing the field, marking it changed and scheduling a
 * rebind. Getters therefore return whatever the last setter stored, or false, 0 or null before any
 * call.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import master.app.screentime.modules.screentime.ScreenTimePlusFragment;
import master.app.screentime.widget.RadioGroupSelectedViewGroup;
import screentime.model.ScreenTimeDarkViewModel;
import app.usage2.AppUsageResult;
import app.usage2.CategoryResult;

public abstract class AbstractScreenTimePlusBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adMiniLayoutContainer;

    @NonNull
    public final TextView showOptionsButton;

    @NonNull
    public final RelativeLayout datePicker;

    /**
     * Included binding. The concrete subclass registers both included bindings as contained
     * bindings, so their invalidation, lifecycle owner and pending work follow this binding.
     */
    @NonNull
    public final AbstractAdRoomBinding adRoom;

    @NonNull
    public final FrameLayout radioGroupLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RadioGroupSelectedViewGroup radioGroupSelectedViewGroup;

    @NonNull
    public final RadioGroup radioGroupWeek;

    @NonNull
    public final LayoutDailyReportPlusBinding dailyReport;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Chooses weekly over daily figures. The subclass maps it to the today label text, the daily
     * report and the summary renderer.
     */
    @Bindable
    protected boolean thisWeek;
    @Bindable
    protected boolean showAppAndWeb;
    @Bindable
    protected boolean showOptions;
    @Bindable
    protected List<AppUsageResult> appUsages;

    @NonNull
    public final TextView usageFooter;
    @Bindable
    protected List<CategoryResult> webUsages;
    @Bindable
    protected List<CategoryResult> categoryUsages;
    @Bindable
    protected ScreenTimePlusFragment fragment;
    @Bindable
    protected int selectedIndex;
    @Bindable
    protected String title;

    @NonNull
    public final RelativeLayout titleMostUsed;
    @Bindable
    protected ScreenTimeDarkViewModel viewModel;

    /**
     * Parameter order is fixed because the subclass passes views by position, so inserting or
     * reordering a parameter must be matched at every call. radioToday, radioWeek, textAppName and
     * titleLayout are accepted but not stored, so this binding gives no access to them.
     */
    protected AbstractScreenTimePlusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adMiniLayoutContainer
        , TextView showOptionsButton
        , RelativeLayout datePicker
        , AbstractAdRoomBinding adRoom
        , FrameLayout radioGroupLayout
        , LinearLayout contentLayout
        , RadioGroupSelectedViewGroup radioGroupSelectedViewGroup
        , RadioGroup radioGroupWeek
        , RadioButton radioToday
        , RadioButton radioWeek
        , LayoutDailyReportPlusBinding dailyReport
        , LinearLayout summaryLayout
        , NestedScrollView scrollView
        , TextView textAppName
        , TextView usageFooter
        , RelativeLayout titleLayout
        , RelativeLayout titleMostUsed
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adMiniLayoutContainer = adMiniLayoutContainer;
        this.showOptionsButton = showOptionsButton;
        this.datePicker = datePicker;
        this.adRoom = adRoom;
        this.radioGroupLayout = radioGroupLayout;
        this.contentLayout = contentLayout;
        this.radioGroupSelectedViewGroup = radioGroupSelectedViewGroup;
        this.radioGroupWeek = radioGroupWeek;
        this.dailyReport = dailyReport;
        this.summaryLayout = summaryLayout;
        this.scrollView = scrollView;
        this.usageFooter = usageFooter;
        this.titleMostUsed = titleMostUsed;
    }

    /**
     * The subclass reads the protected fields directly.
     */
    public abstract void setThisWeek(boolean thisWeek);

    /**
     * Returns the last value passed to setThisWeek, or false before any call.
     */
    public boolean getThisWeek() {
        return this.thisWeek;
    }

    public boolean getShowAppAndWeb() {
        return this.showAppAndWeb;
    }

    public boolean getShowOptions() {
        return this.showOptions;
    }

    /**
     * Null until setAppUsages is called, and null again if it is called with null.
     */
    @Nullable
    public List<AppUsageResult> getAppUsages() {
        return this.appUsages;
    }

    @Nullable
    public List<CategoryResult> getWebUsages() {
        return this.webUsages;
    }

    @Nullable
    public List<CategoryResult> getCategoryUsages() {
        return this.categoryUsages;
    }

    /**
     * The subclass's click handling reads this field at click time and does nothing while it is
     * null.
     */
    @Nullable
    public ScreenTimePlusFragment getFragment() {
        return this.fragment;
    }

    /**
     * Starts at 0. The subclass forwards it unchanged to the usage list renderer.
     */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    @Nullable
    public ScreenTimeDarkViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * A setter must store the field before flagging it and requesting a rebind, so that a pass
     * running afterwards reads the new value.
     */
    public abstract void setAppUsages(@Nullable List<AppUsageResult> appUsages);

    public abstract void setCategoryUsages(@Nullable List<CategoryResult> categoryUsages);

    public abstract void setFragment(@Nullable ScreenTimePlusFragment fragment);

    public abstract void setShowOptions(boolean showOptions);

    public abstract void setSelectedIndex(int selectedIndex);

    public abstract void setTitle(@Nullable String title);

    public abstract void setShowAppAndWeb(boolean showAppAndWeb);

    public abstract void setViewModel(@Nullable ScreenTimeDarkViewModel viewModel);

    public abstract void setWebUsages(@Nullable List<CategoryResult> webUsages);

}
