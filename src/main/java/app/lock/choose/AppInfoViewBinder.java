package app.lock.choose;

import android.widget.ImageView;
import android.widget.TextView;

import app.info.AppInfoLoader;

import i6.h_2;

/**
 * Forwards a view and package name to the matching AppInfoLoader call. Beyond the loader, the
 * binder keeps no state between calls.
 */
public final class AppInfoViewBinder {
    private final AppInfoLoader appInfoLoader;

    public AppInfoViewBinder(final AppInfoLoader appInfoLoader) {
        h_2.e(appInfoLoader, "appInfoLoader");
        this.appInfoLoader = appInfoLoader;
    }

    public final void loadIcon(ImageView imageView, String packageName) {
        h_2.e(imageView, "imageView");
        h_2.e(packageName, "packageName");
        appInfoLoader.setImageDrawableAsync(imageView, packageName);
    }

    public final void loadName(TextView textView, String packageName) {
        h_2.e(textView, "textView");
        h_2.e(packageName, "packageName");
        appInfoLoader.setAppNameAsync(textView, packageName);
    }
}
