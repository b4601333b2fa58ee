/*
 * Binds an app's icon and name to views by package name, handing both jobs to the injected
 * AppInfoLoader after rejecting null arguments.
 */
package app.lock.choose;

import android.widget.ImageView;
import android.widget.TextView;

import app.info.AppInfoLoader;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoViewBinder {
    private final AppInfoLoader appInfoLoader;

    public AppInfoViewBinder(final AppInfoLoader appInfoLoader) {
        Intrinsics.checkNotNullParameter(appInfoLoader, "appInfoLoader");
        this.appInfoLoader = appInfoLoader;
    }

    public final void loadIcon(ImageView imageView, String packageName) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // Delegates entirely; when the image actually appears depends on AppInfoLoader.
        appInfoLoader.setImageDrawableAsync(imageView, packageName);
    }

    public final void loadName(TextView textView, String packageName) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // Same pattern as loadIcon, filling the text view instead.
        appInfoLoader.setAppNameAsync(textView, packageName);
    }
}
