package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.categorydetail.BaseCategoryDetailViewModel;
import master.app.screentime.R;
import master.app.screentime.modules.categorydetail.CategoryDetailFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class CategoryDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AbstractAdRoomBinding adLayout;

  @NonNull
  public final LinearLayout appsLayout;

  @NonNull
  public final LinearLayout categoriesLayout;

  @NonNull
  public final LinearLayout usageLayout;

  @NonNull
  public final ScreenTimeDiagramBinding diagram;

  @NonNull
  public final TouchableScrollView scrollView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView emptyText;

  @Bindable
  protected String mTitle;

  @Bindable
  protected CategoryDetailFragment mFragment;

  @Bindable
  protected BaseCategoryDetailViewModel mViewModel;

  @Bindable
  protected Boolean mEnabled;

  protected CategoryDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconView, AbstractAdRoomBinding adLayout,
      LinearLayout appsLayout, LinearLayout categoriesLayout, LinearLayout usageLayout,
      ScreenTimeDiagramBinding diagram, TouchableScrollView scrollView, TextView summaryText,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconView = iconView;
    this.adLayout = adLayout;
    this.appsLayout = appsLayout;
    this.categoriesLayout = categoriesLayout;
    this.usageLayout = usageLayout;
    this.diagram = diagram;
    this.scrollView = scrollView;
    this.summaryText = summaryText;
    this.emptyText = emptyText;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setFragment(@Nullable CategoryDetailFragment fragment);

  public abstract void setViewModel(@Nullable BaseCategoryDetailViewModel viewModel);

  @NonNull
  public static CategoryDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<CategoryDetailFragmentBinding>inflateInternal(inflater, R.layout.fragment_category_detail, parent, attachToParent, component);
  }
}
