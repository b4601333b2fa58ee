/*
 * Stores the application, category and dateInNumber once and hands all three to a fresh view model
 * on each create call. The factory itself holds no other state.
 */
package app.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every instance builds a CategoryWeeklyDetailPlusViewModel for one category and
 * date.
 */
public final class CategoryWeeklyDetailPlusViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final String category;
    /**
     * Stored as given. Any int is accepted, including negatives and 0.
     */
    private final int dateInNumber;

    public CategoryWeeklyDetailPlusViewModelFactory(Application application, String category, int dateInNumber) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(category, "category");
        this.application = application;
        this.category = category;
        this.dateInNumber = dateInNumber;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A null class fails here with NullPointerException, before any view model is built.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is not checked, and the generic cast is unchecked. A mismatched request fails
        // later, where the caller uses the result.
        return (T) new CategoryWeeklyDetailPlusViewModel(this.application, this.category, this.dateInNumber);
    }
}
