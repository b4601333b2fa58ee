/*
 * Declares a binding type with no bindable variables; its constructor takes a text view and a
 * linear layout and passes only the component, root and field count to ViewDataBinding.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AppLimitsBinding extends ViewDataBinding {

  protected AppLimitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddLimit, LinearLayout layoutAppLimits) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
