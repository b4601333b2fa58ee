/*
 * Binds the app detail screen to a BaseAppDetailViewModel and an AppDetailPlusFragment.
 * executeBindings reads seven LiveData from the view model and registers each under a local field
 * id. A change in a value then calls onFieldChange, which sets a dirty bit and schedules another
 * pass. Values go into three included bindings: app info, name, icon and fragment to
 * appInfoLayout, and usage data and average minutes to dailyReportLayout; adLayout only receives
 * owner, invalidation and passes. Limits, title and the update-time footer are drawn here, and the
 * two buttons call the fragment at click time.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.List;

import callback.ClickHandler;
import app.detail.BaseAppDetailViewModel;
import app.detail.ViewBindingsKt;
import app.info.StatsUtils;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailPlusFragment;
import app.usage.AppUsageData;
import app.usage2.AppInfoResult;
import app.usage2.AppLimit;

public class FragmentAppDetailPlusBindingImpl extends FragmentAppDetailPlusBinding implements ClickHandler.ClickCallback  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 1 is the container LinearLayout that holds the three includes. Their bindings land
        // in slots 8 to 10, which the private constructor casts to the child binding types.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            1
            , new String[] {"layout_daily_report_detail_plus", "layout_ad_modern", "layout_app_info_plus"}
            , new int[] {8, 9, 10}
            , new int[] {R.layout.layout_daily_report_detail_plus,
                R.layout.layout_ad_modern, R.layout.layout_app_info_plus});
        // Only scroll and layoutAddLimitTitle are found by id, at slots 11 and 12. Every other
        // view is found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 11);
        sViewsWithIds.put(R.id.layoutAddLimitTitle, 12);
    }
    // views
    @NonNull
    private final FrameLayout mFrame;
    @NonNull
    private final LinearLayout mContainer;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentAppDetailPlusBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAppDetailPlusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 10 gives onFieldChange its ids 0 to 9.
        super(bindingComponent, root, 10
            , (AppDetailHeaderPlusBinding) bindings[10]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (AbstractAdRoomBinding) bindings[9]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (ItemUsageDayBinding) bindings[8]
            , (ScrollView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        // Making an included binding contained routes its rebind requests through this binding, so
        // one pass here covers parent and children.
        setContainedBinding(appInfoLayout);
        this.setLimitButton.setTag(null);
        this.backButton.setTag(null);
        setContainedBinding(adLayout);
        this.limitLayout.setTag(null);
        this.usageLayout.setTag(null);
        this.mFrame = (FrameLayout) bindings[0];
        this.mFrame.setTag(null);
        this.mContainer = (LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        setContainedBinding(dailyReportLayout);
        this.textTitle.setTag(null);
        this.usageFooter.setTag(null);
        setRootTag(root);
        // The ids select the onClick case: 1 for the set-limit button and 2 for the back button,
        // as executeBindings installs them.
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * 0x1000 is the full-rebind bit, and every mask in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // The children are invalidated too, so their own full pass runs when executeBindingsOn
        // reaches them at the end of this binding's pass.
        dailyReportLayout.invalidateAll();
        adLayout.invalidateAll();
        appInfoLayout.invalidateAll();
        requestRebind();
    }

    /**
     * A child with pending work counts as pending here, because the child's pass runs inside this
     * binding's pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dailyReportLayout.hasPendingBindings()) {
            return true;
        }
        if (adLayout.hasPendingBindings()) {
            return true;
        }
        if (appInfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 0 to 4, 8 and 9 are the view model's LiveData registered in executeBindings, and 5 to 7
     * are the included bindings. The bits are 0x1 average duration, 0x2 usage data, 0x4 current
     * time, 0x8 limits, 0x10 app info, 0x20 ad layout, 0x40 app info layout, 0x80 daily report,
     * 0x100 icon and 0x200 name. The setters add 0x400 fragment and 0x800 view model.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAverageDuration((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelUsageData((LiveData<AppUsageData>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentTime((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAppLimits((LiveData<List<AppLimit>>) object, fieldId);
            case 4 :
                return onChangeViewModelAppInfo((LiveData<AppInfoResult>) object, fieldId);
            case 5 :
                return onChangeAdLayout((AbstractAdRoomBinding) object, fieldId);
            case 6 :
                return onChangeAppInfoLayout((AppDetailHeaderPlusBinding) object, fieldId);
            case 7 :
                return onChangeDailyReportLayout((ItemUsageDayBinding) object, fieldId);
            case 8 :
                return onChangeViewModelAppIcon((LiveData<Drawable>) object, fieldId);
            case 9 :
                return onChangeViewModelAppName((LiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id a LiveData change reports, marks the bit. Any other id returns false
     * and schedules nothing. The other handlers below follow the same pattern.
     */
    private boolean onChangeViewModelAverageDuration(LiveData<Integer> ViewModelAverageDuration, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUsageData(LiveData<AppUsageData> ViewModelUsageData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentTime(LiveData<Integer> ViewModelCurrentTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAppLimits(LiveData<List<AppLimit>> ViewModelAppLimits, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAppInfo(LiveData<AppInfoResult> ViewModelAppInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bits 0x20, 0x40 and 0x80 appear in no mask in executeBindings. The pass they trigger still
     * runs executeBindingsOn for the three included bindings.
     */
    private boolean onChangeAdLayout(AbstractAdRoomBinding AdLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAppInfoLayout(AppDetailHeaderPlusBinding AppInfoLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDailyReportLayout(ItemUsageDayBinding DailyReportLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAppIcon(LiveData<Drawable> ViewModelAppIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAppName(LiveData<CharSequence> ViewModelAppName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The includes get the same owner, so the LiveData each of them observes follows this screen's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dailyReportLayout.setLifecycleOwner(lifecycleOwner);
        adLayout.setLifecycleOwner(lifecycleOwner);
        appInfoLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((AppDetailPlusFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BaseAppDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x400 falls in the limits mask 0x1c08 and in 0x1400, which hands the fragment to
     * appInfoLayout. No LiveData is re-read for it.
     */
    @Override
    public void setFragment(@Nullable AppDetailPlusFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 0x800 is in every LiveData mask, so a new view model re-reads all seven values.
     * updateLiveDataRegistration moves each observer to the new model's LiveData, or drops it when
     * the model is null, which leaves every value null or 0.
     */
    @Override
    public void setViewModel(@Nullable BaseAppDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Example: the app name LiveData posts a value, and onChangeViewModelAppName sets 0x200. The
     * pass enters the 0x1f1f block and re-reads only under 0x1a00, re-registering id 9 on the same
     * LiveData. It then gives appInfoLayout the name and sets textTitle, and executeBindingsOn
     * lets appInfoLayout redraw its name view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.util.List<AppLimit> viewModelAppLimits = null;
        AppUsageData viewModelUsageData = null;
        AppInfoResult viewModelAppInfo = null;
        android.graphics.drawable.Drawable viewModelAppIcon = null;
        int viewModelAverageDurationJavaLangObject = 0;
        java.lang.CharSequence viewModelAppName = null;
        java.lang.String stringValueOfViewModelCurrentTimeInt = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelAverageDuration = null;
        androidx.lifecycle.LiveData<java.util.List<AppLimit>> viewModelAppLimits2 = null;
        java.lang.Integer viewModelCurrentTimeInt = null;
        java.lang.Integer viewModelAverageDurationJavaLangObjectInt = null;
        androidx.lifecycle.LiveData<AppUsageData> viewModelUsageData3 = null;
        androidx.lifecycle.LiveData<AppInfoResult> viewModelAppInfo2 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCurrentTime = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelAppName2 = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelAppIcon2 = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppDetailPlusFragment fragment = this.mFragment;
        BaseAppDetailViewModel viewModel = this.mViewModel;
        // the limit list is also rebound when the fragment changes
        long viewModelAppLimitsDirtyFlags = dirtyFlags & 0x1c08L;
        // 0x1f1f covers every bit except the three child-binding bits, so a pass caused only by a
        // child change reads no LiveData.
        if ((dirtyFlags & 0x1f1fL) != 0) {


            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.averageDuration
                        viewModelAverageDuration = viewModel.getAverageDuration();
                    }
                    // The registration is refreshed before the value is read, so the binding keeps
                    // observing whichever LiveData the current view model holds.
                    updateLiveDataRegistration(0, viewModelAverageDuration);


                if (viewModelAverageDuration != null) {
                    // read viewModel.averageDuration.getValue()
                    viewModelAverageDurationJavaLangObjectInt = viewModelAverageDuration.getValue();
                }
                // safeUnbox turns a missing view model, a missing LiveData or a null value into 0
                // minutes.
                viewModelAverageDurationJavaLangObject = ViewDataBinding.safeUnbox(viewModelAverageDurationJavaLangObjectInt);
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usageData
                        viewModelUsageData3 = viewModel.getUsageData();
                    }
                    updateLiveDataRegistration(1, viewModelUsageData3);


                if (viewModelUsageData3 != null) {
                    // read viewModel.usageData.getValue()
                    viewModelUsageData = viewModelUsageData3.getValue();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentTime
                        viewModelCurrentTime = viewModel.getCurrentTime();
                    }
                    updateLiveDataRegistration(2, viewModelCurrentTime);


                if (viewModelCurrentTime != null) {
                    // read viewModel.currentTime.getValue()
                    viewModelCurrentTimeInt = viewModelCurrentTime.getValue();
                }
                // formatUpdatedAt receives 0 when the LiveData or its value is missing.
                stringValueOfViewModelCurrentTimeInt = StatsUtils.formatUpdatedAt(ViewDataBinding.safeUnbox(viewModelCurrentTimeInt));
            }
            if (viewModelAppLimitsDirtyFlags != 0) {

                    if (viewModel != null) {
                        // read viewModel.appLimits
                        viewModelAppLimits2 = viewModel.getAppLimits();
                    }
                    updateLiveDataRegistration(3, viewModelAppLimits2);


                if (viewModelAppLimits2 != null) {
                    // read viewModel.appLimits.getValue()
                    viewModelAppLimits = viewModelAppLimits2.getValue();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appInfo
                        viewModelAppInfo2 = viewModel.getAppInfo();
                    }
                    updateLiveDataRegistration(4, viewModelAppInfo2);


                if (viewModelAppInfo2 != null) {
                    // read viewModel.appInfo.getValue()
                    viewModelAppInfo = viewModelAppInfo2.getValue();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appIcon
                        viewModelAppIcon2 = viewModel.getAppIcon();
                    }
                    updateLiveDataRegistration(8, viewModelAppIcon2);


                if (viewModelAppIcon2 != null) {
                    // read viewModel.appIcon.getValue()
                    viewModelAppIcon = viewModelAppIcon2.getValue();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appName
                        viewModelAppName2 = viewModel.getAppName();
                    }
                    updateLiveDataRegistration(9, viewModelAppName2);


                if (viewModelAppName2 != null) {
                    // read viewModel.appName.getValue()
                    viewModelAppName = viewModelAppName2.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1810L) != 0) {

                // The child setters only mark bits and request a rebind. The executeBindingsOn
                // calls at the end apply them in this same pass, so these calls must stay before
                // those.
                this.appInfoLayout.setItem(viewModelAppInfo);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

                this.appInfoLayout.setName(viewModelAppName);
            // The same name also fills this binding's own title.
            TextViewBindingAdapter.setText(this.textTitle, viewModelAppName);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

                this.appInfoLayout.setIcon(viewModelAppIcon);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

                this.appInfoLayout.setFragment(fragment);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The listeners are installed only on a full rebind, because they never change.
            this.setLimitButton.setOnClickListener(mCallback1);
            this.backButton.setOnClickListener(mCallback2);
            // Set only on a full rebind, so ordinary value changes do not reset the expanded state
            // afterwards.
            this.dailyReportLayout.setExpanded(true);
        }
        if (viewModelAppLimitsDirtyFlags != 0) {

            // A missing view model or an empty LiveData passes a null list.
            ViewBindingsKt.bindLimits(limitLayout, viewModelAppLimits, fragment);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

                this.dailyReportLayout.setUsageItem(viewModelUsageData);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

                this.dailyReportLayout.setMinutes(viewModelAverageDurationJavaLangObject);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.usageFooter, stringValueOfViewModelCurrentTimeInt);
        }
        // Runs each child's pending pass after all values have been pushed into it. The order
        // among the three does not matter because they share no state here.
        ViewDataBinding.executeBindingsOn(dailyReportLayout);
        ViewDataBinding.executeBindingsOn(adLayout);
        ViewDataBinding.executeBindingsOn(appInfoLayout);
    }
    // callback impls
    @Override
    public final void onClick(int _internalCallbackId, android.view.View sourceView) {
        boolean fragmentNull = false;
        // Each case copies mFragment to a local before the check, and a click with no fragment is
        // dropped.
        switch(_internalCallbackId) {
            case 1: {
                AppDetailPlusFragment fragment = this.mFragment;
                // fragment null check

                    fragmentNull = fragment != null;

                if (fragmentNull) {
                    fragment.navigateToLimitEditor();
                }
                break;
            }
            case 2: {
                AppDetailPlusFragment fragment = this.mFragment;
                // fragment null check

                    fragmentNull = fragment != null;

                if (fragmentNull) {
                    fragment.navigateBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
