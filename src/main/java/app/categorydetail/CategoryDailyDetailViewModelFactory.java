/*
 * Keeps the application and category from construction and feeds them to a new view model on every
 * create call. No other state is held.
 */
package app.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance always builds a CategoryDailyDetailViewModel for the category it was given.
 */
public final class CategoryDailyDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    /**
     * Passed on unchanged. An empty string is not rejected.
     */
    private final String category;

    /**
     * Both arguments must be non-null. The checks run after the superclass constructor.
     */
    public CategoryDailyDetailViewModelFactory(Application application, String category) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(category, "category");
        this.application = application;
        this.category = category;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null modelClass throws NullPointerException before construction.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The requested modelClass is ignored. A different type only fails at the caller's
        // assignment.
        return (T) new CategoryDailyDetailViewModel(this.application, this.category);
    }
}
