package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.passcode.PasscodeVerifyFragment;
import master.app.screentime.modules.passcode.PasscodeView;

/**
 * Base binding for the passcode verify layout. It holds six views and three bindable properties
 * whose setters the generated subclass implements.
 */
public abstract class PasscodeVerifyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView mBackButton;

  @NonNull
  public final TextView mAttemptsView;

  @NonNull
  public final LayoutNumberKeyboardBinding mKeyboard;

  @NonNull
  public final PasscodeView mPasscodeView;

  @NonNull
  public final TextView mVerifyTitle;

  @NonNull
  public final TextView mInfoView;

  /**
   * Written by the subclass setters and read by its executeBindings() on the next pass.
   */
  protected String mTitle;

  /**
   * No range is checked here. In the subclass, 0 makes the attempts view INVISIBLE and any other
   * value shows the failure message.
   */
  protected int mFailedAttempts;

  protected PasscodeVerifyFragment mFragment;

  protected PasscodeVerifyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backButton, TextView attemptsView, LinearLayout layoutInfo,
      LayoutNumberKeyboardBinding keyboard, RelativeLayout layoutTitle, PasscodeView passcode,
      TextView verifyTitle, TextView infoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBackButton = backButton;
    this.mAttemptsView = attemptsView;
    this.mKeyboard = keyboard;
    this.mPasscodeView = passcode;
    this.mVerifyTitle = verifyTitle;
    this.mInfoView = infoView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setFailedAttempts(int failedAttempts);

  public abstract void setFragment(@Nullable PasscodeVerifyFragment fragment);

  /**
   * Convenience form that passes DataBindingUtil.getDefaultComponent() as the component.
   */
  @NonNull
  public static PasscodeVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PasscodeVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the type asked for. Its cast holds only while
    // fragment_verify_passcode is bound to this class.
    return inflateInternal(inflater, R.layout.fragment_verify_passcode, root, attachToRoot, component);
  }
}
