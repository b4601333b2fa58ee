/*
 * Keeps only the application and package name. Every create call returns a new view model built
 * from them.
 */
package app.detail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Always builds a TodayDetailViewModel for the given package, whatever modelClass is asked for.
 * Unlike the daily factory, there is no day index.
 */
public final class TodayDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String packageName;

    /**
     * packageName is passed on unchanged. No check beyond non-null is made.
     */
    public TodayDetailViewModelFactory(Application application, String packageName) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.application = application;
        this.packageName = packageName;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null class throws NullPointerException before the view model is constructed.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new TodayDetailViewModel(this.application, this.packageName);
    }
}
