/*
 * Declares the binding for the dialog_loading layout, exposing its title and content text views;
 * it has no bindable variables. Inflation passes a null parent and attachToRoot false, so the
 * result is never attached and the caller must add its root view.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.widget.ScreenTimeProgressBar;

public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScreenTimeProgressBar progressView, TextView contentView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.titleView = titleView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
  }
}
