package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import master.app.screentime.modules.screentime.widget.HourLabelView;
import master.app.screentime.modules.screentime.widget.UsageDiagramView;
import model.CategoryUsage;
import app.usage.AppUsageData;
import app.usage.CategoryUsageData;

/**
 * Base binding for the screen time diagram. It has eighteen views fixed at construction and eight
 * bindable properties, each with an abstract setter for a subclass to implement.
 */
public abstract class ScreenTimeDiagramBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mTopBar;

  @NonNull
  public final FrameLayout mChartContainer;

  @NonNull
  public final HourLabelView mHourLabel;

  @NonNull
  public final LinearLayout mLegend;

  @NonNull
  public final LinearLayout mDetails;

  @NonNull
  public final RelativeLayout mLimitRow;

  @NonNull
  public final TextView mDayTitle;

  @NonNull
  public final TextView mSelectedTime;

  @NonNull
  public final TextView mLimitText;

  @NonNull
  public final TextView mStartTime;

  @NonNull
  public final TextView mEndTime;

  @NonNull
  public final TextView mUsageTime;

  @NonNull
  public final TextView mDuration;

  @NonNull
  public final TextView mAppCount;

  @NonNull
  public final TextView mTotalUsage;

  @NonNull
  public final TextView mHourText;

  @NonNull
  public final TextView mWeekLabel;

  @NonNull
  public final UsageDiagramView mDiagramView;

  /**
   * These protected fields hold whatever a subclass stores from its setters. This class never
   * reads them.
   */
  protected AppUsageData mViewModel;

  /**
   * No range is checked here for mStartHour or mDayOffset.
   */
  protected int mStartHour;

  protected List<CategoryUsage> mUsages;

  protected CategoryUsageData mState;

  protected boolean mShowDetails;

  protected int mDayOffset;

  protected boolean mLimitEnabled;

  protected boolean mHasUsage;

  /**
   * Every view parameter is stored unchanged. The order here must match the arguments a subclass
   * passes.
   */
  protected ScreenTimeDiagramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topBar, FrameLayout chartContainer, HourLabelView hourLabel, LinearLayout legend,
      LinearLayout details, RelativeLayout limitRow, TextView dayTitle, TextView selectedTime,
      TextView limitText, TextView startTime, TextView endTime, TextView usageTime,
      TextView duration, TextView appCount, TextView totalUsage, TextView hourText,
      TextView weekLabel, UsageDiagramView diagramView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mTopBar = topBar;
    this.mChartContainer = chartContainer;
    this.mHourLabel = hourLabel;
    this.mLegend = legend;
    this.mDetails = details;
    this.mLimitRow = limitRow;
    this.mDayTitle = dayTitle;
    this.mSelectedTime = selectedTime;
    this.mLimitText = limitText;
    this.mStartTime = startTime;
    this.mEndTime = endTime;
    this.mUsageTime = usageTime;
    this.mDuration = duration;
    this.mAppCount = appCount;
    this.mTotalUsage = totalUsage;
    this.mHourText = hourText;
    this.mWeekLabel = weekLabel;
    this.mDiagramView = diagramView;
  }

  public abstract void setViewModel(@Nullable AppUsageData viewModel);

  public abstract void setStartHour(int startHour);

  public abstract void setUsages(@Nullable List<CategoryUsage> usages);

  public abstract void setState(@Nullable CategoryUsageData state);

  public abstract void setShowDetails(boolean showDetails);

  public abstract void setDayOffset(int dayOffset);

  public abstract void setLimitEnabled(boolean limitEnabled);

  public abstract void setHasUsage(boolean hasUsage);
}
