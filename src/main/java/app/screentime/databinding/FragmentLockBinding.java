/*
 * Declares the binding for the fragment_lock layout, exposing a content text view, a subtitle text
 * view and a frame layout used as a container. It holds two bindable values, a lock flag and the
 * LockFragment, whose setters are abstract so a subclass decides how they reach the views.
 * Instances come only from inflate.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LockFragment;

public abstract class FragmentLockBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView subtitleView;

  /**
   * A primitive boolean, so it reads false until setLocked is called and can never be null.
   */
  @Bindable
  protected boolean mIsLocked;

  @Bindable
  protected LockFragment mFragment;

  protected FragmentLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentView, ImageView iconView, FrameLayout container, TextView subtitleView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.container = container;
    this.subtitleView = subtitleView;
  }

  public abstract void setLocked(boolean isLocked);

  public abstract void setFragment(@Nullable LockFragment fragment);

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lock, root, attachToRoot, component);
  }
}
