/*
 * Declares the abstract binding for the daily report screen. It holds the view references found in
 * the layout and the input values, while a subclass implements the setters that store those values
 * and schedule a rebind. The constructor only stores the views it is given. Title, usage minutes
 * and total minutes have getters; the other inputs are read only by the subclass.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.usage2.CategoryResult;

import java.util.List;

/**
 * Usage summary screen with a title, a shown time, a total, a daily diagram and up to three
 * category rows.
 */
public abstract class LayoutDailyReportPlusBinding extends ViewDataBinding {
    @NonNull
    public final View averageLine;
    /**
     * This is the binding of an included layout, not a view, so the diagram's own inputs are set
     * through it.
     */
    @NonNull
    public final DailyCoverBinding dailyDiagram;
    @NonNull
    public final ViewPager2 dailyVP;
    @NonNull
    public final LinearLayout itemsLayout;
    @NonNull
    public final RelativeLayout layoutAverage;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView usageText;
    @NonNull
    public final TextView usageTextFirstName;
    @NonNull
    public final TextView usageTextSecondName;
    @NonNull
    public final TextView usageTextThirdName;
    @NonNull
    public final TextView usageTextView1;
    @NonNull
    public final TextView usageTextView2;
    @NonNull
    public final TextView usageTextView3;
    @NonNull
    public final ViewPager2 weeklyVP;
    /**
     * Stored by setTitle in the subclass and returned by getTitle.
     */
    protected String mTitle;
    /**
     * Minute values are formatted with StatsUtils.formatDuration when bound. usageText shows
     * mUsageMinutes when mLimitReached is true, and mTotalMinutes otherwise.
     */
    protected int mUsageMinutes;
    /**
     * mWeekly decides whether layoutAverage is visible.
     */
    protected boolean mWeekly;
    /**
     * mLimitReached also hides the frame that holds dailyDiagram.
     */
    protected boolean mLimitReached;
    /**
     * Only the first three entries are shown. A null or empty list hides all category rows.
     */
    protected List<CategoryResult> mItems;
    /**
     * Formatted into totalText whenever it changes or the whole binding is invalidated.
     */
    protected int mTotalMinutes;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks. The view arguments
     * are stored exactly as given, with no checks here.
     */
    protected LayoutDailyReportPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View averageLine, DailyCoverBinding dailyDiagram, ViewPager2 dailyVP,
            LinearLayout itemsLayout, RelativeLayout layoutAverage, LinearLayout layoutCategory,
            TextView totalText, TextView usageText, TextView usageTextFirstName,
            TextView usageTextSecondName, TextView usageTextThirdName, TextView usageTextView1,
            TextView usageTextView2, TextView usageTextView3, ViewPager2 weeklyVP) {
        super(_bindingComponent, _root, _localFieldCount);
        this.averageLine = averageLine;
        this.dailyDiagram = dailyDiagram;
        this.dailyVP = dailyVP;
        this.itemsLayout = itemsLayout;
        this.layoutAverage = layoutAverage;
        this.totalText = totalText;
        this.usageText = usageText;
        this.usageTextFirstName = usageTextFirstName;
        this.usageTextSecondName = usageTextSecondName;
        this.usageTextThirdName = usageTextThirdName;
        this.usageTextView1 = usageTextView1;
        this.usageTextView2 = usageTextView2;
        this.usageTextView3 = usageTextView3;
        this.weeklyVP = weeklyVP;
    }

    /**
     * In LayoutDailyReportPlusBindingImpl, each setter stores its value in the matching protected
     * field, sets its dirty bit and requests a rebind.
     */
    public abstract void setTitle(String title);

    public abstract void setUsageMinutes(int usageMinutes);

    public abstract void setWeekly(boolean weekly);

    public abstract void setLimitReached(boolean limitReached);

    public abstract void setItems(List<CategoryResult> items);

    public abstract void setTotalMinutes(int totalMinutes);

    public String getTitle() {
        return mTitle;
    }

    public int getUsageMinutes() {
        return mUsageMinutes;
    }

    public int getTotalMinutes() {
        return mTotalMinutes;
    }
}
