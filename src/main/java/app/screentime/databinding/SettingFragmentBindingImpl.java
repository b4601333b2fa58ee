/*
 * Binds the settings screen. Four variables control which rows are visible and what the passcode
 * row says, and six click handlers send taps on rows to methods of SettingFragment. Each setter
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings() takes the bits, computes
 * visibility and text only for the groups whose masks match, and writes them to the views. The
 * full-rebind bit set by invalidateAll(), which the constructor calls, attaches all six listeners
 * and computes every group. Nothing is observed, so only the setters change what is shown.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.settings.SettingFragment;

public class SettingFragmentBindingImpl extends SettingFragmentBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * It is filled in the static block below. sIncludes is null because this layout declares no
     * included layouts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * There is one handler per clickable row, and each carries the id that the switch in onClick
     * tests.
     */
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback6;
    /**
     * Starts with every bit set, but invalidateAll() in the constructor replaces it with 0x10
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView2;
    private final FrameLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final TextView mboundView11;
    private final RelativeLayout mboundView4;
    private final RelativeLayout mboundView5;
    private final RelativeLayout mboundView6;
    private final RelativeLayout mboundView7;
    private final ConstraintLayout mboundView8;
    private final FrameLayout mboundView9;

    static {
        // Indices 13 to 20 are the views found by id. The size 21 passed to mapBindings must stay
        // above the highest index.
        sViewsWithIds.put(R.id.scroll, 13);
        sViewsWithIds.put(R.id.switch_mode_text, 14);
        sViewsWithIds.put(R.id.switchAppLimit, 15);
        sViewsWithIds.put(R.id.label_dark_theme, 16);
        sViewsWithIds.put(R.id.switchDarkTheme, 17);
        sViewsWithIds.put(R.id.switchNotificationStyle, 18);
        sViewsWithIds.put(R.id.switchHeadsUpEnable, 19);
        sViewsWithIds.put(R.id.textAppName, 20);
    }

    public SettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 3, 10 and 12 feed the public passcodeRow, passcodeText and switchModeRow. The other
     * slots from 0 to 12 become the private mboundView fields, and slots 13 to 20 go only to the
     * superclass.
     */
    private SettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange() always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (RelativeLayout) bindings[12]
                , (TextView) bindings[16]
                , (ConstraintLayout) bindings[3]
                , (ScrollView) bindings[13]
                , (Switch) bindings[15]
                , (Switch) bindings[17]
                , (Switch) bindings[19]
                , (TextView) bindings[14]
                , (Switch) bindings[18]
                , (TextView) bindings[20]
        );
        this.passcodeText.setTag(null);
        this.switchModeRow.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.passcodeRow.setTag(null);
        setRootTag(root);
        // The order in which the handlers are created does not matter. What links each view to its
        // action is the handler attached to it in executeBindings() and the matching case in
        // onClick.
        this.callback3 = new ClickHandler(this, 3);
        this.callback1 = new ClickHandler(this, 1);
        this.callback6 = new ClickHandler(this, 6);
        this.callback4 = new ClickHandler(this, 4);
        this.callback2 = new ClickHandler(this, 2);
        this.callback5 = new ClickHandler(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x10 is in every mask tested in executeBindings(), so this single bit forces a full
                // rebind. Bits 0x1 to 0x8 belong to the four setters.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including 0x1 from setFragment, so pending work is reported
            // until the next pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false. The three primitive variables are cast to a wrapper and
        // unboxed, so passing null for any of them throws NullPointerException, and a wrong type
        // throws ClassCastException.
        if (BR.darkThemeEnabled == variableId) {
            setDarkThemeEnabled((Boolean) variable);
        } else if (BR.fragment == variableId) {
            setFragment((SettingFragment) variable);
        } else if (BR.notificationStyle == variableId) {
            setNotificationStyle((Integer) variable);
        } else if (BR.themeMode == variableId) {
            setThemeMode((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDarkThemeEnabled(boolean darkThemeEnabled) {
        this.darkThemeEnabled = darkThemeEnabled;
        synchronized (this) {
            // Example: setDarkThemeEnabled(true) gives dirtyFlags 0x8, so only the 0x18 tests
            // pass. passcodeText gets the change_st_passcode string and mboundView11 is hidden,
            // while the visibility of mboundView1 and mboundView5 is left as it was.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setFragment(SettingFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x1 appears in no mask in executeBindings(). Clicks read this.fragment when they happen, so a
            // new fragment rebinds no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setNotificationStyle(int notificationStyle) {
        this.notificationStyle = notificationStyle;
        synchronized (this) {
            // A notification style of 1 hides mboundView5 through the 0x12 blocks. Any other
            // value, including 0 before the first call, shows it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
        synchronized (this) {
            // Example: setThemeMode(2) gives dirtyFlags 0x4, which matches 0x14, so mboundView1
            // becomes GONE; a later setThemeMode(0) or setThemeMode(1) makes it VISIBLE again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a setter that runs during this pass
            // marks its bit again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int notificationStyle = this.notificationStyle;
        java.lang.String changeStTextBooleanPasscodeValueViewAndroidStringUseStPasscode = null;
        int themeMode = this.themeMode;
        boolean darkThemeEnabled = this.darkThemeEnabled;
        int notificationViewNotificationStyleVISIBLERESINVISIBLE = 0;
        int appLimitThemeModeVISIBLERESINVISIBLE = 0;
        int changePasscodeTextBooleanPasscodeValueVISIBLEGONE = 0;

        // Group 0x12 runs on a full pass or after setNotificationStyle. Groups 0x14 and 0x18 below
        // do the same for themeMode and darkThemeEnabled, and the fragment bit 0x1 starts none of
        // them.
        if ((dirtyFlags & 0x12L) != 0) {

                boolean notificationStyleEqual1CompNotificationStylejavaLangObjectNotificationStyleInt1 = (notificationStyle) == (1);
                if((dirtyFlags & 0x12L) != 0) {
                    if(notificationStyleEqual1CompNotificationStylejavaLangObjectNotificationStyleInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    if (notificationStyleEqual1CompNotificationStylejavaLangObjectNotificationStyleInt1) {
                        notificationViewNotificationStyleVISIBLERESINVISIBLE = View.GONE;
                    } else {
                        notificationViewNotificationStyleVISIBLERESINVISIBLE = View.VISIBLE;
                    }
        }
        if ((dirtyFlags & 0x14L) != 0) {

                boolean themeModeEqual22 = (themeMode) == (2);
                if((dirtyFlags & 0x14L) != 0) {
                    if(themeModeEqual22) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    if (themeModeEqual22) {
                        appLimitThemeModeVISIBLERESINVISIBLE = View.GONE;
                    } else {
                        appLimitThemeModeVISIBLERESINVISIBLE = View.VISIBLE;
                    }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                if ((dirtyFlags & 0x18L) != 0) {
                    if (darkThemeEnabled) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }

                // The strings come from passcodeText's resources, so they follow that view's
                // context and locale.
                android.content.res.Resources passcodeTextResources = this.passcodeText.getResources();
                if (darkThemeEnabled) {
                    changeStTextBooleanPasscodeValueViewAndroidStringUseStPasscode = passcodeTextResources.getString(R.string.change_st_passcode);
                } else {
                    changeStTextBooleanPasscodeValueViewAndroidStringUseStPasscode = passcodeTextResources.getString(R.string.use_passcode);
                }

                    if (darkThemeEnabled) {
                        changePasscodeTextBooleanPasscodeValueVISIBLEGONE = View.GONE;
                    } else {
                        changePasscodeTextBooleanPasscodeValueVISIBLEGONE = View.VISIBLE;
                    }
        }
        // The text and the visibility of mboundView11 are written under the same mask, so both
        // always reflect the same value of darkThemeEnabled.
        if ((dirtyFlags & 0x18L) != 0) {
                TextViewBindingAdapter.setText(this.passcodeText, changeStTextBooleanPasscodeValueViewAndroidStringUseStPasscode);

            this.mboundView11.setVisibility(changePasscodeTextBooleanPasscodeValueVISIBLEGONE);

        }
        // Listeners are attached only on a full pass and are not cleared afterwards. Each tap
        // reaches this.fragment as it is at click time.
        if ((dirtyFlags & 0x10L) != 0) {
                this.switchModeRow.setOnClickListener(this.callback3);
                this.mboundView1.setOnClickListener(this.callback1);
                this.mboundView2.setOnClickListener(this.callback2);
                this.mboundView8.setOnClickListener(this.callback4);
                this.mboundView9.setOnClickListener(this.callback5);
                this.passcodeRow.setOnClickListener(this.callback6);
          }
        if ((dirtyFlags & 0x14L) != 0) {
            // mboundView1 carries handler 1, so theme mode 2 hides that tappable row, and
            // refreshMainScreen cannot be reached from it.
            this.mboundView1.setVisibility(appLimitThemeModeVISIBLERESINVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView5.setVisibility(notificationViewNotificationStyleVISIBLERESINVISIBLE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads the fragment at click time and does nothing while it is null. Ids 1 to 6
        // match the handlers built in the constructor, and any other id falls through the switch
        // with no action.
        switch(sourceId) {
            case 1: {
                SettingFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        // Case 1 is the row mboundView1, the same row that theme mode 2 hides.
                        fragment.refreshMainScreen();
                }
                break;
            }
            case 2: {
                SettingFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        // Case 2 is the row mboundView2.
                        fragment.navigateToPrivacyPolicy();
                }
                break;
            }
            case 3: {
                SettingFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        // Case 3 is switchModeRow.
                        fragment.onScreenTimeModeClicked();
                }
                break;
            }
            case 4: {
                SettingFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        // Case 4 is mboundView8, and case 5 below is mboundView9.
                        fragment.navigateToAlwaysAllowed();
                }
                break;
            }
            case 5: {
                SettingFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        fragment.onClearScreenTimeClicked();
                }
                break;
            }
            case 6: {
                SettingFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                        // Case 6 is passcodeRow, whose text shows change_st_passcode or
                        // use_passcode depending on the darkThemeEnabled variable.
                        fragment.onPasscodeSettingClicked();
                }
                break;
            }
        }
    }
}
