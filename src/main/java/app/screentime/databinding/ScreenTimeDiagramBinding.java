/*
 * Declares the views and bindable variables of the screen-time usage chart layout, shared by
 * subclasses that implement the binding. The constructor stores every view it receives in a public
 * final field, and the protected fields hold the latest variable values for the subclass's binding
 * pass to read. Each abstract setter is where a subclass records a value and schedules the
 * matching view updates.
 */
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
import app.usage.AppUsageData;
import app.usage.CategoryUsageData;
import app.usage2.CategoryResult;

/**
 * Unlike the other bindings, it declares no inflate methods, so instances come from whatever
 * inflates its layout and selects the subclass.
 */
public abstract class ScreenTimeDiagramBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final HourLabelView hourLabel;

  @NonNull
  public final LinearLayout totalRow;

  @NonNull
  public final LinearLayout categoriesRow;

  @NonNull
  public final RelativeLayout hourInfo;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView hourStartText;

  @NonNull
  public final TextView hourUsageText;

  @NonNull
  public final TextView hourEndText;

  @NonNull
  public final TextView dayTotalText;

  @NonNull
  public final TextView firstCategoryName;

  @NonNull
  public final TextView secondCategoryName;

  @NonNull
  public final TextView thirdCategoryName;

  @NonNull
  public final TextView firstCategoryTime;

  @NonNull
  public final TextView secondCategoryTime;

  @NonNull
  public final TextView thirdCategoryTime;

  @NonNull
  public final UsageDiagramView usageDiagram;

  /**
   * Holds the last value passed to setAppUsage(); it is null until that call, and the subclass
   * must handle null.
   */
  protected AppUsageData mAppUsage;

  /**
   * No range is checked here for mTotalDuration or mSelectedHour.
   */
  protected int mTotalDuration;

  /**
   * The list is kept as given; any selection of the first three entries for the category rows
   * happens in the subclass.
   */
  protected List<CategoryResult> mTopCategories;

  protected CategoryUsageData mCategoryUsage;

  /**
   * mShowTotal, mShowCategories and mCategoryMode default to false until their setters run.
   */
  protected boolean mShowTotal;

  protected int mSelectedHour;

  protected boolean mShowCategories;

  protected boolean mCategoryMode;

  /**
   * Parameters must keep this order, because the subclass passes views from its bindings array by
   * position; swapping two TextView arguments would compile but bind the wrong view.
   */
  protected ScreenTimeDiagramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, FrameLayout chartContainer, HourLabelView hourLabel, LinearLayout totalRow,
      LinearLayout categoriesRow, RelativeLayout hourInfo, TextView totalText, TextView hourStartText,
      TextView hourUsageText, TextView hourEndText, TextView dayTotalText, TextView firstCategoryName,
      TextView secondCategoryName, TextView thirdCategoryName, TextView firstCategoryTime, TextView secondCategoryTime,
      TextView thirdCategoryTime, UsageDiagramView usageDiagram) {
    // _localFieldCount sets how many observable slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.chartContainer = chartContainer;
    this.hourLabel = hourLabel;
    this.totalRow = totalRow;
    this.categoriesRow = categoriesRow;
    this.hourInfo = hourInfo;
    this.totalText = totalText;
    this.hourStartText = hourStartText;
    this.hourUsageText = hourUsageText;
    this.hourEndText = hourEndText;
    this.dayTotalText = dayTotalText;
    this.firstCategoryName = firstCategoryName;
    this.secondCategoryName = secondCategoryName;
    this.thirdCategoryName = thirdCategoryName;
    this.firstCategoryTime = firstCategoryTime;
    this.secondCategoryTime = secondCategoryTime;
    this.thirdCategoryTime = thirdCategoryTime;
    this.usageDiagram = usageDiagram;
  }

  /**
   * Each setter is expected to store the value in its protected field before the next binding pass
   * reads it.
   */
  public abstract void setAppUsage(@Nullable AppUsageData appUsage);

  public abstract void setTotalDuration(int totalDuration);

  public abstract void setTopCategories(@Nullable List<CategoryResult> topCategories);

  public abstract void setCategoryUsage(@Nullable CategoryUsageData categoryUsage);

  public abstract void setShowTotal(boolean showTotal);

  public abstract void setSelectedHour(int selectedHour);

  public abstract void setShowCategories(boolean showCategories);

  public abstract void setCategoryMode(boolean categoryMode);
}
