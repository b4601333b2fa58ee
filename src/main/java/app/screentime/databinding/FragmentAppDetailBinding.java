/*
 * Declares the binding for the app detail screen: public final references to its views and to
 * three nested bindings of included layouts, plus two bindable variables, the fragment and the
 * view model, whose setters a subclass implements. Callers inflate it through the static factories
 * and then set the variables; the getters only return whatever was last set, or null before that.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.detail.BaseAppDetailViewModel;
import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class FragmentAppDetailBinding extends ViewDataBinding {
  /**
   * Nested binding of an included layout, with its own variables and dirty flags; the enclosing
   * binding feeds it values and runs it.
   */
  public final AppDetailHeaderBinding appInfoLayout;

  public final TextView setLimitButton;

  public final ImageView backButton;

  public final AbstractAdRoomBinding adLayout;

  public final RelativeLayout addLimitTitleLayout;

  public final LinearLayout limitLayout;

  public final LinearLayout usageLayout;

  public final ScreenTimeDiagramBinding dailyReportLayout;

  public final TouchableScrollView scrollView;

  public final TextView textTitle;

  public final TextView usageFooter;

  /**
   * Stored by setFragment and read back by getFragment; the implementing class also uses it for
   * click actions and limit rows.
   */
  @Bindable
  protected AppDetailFragment mFragment;

  /**
   * Source of the LiveData values that the implementing class observes and pushes into the views.
   */
  @Bindable
  protected BaseAppDetailViewModel mViewModel;

  protected FragmentAppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppDetailHeaderBinding appInfoLayout, TextView setLimitButton, ImageView backButton,
      AbstractAdRoomBinding adLayout, RelativeLayout addLimitTitleLayout,
      LinearLayout limitLayout, LinearLayout usageLayout,
      ScreenTimeDiagramBinding dailyReportLayout, TouchableScrollView scrollView,
      TextView textTitle, TextView usageFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appInfoLayout = appInfoLayout;
    this.setLimitButton = setLimitButton;
    this.backButton = backButton;
    this.adLayout = adLayout;
    this.addLimitTitleLayout = addLimitTitleLayout;
    this.limitLayout = limitLayout;
    this.usageLayout = usageLayout;
    this.dailyReportLayout = dailyReportLayout;
    this.scrollView = scrollView;
    this.textTitle = textTitle;
    this.usageFooter = usageFooter;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setFragment(@Nullable AppDetailFragment fragment);

  public abstract void setViewModel(@Nullable BaseAppDetailViewModel viewModel);

  @Nullable
  public AppDetailFragment getFragment() {
    return mFragment;
  }

  @Nullable
  public BaseAppDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default DataBindingComponent from DataBindingUtil, which is null
    // unless one has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_app_detail and wraps it in its binding; with attachToRoot true the new
    // hierarchy is also added to root.
    return ViewDataBinding.<FragmentAppDetailBinding>inflateInternal(inflater, R.layout.fragment_app_detail, root, attachToRoot, component);
  }
}
