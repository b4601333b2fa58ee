/*
 * Base binding for the number keyboard layout. A subclass's constructor hands in the found views
 * and they are stored once in final fields. Key presses reach the view model through the
 * subclass's implementation of setViewModel and its click routing. Only viewModel can change after
 * construction.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lock.NumberKeyboardListener;

/**
 * Holds the ten digit keys, the delete key and the empty cell beside 0, with one NumberKeyboardListener variable.
 */
public abstract class LayoutNumberKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final CardView key0;

  @NonNull
  public final CardView key1;

  @NonNull
  public final CardView key2;

  @NonNull
  public final CardView key3;

  @NonNull
  public final CardView key4;

  @NonNull
  public final CardView key5;

  @NonNull
  public final CardView key6;

  @NonNull
  public final CardView key7;

  @NonNull
  public final CardView key8;

  @NonNull
  public final CardView key9;

  @NonNull
  public final FrameLayout keyDelete;

  /**
   * Typed as a plain View rather than a CardView, and the implementation shown attaches no click
   * listener to it, so tapping it does nothing.
   */
  @NonNull
  public final View numberNull;

  /**
   * Protected and mutable so the subclass can read it when a key is pressed; it stays null until
   * setViewModel is called.
   */
  @Bindable
  protected NumberKeyboardListener viewModel;

  /**
   * All twelve views are stored as public fields, in the same order as the parameters.
   */
  protected LayoutNumberKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView key0, CardView key1, CardView key2, CardView key3,
      CardView key4, CardView key5, CardView key6, CardView key7,
      CardView key8, CardView key9, FrameLayout keyDelete, View numberNull) {
    // The superclass is set up first, then each view is assigned; the fields are final, so these
    // are their only values.
    super(_bindingComponent, _root, _localFieldCount);
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyDelete = keyDelete;
    this.numberNull = numberNull;
  }

  /**
   * Abstract; a null view model is accepted.
   */
  public abstract void setViewModel(@Nullable NumberKeyboardListener viewModel);
}
