package app.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import i6.h_2;

/**
 * Despite the name, every instance builds a CategoryWeeklyDetailPlusViewModel for one category and
 * date.
 */
public final class CategoryDetailPlusViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String category;
    private final int dateInNumber;

    public CategoryDetailPlusViewModelFactory(Application application, String category, int dateInNumber) {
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
        // modelClass is not checked, and the generic cast is unchecked. A mismatched request fails
        // later, where the caller uses the result.
        return (T) new CategoryWeeklyDetailPlusViewModel(this.application, this.category, this.dateInNumber);
    }
}
