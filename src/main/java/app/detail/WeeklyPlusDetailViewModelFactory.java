/*
 * Captures the application, package name and week offset once. Each create call constructs a fresh
 * view model from those three values.
 */
package app.detail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Always builds a WeeklyPlusDetailViewModel for the package. weekOffset is passed through
 * unchanged, and modelClass is only null-checked.
 */
public final class WeeklyPlusDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String packageName;
    /**
     * Any int is accepted, including 0 and negatives. No range check is made here.
     */
    private final int weekOffset;

    public WeeklyPlusDetailViewModelFactory(Application application, String packageName, int weekOffset) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.application = application;
        this.packageName = packageName;
        this.weekOffset = weekOffset;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The unchecked cast means a mismatched modelClass fails only where the caller uses the
        // result.
        return (T) new WeeklyPlusDetailViewModel(this.application, this.packageName, this.weekOffset);
    }
}
