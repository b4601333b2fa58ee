/*
 * Declares the binding for fragment_plus_main, a screen with a ViewPager2, two tab icons and a
 * loading overlay with a progress bar. It holds one settable variable, a PlusMainFragment exposed
 * as viewModel, and a visible flag that the implementing class turns into view visibility.
 * Instances come from the static inflate factories.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import master.app.screentime.R;
import plus.PlusMainFragment;

public abstract class FragmentPlusMainBinding extends ViewDataBinding {
  public final View loadingOverlay;

  public final ImageView freeTabIcon;

  public final ImageView premiumTabIcon;

  public final ProgressBar progressBar;

  public final View pivot;

  public final ViewPager2 viewPager;

  /**
   * Holds the PlusMainFragment that receives click actions for tab selection and going back.
   */
  @Bindable
  protected PlusMainFragment mViewModel;

  /**
   * False hides loadingOverlay and progressBar as INVISIBLE, so they keep their layout space. True
   * shows them.
   */
  @Bindable
  protected boolean mVisible;

  protected FragmentPlusMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View loadingOverlay, ImageView freeTabIcon, ImageView premiumTabIcon, View pivot,
      ProgressBar progressBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingOverlay = loadingOverlay;
    this.freeTabIcon = freeTabIcon;
    this.premiumTabIcon = premiumTabIcon;
    this.pivot = pivot;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PlusMainFragment viewModel);

  @Nullable
  public PlusMainFragment getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlusMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlusMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_plus_main; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentPlusMainBinding>inflateInternal(inflater, R.layout.fragment_plus_main, root, attachToRoot, component);
  }
}
