/*
 * Abstract AndroidViewModel base that exposes this view model's coroutine scope, taken once at
 * construction from ViewModelKt, through getViewModelScope.
 */
package app;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseAndroidViewModel extends AndroidViewModel {
	public BaseAndroidViewModel(Application application) {
		super(application);
	}

	public final CoroutineScope getViewModelScope() {
		return scope;
	}

	private final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
}
