/*
 * Declares the header views and the four variables of the app detail screen. The constructor
 * stores six views in public fields, and AppDetailHeaderBindingImpl implements the setters and
 * decides which view each variable drives. No getters exist here, so only the implementing class
 * reads the protected fields.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.appdetail.AppDetailFragment;
import app.usage2.AppInfoResult;

public abstract class AppDetailHeaderBinding extends ViewDataBinding {

    protected AppInfoResult appInfo;
    protected AppDetailFragment fragment;
    protected Drawable icon;
    protected CharSequence label;
    public final ImageView iconView;
    public final TextView labelView;
    public final TextView categoryView;
    public final TextView ageRatingView;
    public final RelativeLayout rootRow;
    public final TextView developerView;

    /**
     * Parameter names differ from the field names: appIcon goes to iconView, appName to labelView
     * and row to rootRow.
     */
    protected AppDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView appIcon, TextView appName, TextView categoryView,
        TextView ageRatingView, TextView developerView,
        RelativeLayout row) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = appIcon;
        this.labelView = appName;
        this.categoryView = categoryView;
        this.ageRatingView = ageRatingView;
        this.developerView = developerView;
        this.rootRow = row;
    }

    public abstract void setAppInfo(AppInfoResult appInfo);
    public abstract void setFragment(AppDetailFragment fragment);
    public abstract void setIcon(Drawable icon);
    public abstract void setLabel(CharSequence label);

}
