/*
 * Captures the application, package name and day index at construction. Each create call builds a
 * new view model from them, passing packageName before dayIndex, the reverse of the fields'
 * declaration order.
 */
package app.detail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ignores the requested modelClass and always builds a DailyDetailViewModel for one package and
 * day index. The unchecked cast means a mismatched request only fails where the caller uses the
 * result.
 */
public final class DailyDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final int dayIndex;
    private final String packageName;

    /**
     * packageName must be non-null. dayIndex is not range-checked.
     */
    public DailyDetailViewModelFactory(Application application, String packageName, int dayIndex) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.application = application;
        this.packageName = packageName;
        this.dayIndex = dayIndex;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Throws NullPointerException for a null class before anything is built.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new DailyDetailViewModel(this.application, this.packageName, this.dayIndex);
    }
}
