package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lock.AppLimitViewModel;

/**
 * Holds ten cards, a container and a separator, with one AppLimitViewModel variable.
 */
public abstract class MainCardsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardFive;

  @NonNull
  public final CardView cardSix;

  @NonNull
  public final CardView cardSeven;

  @NonNull
  public final CardView cardEight;

  @NonNull
  public final CardView cardNine;

  @NonNull
  public final CardView cardTen;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View separator;

  @Bindable
  protected AppLimitViewModel viewModel;

  /**
   * All twelve views are stored as public fields, in the same order as the parameters.
   */
  protected MainCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardOne, CardView cardTwo, CardView cardThree, CardView cardFour,
      CardView cardFive, CardView cardSix, CardView cardSeven, CardView cardEight,
      CardView cardNine, CardView cardTen, FrameLayout container, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.cardEight = cardEight;
    this.cardNine = cardNine;
    this.cardTen = cardTen;
    this.container = container;
    this.separator = separator;
  }

  /**
   * Abstract; a null view model is accepted.
   */
  public abstract void setViewModel(@Nullable AppLimitViewModel viewModel);
}
