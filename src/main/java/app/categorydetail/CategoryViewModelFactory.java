package app.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import i6.h_2;

/**
 * Each instance always builds a CategoryDailyDetailViewModel for the category it was given.
 */
public final class CategoryViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String category;

    public CategoryViewModelFactory(Application application, String category) {
        h_2.e(application, "application");
        h_2.e(category, "category");
        super(application);
        this.application = application;
        this.category = category;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        h_2.e(modelClass, "modelClass");
        // The requested modelClass is ignored. A different type only fails at the caller's
        // assignment.
        return (T) new CategoryDailyDetailViewModel(this.application, this.category);
    }
}
