/*
 * Declares the data-binding class for the main screen-time layout. It exposes the layout's title,
 * ad slot, radio toggle, usage chart header, usage list, scroll view and footer. The fragment and
 * view model are bindable values that a subclass stores through the abstract setters. The getters
 * return whatever was last set, so other code can reach both objects through the binding.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.ScreenTimeViewModel;
import master.app.screentime.modules.screentime.ScreenTimeFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class ScreenTimeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView usageTitle;

  @NonNull
  public final AbstractAdRoomBinding layoutAdModern;

  @NonNull
  public final RadioGroup usageToggle;

  @NonNull
  public final ScreenTimeDiagramBinding usageHeader;

  @NonNull
  public final LinearLayout usageList;

  @NonNull
  public final TouchableScrollView usageScroll;

  @NonNull
  public final TextView usageFooter;

  /**
   * Null until setFragment runs, which is why getFragment is annotated as nullable.
   */
  @Bindable
  protected ScreenTimeFragment mFragment;

  @Bindable
  protected ScreenTimeViewModel mViewModel;

  protected ScreenTimeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView usageTitle, AbstractAdRoomBinding layoutAdModern, RadioGroup usageToggle,
      RadioButton radioToday, RadioButton radioWeek, ScreenTimeDiagramBinding usageHeader,
      LinearLayout usageList, TouchableScrollView usageScroll, TextView textAppName,
      TextView usageFooter) {
    // Passes the observable field count up to the base class, then stores the view references the
    // subclass located.
    super(_bindingComponent, _root, _localFieldCount);
    this.usageTitle = usageTitle;
    this.layoutAdModern = layoutAdModern;
    this.usageToggle = usageToggle;
    this.usageHeader = usageHeader;
    this.usageList = usageList;
    this.usageScroll = usageScroll;
    this.usageFooter = usageFooter;
  }

  public abstract void setFragment(@Nullable ScreenTimeFragment fragment);

  @Nullable
  public ScreenTimeFragment getFragment() {
    return mFragment;
  }

  @Nullable
  public ScreenTimeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ScreenTimeViewModel viewModel);
}
