/*
 * Declares the binding for fragment_app_detail_plus: view references, three nested bindings for
 * included layouts, and two bindable variables, an AppDetailPlusFragment and a
 * BaseAppDetailViewModel. Subclasses implement the setters, and the getters return the last value
 * stored, or null before any set. Callers obtain an instance through the static inflate factories.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.detail.BaseAppDetailViewModel;
import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailPlusFragment;

/**
 * Binding for fragment_app_detail_plus. It mirrors the detail binding, but the header and daily
 * report use AppDetailHeaderPlusBinding and ItemUsageDayBinding.
 */
public abstract class FragmentAppDetailPlusBinding extends ViewDataBinding {
  /**
   * Nested binding of the included header layout, with its own variables and rebind cycle.
   */
  public final AppDetailHeaderPlusBinding appInfoLayout;

  public final TextView setLimitButton;

  public final ImageView backButton;

  public final AbstractAdRoomBinding adLayout;

  public final RelativeLayout addLimitTitleLayout;

  public final LinearLayout limitLayout;

  public final LinearLayout usageLayout;

  public final ItemUsageDayBinding dailyReportLayout;

  public final TextView textTitle;

  public final TextView usageFooter;

  /**
   * Typed as AppDetailPlusFragment, so this binding cannot take the plain detail fragment.
   */
  @Bindable
  protected AppDetailPlusFragment mFragment;

  /**
   * Same view-model type as the plain detail binding, so one view-model class can back either
   * layout.
   */
  @Bindable
  protected BaseAppDetailViewModel mViewModel;

  protected FragmentAppDetailPlusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppDetailHeaderPlusBinding appInfoLayout, TextView setLimitButton,
      ImageView backButton, AbstractAdRoomBinding adLayout, RelativeLayout addLimitTitleLayout,
      LinearLayout limitLayout, LinearLayout usageLayout, ItemUsageDayBinding dailyReportLayout,
      ScrollView scrollView, TextView textTitle, TextView usageFooter) {
    // The count passed here sizes ViewDataBinding's table of observed fields, one slot per
    // observed value.
    super(_bindingComponent, _root, _localFieldCount);
    this.appInfoLayout = appInfoLayout;
    this.setLimitButton = setLimitButton;
    this.backButton = backButton;
    this.adLayout = adLayout;
    this.addLimitTitleLayout = addLimitTitleLayout;
    this.limitLayout = limitLayout;
    this.usageLayout = usageLayout;
    this.dailyReportLayout = dailyReportLayout;
    this.textTitle = textTitle;
    this.usageFooter = usageFooter;
  }

  public abstract void setFragment(@Nullable AppDetailPlusFragment fragment);

  public abstract void setViewModel(@Nullable BaseAppDetailViewModel viewModel);

  @Nullable
  public AppDetailPlusFragment getFragment() {
    return mFragment;
  }

  @Nullable
  public BaseAppDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppDetailPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppDetailPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_app_detail_plus; attachToRoot true adds the new hierarchy to root, while
    // false only uses root for layout parameters.
    return ViewDataBinding.<FragmentAppDetailPlusBinding>inflateInternal(inflater, R.layout.fragment_app_detail_plus, root, attachToRoot, component);
  }
}
