/*
 * Declares the data-binding class for the category detail screen layout. Public final fields
 * expose its views and included sub-layout bindings. Four bindable fields hold the title,
 * fragment, view model and enabled flag, and abstract setters let a concrete subclass store those
 * values and rebind. Callers get an instance from inflate, which inflates
 * R.layout.fragment_category_detail and returns the binding tied to it, and then call the setters
 * so the layout's expressions can use the values.
 */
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

/**
 * Abstract, so a subclass must implement the setters; this class fixes the view fields and setter
 * signatures that callers compile against.
 */
public abstract class CategoryDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView setLimitButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AbstractAdRoomBinding layoutAdModern;

  @NonNull
  public final LinearLayout appList;

  @NonNull
  public final LinearLayout limitList;

  @NonNull
  public final LinearLayout usageContainer;

  @NonNull
  public final ScreenTimeDiagramBinding usageHeader;

  @NonNull
  public final TouchableScrollView scrollView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView usageFooter;

  /**
   * The subclass reads these backing values when it evaluates bindings; each stays null until its
   * setter is called.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected CategoryDetailFragment mFragment;

  @Bindable
  protected BaseCategoryDetailViewModel mViewModel;

  @Bindable
  protected Boolean mEnabled;

  /**
   * The subclass calls this with views it has already found in the inflated layout;
   * _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected CategoryDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView setLimitButton, ImageView backButton, AbstractAdRoomBinding layoutAdModern,
      LinearLayout appList, LinearLayout limitList, LinearLayout usageContainer,
      ScreenTimeDiagramBinding usageHeader, TouchableScrollView scrollView, TextView textTitle,
      TextView usageFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setLimitButton = setLimitButton;
    this.backButton = backButton;
    this.layoutAdModern = layoutAdModern;
    this.appList = appList;
    this.limitList = limitList;
    this.usageContainer = usageContainer;
    this.usageHeader = usageHeader;
    this.scrollView = scrollView;
    this.textTitle = textTitle;
    this.usageFooter = usageFooter;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setFragment(@Nullable CategoryDetailFragment fragment);

  public abstract void setViewModel(@Nullable BaseCategoryDetailViewModel viewModel);

  public abstract void setEnabled(@Nullable Boolean enabled);

  @NonNull
  public static CategoryDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<CategoryDetailFragmentBinding>inflateInternal(inflater, R.layout.fragment_category_detail, parent, attachToParent, component);
  }
}
