package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import viewmodel.AppLimitViewModel;

/**
 * Holds ten cards, a container and a separator, with one AppLimitViewModel variable.
 */
public abstract class MainCardsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLockedFlow;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardBaseDuration;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardManageFlows;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardRestriction;

  @NonNull
  public final CardView cardLimit;

  @NonNull
  public final CardView cardDevice;

  @NonNull
  public final CardView cardManageDevices;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View separator;

  @Bindable
  protected AppLimitViewModel mViewModel;

  /**
   * All twelve views are stored as public fields, in the same order as the parameters.
   */
  protected MainCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardLockedFlow, CardView cardOne, CardView cardBaseDuration, CardView cardTwo,
      CardView cardManageFlows, CardView cardThree, CardView cardRestriction, CardView cardLimit,
      CardView cardDevice, CardView cardManageDevices, FrameLayout container, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLockedFlow = cardLockedFlow;
    this.cardOne = cardOne;
    this.cardBaseDuration = cardBaseDuration;
    this.cardTwo = cardTwo;
    this.cardManageFlows = cardManageFlows;
    this.cardThree = cardThree;
    this.cardRestriction = cardRestriction;
    this.cardLimit = cardLimit;
    this.cardDevice = cardDevice;
    this.cardManageDevices = cardManageDevices;
    this.container = container;
    this.separator = separator;
  }

  /**
   * Abstract; a null view model is accepted.
   */
  public abstract void setViewModel(@Nullable AppLimitViewModel viewModel);
}
