/*
 * Declares a binding that exposes a setup container, title and value text views, and an included
 * number-picker binding, with setters for title and subtitle left to a subclass.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Item binding with two String variables, title and subtitle, and an included
 * DialogNumberPickerBinding as timeSetup.
 */
public abstract class ReportItemBinding extends ViewDataBinding {
  public final RelativeLayout timeSetupLayout;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * Nested binding for the included number-picker layout, with its own dirty flags and rebind
   * cycle.
   */
  public final DialogNumberPickerBinding timeSetup;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  protected ReportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnShowSetup, RelativeLayout timeSetupLayout, TextView titleText,
      TextView valueText, DialogNumberPickerBinding timeSetup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeSetupLayout = timeSetupLayout;
    this.titleText = titleText;
    this.valueText = valueText;
    this.timeSetup = timeSetup;
  }

  /**
   * Abstract, so the subclass decides how the value is stored and rebound; null is accepted per
   * the annotation.
   */
  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}
