/*
 * Abstract ViewModel base exposing the coroutine scope tied to this view model, fetched once at
 * construction.
 */
package app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseViewModel extends ViewModel {
    public final CoroutineScope getViewModelScope() {
        return scope;
    }

    private final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
}
