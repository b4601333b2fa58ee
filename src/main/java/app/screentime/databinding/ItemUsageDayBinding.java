/*
 * Binds one day's usage row: header and content LinearLayouts with title and duration labels. It
 * also carries four bindable variables (an AppUsageData item, a minute count, an expanded flag and
 * a nullable enabled flag), each set through an abstract setter that a subclass implements.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.usage.AppUsageData;

public abstract class ItemUsageDayBinding extends ViewDataBinding {

    protected AppUsageData mUsageItem;

    /**
     * mMinutes and mExpanded are primitives, so they start at 0 and false and can never be null.
     * mEnabled differs: its Boolean setter accepts null.
     */
    protected int mMinutes;

    protected boolean mExpanded;

    protected Boolean mEnabled;

    @androidx.annotation.NonNull
    public final LinearLayout contentRow;

    @androidx.annotation.NonNull
    public final TextView durationLabel;

    @androidx.annotation.NonNull
    public final LinearLayout headerRow;

    @androidx.annotation.NonNull
    public final TextView titleLabel;

    protected ItemUsageDayBinding(@androidx.annotation.Nullable Object bindingComponent,
            @androidx.annotation.NonNull View root, int localFieldCount,
            LinearLayout headerRow, LinearLayout contentRow, TextView durationLabel,
            TextView titleLabel) {
        super(bindingComponent, root, localFieldCount);
        this.headerRow = headerRow;
        this.contentRow = contentRow;
        this.durationLabel = durationLabel;
        this.titleLabel = titleLabel;
    }

    public abstract void setUsageItem(@androidx.annotation.Nullable AppUsageData usageItem);

    public abstract void setMinutes(int minutes);

    public abstract void setExpanded(boolean expanded);

    public abstract void setEnabled(@androidx.annotation.Nullable Boolean enabled);
}
