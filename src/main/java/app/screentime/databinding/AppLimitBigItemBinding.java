/*
 * Declares the binding for the item_app_limit_big layout. It exposes both dividers and the title
 * and subtitle text views, and holds four bindable values: an AppLimit, a click listener, a
 * progress float and a limit-enabled flag. Their setters are abstract, so a subclass decides how a
 * set value reaches the views. Callers get an instance only through inflate, which inflates that
 * layout through inflateInternal.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import app.usage2.AppLimit;

public abstract class AppLimitBigItemBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected AppLimit mAppLimit;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected Float mProgress;

  @Bindable
  protected Boolean mLimitEnabled;

  protected AppLimitBigItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, View bottomDivider, View topDivider, TextView subtitleView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.subtitleView = subtitleView;
    this.topDivider = topDivider;
    this.titleView = titleView;
  }

  public abstract void setAppLimit(@Nullable AppLimit appLimit);

  public abstract void setProgress(@Nullable Float progress);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setLimitEnabled(@Nullable Boolean limitEnabled);

  @NonNull
  public static AppLimitBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component set through
    // DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppLimitBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout params and may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_app_limit_big, root, attachToRoot, component);
  }
}
