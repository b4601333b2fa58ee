package app.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import i6.h_2;

/**
 * Every instance builds the same view model, a CategoryDailyDetailPlusViewModel for one category
 * and date.
 */
public final class CategoryDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String category;
    private final int dateInNumber;

    public CategoryDetailViewModelFactory(Application application, String category, int dateInNumber) {
        h_2.e(application, "application");
        h_2.e(category, "category");
        super(application);
        this.application = application;
        this.category = category;
        this.dateInNumber = dateInNumber;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        h_2.e(modelClass, "modelClass");
        // modelClass is not consulted, and the cast is unchecked. Asking for another class fails
        // only where the caller uses the result.
        return (T) new CategoryDailyDetailPlusViewModel(this.application, this.category, this.dateInNumber);
    }
}
