/*
 * Declares the data-binding class for one weekly diagram item. It exposes the item's hour ruler
 * and weekly usage diagram views and holds the category usage data, app usage summary and
 * selection state that the layout's expressions read. inflate builds it from
 * R.layout.item_weekly_diagram, and the abstract setters let a subclass store the values and
 * trigger a rebind.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.screentime.widget.HourRulerView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView;
import app.usage.AppUsageData;
import app.usage.CategoryUsageData;

public abstract class ItemWeeklyDiagramBinding extends ViewDataBinding {
  @NonNull
  public final HourRulerView hourRuler;

  @NonNull
  public final UsageDiagramPlusWeeklyView diagramView;

  @Bindable
  protected CategoryUsageData mDiagramData;

  @Bindable
  protected AppUsageData mUsageSummary;

  /**
   * Primitive, so it starts as false rather than null, and its setter cannot take null.
   */
  @Bindable
  protected boolean mSelected;

  protected ItemWeeklyDiagramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HourRulerView hourRuler, UsageDiagramPlusWeeklyView diagramView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hourRuler = hourRuler;
    this.diagramView = diagramView;
  }

  public abstract void setDiagramData(@Nullable CategoryUsageData diagramData);

  public abstract void setUsageSummary(@Nullable AppUsageData usageSummary);

  public abstract void setSelected(boolean selected);

  @NonNull
  public static ItemWeeklyDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component; attachToParent decides whether the
    // inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWeeklyDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Returns the binding created for the inflated layout, typed as this class.
    return ViewDataBinding.<ItemWeeklyDiagramBinding>inflateInternal(inflater, R.layout.item_weekly_diagram, parent, attachToParent, component);
  }
}
