/*
 * Abstract binding for the plus screen page, inflated from fragment_plus_base. It exposes the
 * container frame and the premium text view, and it holds the page's bindable values. Subclasses
 * implement the setters that store those values and update the views. The static inflate methods
 * are the entry points that create the binding.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import plus.PlusBaseFragment;

/**
 * Binding for one page of the plus screen. The page's own layout is added to container.
 */
public abstract class PlusBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView premiumText;

  /**
   * The string values are protected so subclass setters can store them; they stay null until set.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mDescription;

  /**
   * The int values start at 0 and freeTrialUsed starts at false until their setters are called.
   */
  @Bindable
  protected int mType;

  @Bindable
  protected int mVipLevel;

  @Bindable
  protected PlusBaseFragment mFragment;

  @Bindable
  protected boolean mFreeTrialUsed;

  protected PlusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView premiumText) {
    // The two views come from the subclass's view lookup and are fixed for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.premiumText = premiumText;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setDescription(@Nullable String description);

  public abstract void setType(int type);

  public abstract void setVipLevel(int vipLevel);

  public abstract void setFragment(@Nullable PlusBaseFragment fragment);

  public abstract void setFreeTrialUsed(boolean freeTrialUsed);

  @NonNull
  public static PlusBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlusBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments are passed straight through to the inflation of
    // fragment_plus_base, and the result is cast to this type.
    return ViewDataBinding.<PlusBaseBinding>inflateInternal(inflater, R.layout.fragment_plus_base, root, attachToRoot, component);
  }
}
