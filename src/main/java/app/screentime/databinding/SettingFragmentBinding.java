/*
 * Declares the settings screen's views and its four variables for SettingFragmentBindingImpl,
 * which implements the setters and decides how each variable changes the views. The constructor
 * stores eight views in public fields. The getters return the last value a setter stored, which is
 * false, null or 0 before any call. inflate builds the binding from R.layout.fragment_settings
 * with the default binding component unless a component is given.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.settings.SettingFragment;

public abstract class SettingFragmentBinding extends ViewDataBinding {

    protected boolean darkThemeEnabled;
    protected SettingFragment fragment;
    /**
     * The implementation compares notificationStyle with 1 and themeMode with 2 to decide whether
     * to hide rows.
     */
    protected int notificationStyle;
    protected int themeMode;
    public final Switch appLimitSwitch;
    public final RelativeLayout switchModeRow;
    public final ConstraintLayout passcodeRow;
    public final TextView switchModeText;
    public final Switch headsUpSwitch;
    public final TextView passcodeText;
    public final Switch darkThemeSwitch;
    public final Switch notificationSwitch;

    /**
     * Parameters follow the order in which the implementation's constructor passes them, and
     * several are renamed here; for example, switchAppLimit becomes appLimitSwitch and
     * switchHeadsUpEnable becomes headsUpSwitch.
     */
    protected SettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView passcodeText, RelativeLayout switchModeRow,
        TextView labelDarkTheme, ConstraintLayout passcodeRow,
        ScrollView scroll, Switch switchAppLimit,
        Switch switchDarkTheme, Switch switchHeadsUpEnable,
        TextView switchModeText, Switch switchNotificationStyle,
        TextView textAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appLimitSwitch = switchAppLimit;
        this.switchModeRow = switchModeRow;
        this.passcodeRow = passcodeRow;
        this.switchModeText = switchModeText;
        this.headsUpSwitch = switchHeadsUpEnable;
        this.passcodeText = passcodeText;
        this.darkThemeSwitch = switchDarkTheme;
        this.notificationSwitch = switchNotificationStyle;
    }

    public abstract void setDarkThemeEnabled(boolean darkThemeEnabled);
    public abstract void setFragment(SettingFragment fragment);
    public abstract void setNotificationStyle(int notificationStyle);
    public abstract void setThemeMode(int themeMode);

    public boolean getDarkThemeEnabled() {
        return darkThemeEnabled;
    }

    public SettingFragment getFragment() {
        return fragment;
    }

    public int getNotificationStyle() {
        return notificationStyle;
    }

    public int getThemeMode() {
        return themeMode;
    }

    /**
     * Both overloads end in inflateInternal with the same layout id, and the four-argument form is
     * marked deprecated.
     */
    public static SettingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _component) {
        return inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, _component);
    }

}
