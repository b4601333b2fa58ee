/*
 * Holds the application and package name from construction and builds a new view model from them
 * on every create call.
 */
package app.detail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Always returns a WeeklyDetailViewModel for the given package. The requested modelClass is only
 * null-checked, never compared.
 */
public final class WeeklyDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String packageName;

    /**
     * Only non-null is checked. An empty package name is passed through.
     */
    public WeeklyDetailViewModelFactory(Application application, String packageName) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.application = application;
        this.packageName = packageName;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The cast is unchecked, so a mismatched modelClass fails only where the caller uses the
        // result.
        return (T) new WeeklyDetailViewModel(this.application, this.packageName);
    }
}
