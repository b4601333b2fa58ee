/*
 * Binds the app detail screen to a BaseAppDetailViewModel and an AppDetailFragment. Seven LiveData
 * values from the view model are observed in slots 0 to 4, 8 and 9. Each change, like each
 * variable setter, only sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears the flags, re-reads only the values whose bits are set, pushes them into its
 * own views and the three included bindings, and finally runs those bindings. Two click handlers
 * route button taps back to the fragment.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.List;

import callback.ClickHandler;
import app.detail.BaseAppDetailViewModel;
import app.detail.ViewBindingsKt;
import app.info.StatsUtils;
import app.screentime.util.TextViewAdapter;
import app.usage.AppUsageData;
import app.usage2.AppInfoResult;
import app.usage2.AppLimit;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public class FragmentAppDetailBindingImpl extends FragmentAppDetailBinding implements ClickHandler.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The three included layouts sit inside the view in slot 1 and take slots 8, 9 and 10 of the
    // bindings array.
    sIncludes.setIncludes(1, new String[] {"layout_daily_report", "layout_ad_modern", "layout_app_info"}, new int[] {8, 9, 10}, new int[] {R.layout.layout_daily_report, R.layout.layout_ad_modern, R.layout.layout_app_info});
    sViewsWithIds = new SparseIntArray();
    // Views that are found only by id and bound to no expression take the last two slots, 11 and
    // 12.
    sViewsWithIds.put(R.id.scroll, 11);
    sViewsWithIds.put(R.id.layoutAddLimitTitle, 12);
  }

  /**
   * Bits: 0x1 averageDuration, 0x2 usageData, 0x4 currentTime, 0x8 limits, 0x10 appInfo, 0x20 adLayout, 0x40
   * appInfoLayout, 0x80 dailyReportLayout, 0x100 icon, 0x200 title, 0x400 fragment, 0x800
   * viewModel, 0x1000 all.
   */
  private long mDirtyFlags = -1L;

  private final FrameLayout mboundView0;

  private final LinearLayout mboundView1;

  /**
   * Both click listeners are created once in the constructor and attached on the first full
   * rebind, bit 0x1000.
   */
  private final View.OnClickListener mCallback22;

  private final View.OnClickListener mCallback21;

  public FragmentAppDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentAppDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 10 as the local field count, one observable slot for each case handled in
    // onFieldChange, 0 through 9.
    super(bindingComponent, root, 10, (AppDetailHeaderBinding) bindings[10], (TextView) bindings[5], (ImageView) bindings[6], (AbstractAdRoomBinding) bindings[9], (RelativeLayout) bindings[12], (LinearLayout) bindings[4], (LinearLayout) bindings[3], (ScreenTimeDiagramBinding) bindings[8], (TouchableScrollView) bindings[11], (TextView) bindings[7], (TextView) bindings[2]);
    // Registers the included binding as contained in this one, so its rebind requests are routed
    // through this binding.
    setContainedBinding(this.appInfoLayout);
    this.setLimitButton.setTag(null);
    this.backButton.setTag(null);
    setContainedBinding(this.adLayout);
    this.limitLayout.setTag(null);
    this.usageLayout.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setContainedBinding(this.dailyReportLayout);
    this.usageFooter.setTag(null);
    this.textTitle.setTag(null);
    setRootTag(root);
    // Source id 1 is set on setLimitButton and shows the limit dialog. Source id 2 is set on backButton
    // and navigates back.
    this.mCallback22 = new ClickHandler(this, 2);
    this.mCallback21 = new ClickHandler(this, 1);
    // Sets the full-rebind bit, so the first executeBindings reads every value and installs the
    // listeners.
    invalidateAll();
  }

  // Field id 0 stands for a change of all properties.
  private boolean onChangeAppInfoLayout(AppDetailHeaderBinding AppInfoLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 0x40 lies outside the 0x1F1F mask in executeBindings, so this change only leads to
        // the included binding being run again; no view-model data is re-read.
        this.mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeAdLayout(AbstractAdRoomBinding AdLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDailyReportLayout(ScreenTimeDiagramBinding DailyReportLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIcon(LiveData<Drawable> Icon, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  /**
   * Each onChange method maps one observed slot to its dirty bit; returning true tells
   * ViewDataBinding to schedule a rebind, and any field id other than 0 is ignored.
   */
  private boolean onChangeAppInfo(LiveData<AppInfoResult> AppInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLimits(LiveData<List<AppLimit>> Limits, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTitle(LiveData<CharSequence> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCurrentTime(LiveData<Integer> CurrentTime, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeAverageDuration(LiveData<Integer> AverageDuration, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeUsageData(LiveData<AppUsageData> UsageData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the 0x1000 bit is set, and every mask in executeBindings includes it, so every value
      // is re-read and every view is set. The included bindings keep their own flags and are
      // invalidated separately.
      this.mDirtyFlags = 4096L;
    }
    this.dailyReportLayout.invalidateAll();
    this.adLayout.invalidateAll();
    this.appInfoLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers here must match those passed to updateLiveDataRegistration in executeBindings;
    // for example, slot 3 is the limits LiveData and marks bit 0x8.
    switch (localFieldId) {
      case 0:
        return onChangeAverageDuration((LiveData<Integer>)object, fieldId);
      case 1:
        return onChangeUsageData((LiveData<AppUsageData>)object, fieldId);
      case 2:
        return onChangeCurrentTime((LiveData<Integer>)object, fieldId);
      case 3:
        return onChangeLimits((LiveData<List<AppLimit>>)object, fieldId);
      case 4:
        return onChangeAppInfo((LiveData<AppInfoResult>)object, fieldId);
      case 5:
        return onChangeAdLayout((AbstractAdRoomBinding)object, fieldId);
      case 6:
        return onChangeAppInfoLayout((AppDetailHeaderBinding)object, fieldId);
      case 7:
        return onChangeDailyReportLayout((ScreenTimeDiagramBinding)object, fieldId);
      case 8:
        return onChangeIcon((LiveData<Drawable>)object, fieldId);
      case 9:
        return onChangeTitle((LiveData<CharSequence>)object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The included bindings get the same owner, so their LiveData observers follow the same
    // lifecycle as this binding's.
    super.setLifecycleOwner(lifecycleOwner);
    this.dailyReportLayout.setLifecycleOwner(lifecycleOwner);
    this.adLayout.setLifecycleOwner(lifecycleOwner);
    this.appInfoLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for the fragment and viewModel ids; any other id is left unset and
    // reported as false.
    boolean variableSet = true;
    if (BR.fragment == variableId) {
      setFragment((AppDetailFragment) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((BaseAppDetailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(AppDetailFragment Fragment) {
    this.mFragment = Fragment;
    synchronized (this) {
      // Bit 0x400 matches only the limits mask 0x1C08 and the mask 0x1400, so a new fragment
      // rebinds the limit rows and the header's fragment and nothing else.
      this.mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void setViewModel(BaseAppDetailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x800 is in every value mask, so a new view model re-registers all seven LiveData
      // slots; with null, each slot is dropped and the views receive null or 0 values.
      this.mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    AppDetailFragment mFragment3;
    AppDetailFragment mFragment2;
    boolean fragmentJavaLangObjectNull = false;
    switch (sourceId) {
      case 2:
        mFragment3 = this.mFragment;
        fragmentJavaLangObjectNull = false;
        fragmentJavaLangObjectNull = (mFragment3 != null) ? true : false;
        if (fragmentJavaLangObjectNull)
          mFragment3.navigateBack();
        break;
      case 1:
        mFragment2 = this.mFragment;
        fragmentJavaLangObjectNull = false;
        fragmentJavaLangObjectNull = (mFragment2 != null) ? true : false;
        if (fragmentJavaLangObjectNull)
          mFragment2.showLimitDialog();
        break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking and clearing the flags under the lock lets a change that arrives during binding set
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    AppDetailFragment fragment = this.mFragment;
    BaseAppDetailViewModel viewModel = this.mViewModel;
    // 0x1C08 combines all, viewModel, fragment and limits, because the limit rows depend on both
    // the limits value and the fragment passed to bindLimits.
    long limitsDirtyFlags = 0x1C08L & dirtyFlags;
    int averageDuration;
    AppUsageData usageData;
    String updatedAtText;
    List<AppLimit> limits;
    AppInfoResult appInfo;
    Drawable iconValue;
    CharSequence title;
    // 0x1F1F covers every value bit plus fragment, viewModel and all. When only an included
    // layout's bit (0x20, 0x40 or 0x80) is set, nothing is read, and the else branch fills
    // defaults that no setter below applies.
    if ((0x1F1FL & dirtyFlags) != 0L) {
      // Example: a change to the average-duration LiveData sets 0x1, which matches 0x1801, so this
      // block runs and setTotalDuration gets the new value, while the other six blocks are
      // skipped.
      if ((dirtyFlags & 0x1801L) != 0L) {
        LiveData<Integer> averageDurationData;
        if (viewModel != null)
          averageDurationData = viewModel.getAverageDuration();
        else
          averageDurationData = null;
        // Moves the slot-0 observer to the current LiveData, or drops it on null. Later values
        // then arrive through onChangeAverageDuration.
        updateLiveDataRegistration(0, averageDurationData);
        // safeUnbox turns a null value into 0.
        averageDuration = safeUnbox(averageDurationData != null ? averageDurationData.getValue() : null);
      } else {
        averageDuration = 0;
      }
      if ((dirtyFlags & 0x1802L) != 0L) {
        LiveData<AppUsageData> usageData2;
        if (viewModel != null)
          usageData2 = viewModel.getUsageData();
        else
          usageData2 = null;
        updateLiveDataRegistration(1, usageData2);
        if (usageData2 != null)
          usageData = usageData2.getValue();
        else
          usageData = null;
      } else {
        usageData = null;
      }
      if ((dirtyFlags & 0x1804L) != 0L) {
        LiveData<Integer> currentTime;
        if (viewModel != null)
          currentTime = viewModel.getCurrentTime();
        else
          currentTime = null;
        updateLiveDataRegistration(2, currentTime);
        // A null time is formatted as 0:00.
        updatedAtText = StatsUtils.formatUpdatedAt(safeUnbox(currentTime != null ? currentTime.getValue() : null));
      } else {
        updatedAtText = null;
      }
      if (limitsDirtyFlags != 0L) {
        LiveData<List<AppLimit>> limits2;
        if (viewModel != null)
          limits2 = viewModel.getAppLimits();
        else
          limits2 = null;
        updateLiveDataRegistration(3, limits2);
        if (limits2 != null)
          limits = limits2.getValue();
        else
          limits = null;
      } else {
        limits = null;
      }
      if ((dirtyFlags & 0x1810L) != 0L) {
        LiveData<AppInfoResult> appInfo2;
        if (viewModel != null)
          appInfo2 = viewModel.getAppInfo();
        else
          appInfo2 = null;
        updateLiveDataRegistration(4, appInfo2);
        if (appInfo2 != null)
          appInfo = appInfo2.getValue();
        else
          appInfo = null;
      } else {
        appInfo = null;
      }
      if ((dirtyFlags & 0x1900L) != 0L) {
        LiveData<Drawable> icon;
        if (viewModel != null)
          icon = viewModel.getAppIcon();
        else
          icon = null;
        updateLiveDataRegistration(8, icon);
        if (icon != null)
          iconValue = icon.getValue();
        else
          iconValue = null;
      } else {
        iconValue = null;
      }
      // The app name feeds both the header label and the title text, so the single bit 0x200
      // updates both below.
      if ((dirtyFlags & 0x1A00L) != 0L) {
        LiveData<CharSequence> titleValue;
        if (viewModel != null)
          titleValue = viewModel.getAppName();
        else
          titleValue = null;
        updateLiveDataRegistration(9, titleValue);
        if (titleValue != null)
          title = titleValue.getValue();
        else
          title = null;
      } else {
        title = null;
      }
    } else {
      title = null;
      averageDuration = 0;
      usageData = null;
      updatedAtText = null;
      limits = null;
      iconValue = null;
      appInfo = null;
    }

    // Each setter below runs only when its own bits match, so values left at their defaults by
    // skipped blocks are never pushed into views.
    if ((dirtyFlags & 0x1810L) != 0L)
      this.appInfoLayout.setAppInfo(appInfo);
    if ((dirtyFlags & 0x1A00L) != 0L) {
      this.appInfoLayout.setLabel(title);
      TextViewAdapter.setTextIfChanged(this.textTitle, title);
    }
    if ((0x1900L & dirtyFlags) != 0L)
      this.appInfoLayout.setIcon(iconValue);
    if ((0x1400L & dirtyFlags) != 0L)
      this.appInfoLayout.setFragment(fragment);
    // Runs only on a full rebind, so the listeners and the fixed daily-report options are set once
    // rather than on every data change.
    if ((0x1000L & dirtyFlags) != 0L) {
      this.setLimitButton.setOnClickListener(this.mCallback21);
      this.backButton.setOnClickListener(this.mCallback22);
      this.dailyReportLayout.setShowTotal(true);
      this.dailyReportLayout.setShowCategories(false);
    }
    if (limitsDirtyFlags != 0L)
      ViewBindingsKt.bindLimits(this.limitLayout, limits, fragment);
    if ((0x1802L & dirtyFlags) != 0L)
      this.dailyReportLayout.setAppUsage(usageData);
    if ((dirtyFlags & 0x1801L) != 0L)
      this.dailyReportLayout.setTotalDuration(averageDuration);
    if ((dirtyFlags & 0x1804L) != 0L)
      TextViewAdapter.setTextIfChanged(this.usageFooter, updatedAtText);
    // Runs the pending bindings of the included layouts now, so the values passed to them above
    // show up in the same pass as this binding's.
    ViewDataBinding.executeBindingsOn(this.dailyReportLayout);
    ViewDataBinding.executeBindingsOn(this.adLayout);
    ViewDataBinding.executeBindingsOn(this.appInfoLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Checks its own flags first and then each included binding; any pending one means the
      // screen is not fully bound.
      if (this.mDirtyFlags != 0L)
        return true;
    }

    if (this.dailyReportLayout.hasPendingBindings())
      return true;

    if (this.adLayout.hasPendingBindings())
      return true;

    if (this.appInfoLayout.hasPendingBindings())
      return true;

    return false;
  }
}
