/*
 * Abstract binding for a row layout with an icon, name text, progress view and duration text; it
 * exposes the divider view as a field and passes the component, root and observable-slot count to
 * ViewDataBinding.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.screentime.widget.ProgressView;

public abstract class AppItemBinding extends ViewDataBinding {
  public final View dividerLine;

  protected AppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, ImageView icon, TextView nameText, ProgressView progressView,
      TextView textDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
  }
}
