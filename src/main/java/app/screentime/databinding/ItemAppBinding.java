/*
 * Base binding for one app row, exposing the check mark view, the icon and the name text. It also
 * holds four variables: the checked state, the icon path, the app name and a click listener. The
 * setters are abstract, and the protected fields hold the values that the subclass binds.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.widget.CheckedImageView;

public abstract class ItemAppBinding extends ViewDataBinding {
    @NonNull
    public final CheckedImageView checkedIcon;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appNameView;
    /**
     * Backing values for the four variables; they start as false and null.
     */
    protected boolean mChecked;
    protected String mIconPath;
    protected String mAppName;
    protected View.OnClickListener mListener;

    protected ItemAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckedImageView checkedIcon, ImageView appIcon, TextView appNameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedIcon = checkedIcon;
        this.appIcon = appIcon;
        this.appNameView = appNameView;
    }

    @NonNull
    @Deprecated
    public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The only inflate entry point here, taking an explicit binding component.
        return inflateInternal(inflater, R.layout.item_app, root, attachToRoot, component);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setIconPath(String iconPath);

    public abstract void setAppName(String appName);

    public abstract void setOnItemClickListener(View.OnClickListener listener);
}
