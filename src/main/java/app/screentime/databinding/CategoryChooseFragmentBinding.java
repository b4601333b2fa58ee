/*
 * Declares the views and variables of the category-choosing screen's binding and how the layout is
 * inflated. The constructor stores the views passed by a subclass, while the subclass implements
 * the setters and the binding logic. The inflate methods hand R.layout.fragment_choose_category to
 * inflateInternal, which picks the concrete binding class.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import master.app.screentime.R;
import master.app.screentime.modules.lock.choose.CategoryChooseFragment;
import app.lock.choose.CategoryChooseViewModel;

public abstract class CategoryChooseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView mNextButton;

  @NonNull
  public final TextView mBackButton;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Set through setSelected(); the subclass uses it to choose the next button's label.
   */
  protected boolean mSelected;

  protected CategoryChooseFragment mFragment;

  protected CategoryChooseViewModel mViewModel;

  protected CategoryChooseFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView nextButton, TextView backButton, RecyclerView recyclerView,
      TextView titleChooseApp) {
    // _localFieldCount is how many observable slots the subclass uses; the Impl passes 1, for its
    // isLoading LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.mNextButton = nextButton;
    this.mBackButton = backButton;
    this.mRecyclerView = recyclerView;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setFragment(@Nullable CategoryChooseFragment fragment);

  public abstract void setViewModel(@Nullable CategoryChooseViewModel viewModel);

  /**
   * Convenience form that passes DataBindingUtil.getDefaultComponent() as the component.
   */
  @NonNull
  public static CategoryChooseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CategoryChooseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a null root with attachToRoot false returns an unattached binding, as with
    // LayoutInflater.inflate.
    return inflateInternal(inflater, R.layout.fragment_choose_category, root, attachToRoot, component);
  }
}
