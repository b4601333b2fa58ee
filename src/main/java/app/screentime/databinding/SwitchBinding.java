/*
 * Declares a binding with no bindable variables whose only exposed view is a Switch, held in a
 * public final field for callers to use directly.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchBinding extends ViewDataBinding {
  @NonNull
  public final Switch switchView;

  protected SwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
  }
}
