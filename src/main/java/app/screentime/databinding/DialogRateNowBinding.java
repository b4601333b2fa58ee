/*
 * Abstract binding for the rate-now dialog layout that exposes its two button TextViews, with
 * static factories that inflate that layout through inflateInternal without a parent view.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public abstract class DialogRateNowBinding extends ViewDataBinding {

	public final TextView btnRate;
	public final TextView btnRatingPlayNotNow;

	protected DialogRateNowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnRate, TextView btnRatingPlayNotNow, TextView ratingDesc, TextView ratingTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnRate = btnRate;
		this.btnRatingPlayNotNow = btnRatingPlayNotNow;
	}

	/**
	 * Uses the process-wide default binding component, so callers need not supply one.
	 */
	public static DialogRateNowBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DialogRateNowBinding inflate(LayoutInflater inflater, Object component) {
		// With a null parent and attachToRoot false, the caller must add the returned root view to
		// a window or container itself.
		return inflateInternal(inflater, R.layout.dialog_rate_now, null, false, component);
	}
}
