/*
 * Supplies CategoryDetailViewModel instances built with a fixed application and category string,
 * so a ViewModelProvider can create a view model that needs constructor arguments.
 */
package app.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String category;

    public CategoryDetailViewModelFactory(Application application, String category) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(category, "category");
        this.application = application;
        this.category = category;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked and the result is always a CategoryDetailViewModel cast
        // to T, so callers must request that class.
        return (T) new CategoryDetailViewModel(this.application, this.category);
    }
}
