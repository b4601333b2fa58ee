/*
 * Abstract binding for item_daily_diagram. It holds the cover FrameLayout, the
 * UsageDiagramPlusDailyView and three @Bindable values. The setters are abstract, so storing a
 * value and scheduling its redraw happen in a subclass. Both inflate overloads end in
 * inflateInternal with R.layout.item_daily_diagram, and the short one passes DataBindingUtil's
 * default component.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.usage.CategoryUsageData;
import master.app.screentime.R;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView;

/**
 * Binding of item_daily_diagram: one day's 24-hour diagram. The day pager shows one per page; the
 * embedded one lies over the pager and shows the animation between two days while it is not
 * covered.
 */
public abstract class DailyCoverBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout coverLayout;

    @NonNull
    public final UsageDiagramPlusDailyView usageDailyView;

    @Bindable
    protected CategoryUsageData mUsageData;

    /**
     * An embedded cover starts covered, that is hidden, until a day change uncovers it.
     */
    @Bindable
    protected boolean mCovered = true;

    /**
     * Starts false, while mCovered is the only value with a non-default start.
     */
    @Bindable
    protected boolean mEmbedded;

    protected DailyCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout coverLayout, UsageDiagramPlusDailyView usageDailyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverLayout = coverLayout;
        this.usageDailyView = usageDailyView;
    }

    public abstract void setUsageData(@Nullable CategoryUsageData usageData);

    public abstract void setCovered(boolean covered);

    public abstract void setEmbedded(boolean embedded);

    /**
     * Returns the field itself, so it reports true until a subclass assigns mCovered.
     */
    public boolean isCovered() {
        return mCovered;
    }

    /**
     * The default component is whatever DataBindingUtil holds globally and may be null. The
     * four-argument overload accepts it as is.
     */
    @NonNull
    public static DailyCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DailyCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the returned root view is
        // not added to it.
        return ViewDataBinding.<DailyCoverBinding>inflateInternal(inflater, R.layout.item_daily_diagram, root, attachToRoot, component);
    }
}
