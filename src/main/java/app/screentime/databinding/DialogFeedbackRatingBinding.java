/*
 * Base binding for the feedback rating dialog layout, keeping the rate button, the "not now"
 * button and the rating bar as final fields. The constructor also receives the description and
 * title views but stores neither, so they can only be reached through the root view. Inflation
 * never attaches the layout to a parent.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public abstract class DialogFeedbackRatingBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnRate;
    @NonNull
    public final TextView btnRatingPlayNotNow;
    @NonNull
    public final RatingBar ratingBar;

    protected DialogFeedbackRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnRate, TextView btnRatingPlayNotNow, RatingBar ratingBar,
            TextView ratingDesc, TextView ratingTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRate = btnRate;
        this.btnRatingPlayNotNow = btnRatingPlayNotNow;
        this.ratingBar = ratingBar;
    }

    @NonNull
    public static DialogFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component and delegates to the two-argument overload
        // below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFeedbackRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached and the caller
        // must add it to a container itself.
        return inflateInternal(inflater, R.layout.dialog_feedback_rating, null, false, component);
    }
}
