/*
 * Static binding helpers that fill detail-screen views from usage and limit data. bindLimits
 * inflates one row per limit and wires its click to onLimitClick, which picks the directions class
 * matching the host fragment's concrete type and navigates, behind a passcode prompt when the
 * fragment supports one. The usage binders share one rule: at most one of app or category data may
 * be given. The label binders turn a slot index into a weekday, date or hour-range text depending
 * on week mode.
 */
package app.detail;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailFragment;
import master.app.screentime.modules.appdetail.AppDetailPlusFragment;
import master.app.screentime.modules.categorydetail.CategoryDetailFragment;
import master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment;
import master.app.screentime.modules.lock.LimitData;
import master.app.screentime.modules.screentime.widget.HourLabelView;
import master.app.screentime.modules.screentime.widget.HourRulerView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView;
import master.app.screentime.modules.screentime.widget.UsageDiagramView;

import app.PasscodeProtectedFragment;
import app.AppContext;
import app.info.Logger;
import app.info.TimeUtilsKt;
import app.categorydetail.CategoryDetailFragmentDirections;
import app.categorydetail.CategoryDetailPlusFragmentDirections;
import app.usage.AppUsageData;
import app.usage.CategoryUsageData;
import app.usage2.AppLimit;

public final class ViewBindingsKt {
    private ViewBindingsKt() {
    }

    /**
     * Rebuilds the list from scratch on every call; a null list leaves it empty, as does an empty
     * list.
     */
    public static final void bindLimits(LinearLayout linear, List<AppLimit> items, final Fragment fragment) {
        Intrinsics.checkNotNullParameter(linear, "linear");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        linear.removeAllViews();
        if (items == null) {
            return;
        }
        for (final AppLimit appLimit : items) {
            // Inflated with attachToRoot false so the row gets the container's layout params
            // without being added yet; addView below attaches it once the click listener is set.
            View view = LayoutInflater.from(linear.getContext()).inflate(R.layout.item_app_limit, linear, false);
            TextView textLimitInfo = view.findViewById(R.id.textLimitInfo);
            TextView textDuration = view.findViewById(R.id.textDuration);
            textLimitInfo.setText(appLimit.getTitle());
            textDuration.setText(TimeUtilsKt.formatSeconds(appLimit.getOverrideTime()));
            // The listener captures this loop's appLimit, so each row opens its own limit.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    ViewBindingsKt.onLimitClick(fragment, appLimit, clickedView);
                }
            });
            linear.addView(view);
        }
    }

    /**
     * Builds a LimitData with the limit plus the screen's package name or category id, then
     * navigates to limit setup. Fragments are matched by concrete type in a fixed order; any other
     * fragment throws IllegalArgumentException. A null package name or category id fails the
     * checkNotNull call before navigation.
     */
    private static final void onLimitClick(final Fragment fragment, final AppLimit limit, final View view) {
        NavDirections action;
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        Intrinsics.checkNotNullParameter(limit, "$limit");
        if (fragment instanceof AppDetailFragment) {
            AppDailyDetailDirections.Companion directions = AppDailyDetailDirections.companion;
            String packageName = ((AppDetailFragment) fragment).getPackageName();
            Intrinsics.checkNotNull(packageName);
            // The LimitData carries the tapped limit and the package name; the other three fields
            // are null, null and false in all four branches.
            action = directions.toSetupLimit(new LimitData(null, null, limit, packageName, false));
        } else if (fragment instanceof CategoryDetailFragment) {
            CategoryDetailFragmentDirections.Companion directions = CategoryDetailFragmentDirections.Companion;
            String categoryId = ((CategoryDetailFragment) fragment).getCategoryId();
            Intrinsics.checkNotNull(categoryId);
            action = directions.actionToSetupLimit(new LimitData(null, null, limit, categoryId, false));
        } else if (fragment instanceof AppDetailPlusFragment) {
            AppDetailPlusDirections.Companion directions = AppDetailPlusDirections.companion;
            String packageName = ((AppDetailPlusFragment) fragment).getPackageName();
            Intrinsics.checkNotNull(packageName);
            action = directions.toSetupLimit(new LimitData(null, null, limit, packageName, false));
        } else {
            if (!(fragment instanceof CategoryDetailPlusFragment)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("unsupported fragment ", fragment.getClass()));
            }
            CategoryDetailPlusFragmentDirections.Companion directions = CategoryDetailPlusFragmentDirections.Companion;
            String categoryId = ((CategoryDetailPlusFragment) fragment).getCategoryId();
            Intrinsics.checkNotNull(categoryId);
            action = directions.actionToSetupLimit(new LimitData(null, null, limit, categoryId, false));
        }
        // Copied to a final local so the passcode callback can capture it.
        final NavDirections navDirections = action;
        // Passcode-protected fragments navigate only from the unlock callback; others navigate at
        // once.
        if (fragment instanceof PasscodeProtectedFragment) {
            ((PasscodeProtectedFragment) fragment).requestPasscodeUnlock(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    NavHostFragment.findNavController(fragment).navigate(navDirections);
                    return Unit.INSTANCE;
                }
            });
        } else {
            NavHostFragment.findNavController(fragment).navigate(navDirections);
        }
    }

    /**
     * A null icon clears the image.
     */
    public static final void bindIcon(ImageView imageView, Drawable icon) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        imageView.setImageDrawable(icon);
    }

    /**
     * Centers the marker over slot index and keeps it inside [0, minWidth - width]. Example:
     * minWidth 720, day mode gives 24 slots of 30 px. With index 5 and width 60, x = 5*30 + 15 -
     * 30 = 135.
     */
    public static final void positionLimitMarker(RelativeLayout relative, int minWidth, int index, boolean weekMode) {
        Intrinsics.checkNotNullParameter(relative, "relative");
        Logger.logTagged("limit_time", minWidth + " " + weekMode + " " + relative.getWidth());
        // Week mode splits the width into 7 day slots, day mode into 24 hour slots.
        int count = weekMode ? 7 : 24;
        // Integer division drops the remainder: minWidth 700 in day mode gives 29 px slots, so the
        // last slot ends at 696.
        int slotWidth = minWidth / count;
        // requestLayout only schedules a pass, so getWidth below still returns the width from the
        // last completed layout.
        relative.requestLayout();
        int width = relative.getWidth();
        float slot = index;
        // width / 2 is integer division, so an odd width of 61 subtracts 30, not 30.5.
        float x = ((slot * slotWidth) + (slotWidth / 2.0f)) - (width / 2);
        // Clamped to the left edge; with index 0, slot 30 and width 60, x = 0 + 15 - 30 = -15
        // becomes 0.
        if (x < 0.0f) {
            relative.setX(0.0f);
        } else if (x > minWidth - width) {
            relative.setX(minWidth - width);
        } else {
            relative.setX(x);
        }
    }

    /**
     * Logs which data sets arrived, then forwards whichever one is non-null to the view.
     */
    public static final void bindDailyUsage(UsageDiagramPlusDailyView usageView, AppUsageData appUsageData, CategoryUsageData categoryUsageData) {
        Intrinsics.checkNotNullParameter(usageView, "usageView");
        Logger.logTagged("screen_time_tag", (appUsageData != null) + " " + (categoryUsageData != null));
        if (appUsageData != null && categoryUsageData != null) {
            throw new IllegalStateException("only one usage data supported.");
        }
        if (appUsageData != null) {
            usageView.setAppUsageData(appUsageData);
        }
        if (categoryUsageData != null) {
            usageView.setCategoryUsageData(categoryUsageData);
        }
    }

    /**
     * Weekly counterpart of bindDailyUsage with the same one-data-set rule.
     */
    public static final void bindWeeklyUsage(UsageDiagramPlusWeeklyView usageView, AppUsageData appUsageData, CategoryUsageData categoryUsageData) {
        Intrinsics.checkNotNullParameter(usageView, "usageView");
        Logger.logTagged("screen_time_tag", (appUsageData != null) + " " + (categoryUsageData != null));
        if (appUsageData != null && categoryUsageData != null) {
            throw new IllegalStateException("only one usage data supported.");
        }
        if (appUsageData != null) {
            usageView.setAppUsageData(appUsageData);
        }
        if (categoryUsageData != null) {
            usageView.setCategoryUsageData(categoryUsageData);
        }
    }

    /**
     * Unlike the diagram binders, nothing is logged here.
     */
    public static final void bindHourRuler(HourRulerView rulerView, AppUsageData appUsageData, CategoryUsageData categoryUsageData) {
        Intrinsics.checkNotNullParameter(rulerView, "rulerView");
        // Same rule as the diagrams: both data sets throw, and neither changes nothing.
        if (appUsageData != null && categoryUsageData != null) {
            throw new IllegalStateException("only one usage data supported.");
        }
        if (appUsageData != null) {
            rulerView.setAppUsageData(appUsageData);
        }
        if (categoryUsageData != null) {
            rulerView.setCategoryUsageData(categoryUsageData);
        }
    }

    public static final void bindUsageDiagram(UsageDiagramView usageView, AppUsageData appUsageData, CategoryUsageData categoryUsageData, boolean weekMode) {
        Intrinsics.checkNotNullParameter(usageView, "usageView");
        // Week mode is set before the data check, so it is applied even when the call then throws.
        usageView.setWeekMode(weekMode);
        if (appUsageData != null && categoryUsageData != null) {
            throw new IllegalStateException("only one usage data supported.");
        }
        if (appUsageData != null) {
            usageView.setAppUsageData(appUsageData);
        }
        if (categoryUsageData != null) {
            usageView.setCategoryUsageData(categoryUsageData);
        }
    }

    public static final void bindHourLabel(HourLabelView indexView, int index, boolean weekMode) {
        Intrinsics.checkNotNullParameter(indexView, "indexView");
        indexView.setIndex(index);
        indexView.setWeekMode(weekMode);
    }

    /**
     * In week mode index 6 is today and index 0 six days back; index 4 moves the calendar back 2
     * days and shows that weekday's full name. Day mode ignores index and shows the localized
     * "today" string.
     */
    public static final void bindDayLabel(TextView text, int index, boolean weekMode) {
        String label;
        Intrinsics.checkNotNullParameter(text, "text");
        if (weekMode) {
            Calendar calendar = Calendar.getInstance();
            // Adding to DAY_OF_WEEK shifts the whole date by days, crossing week boundaries as
            // needed.
            calendar.add(Calendar.DAY_OF_WEEK, -(6 - index));
            label = new SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.getTime());
        } else {
            label = AppContext.getAppContext().getString(R.string.today);
        }
        text.setText(label);
    }

    /**
     * Week mode shows the same day as bindDayLabel, as a short month and day upper-cased in the
     * default locale; day mode shows the hour span from index to index + 1, so index 13 labels
     * hours 13 through 14 in TimeUtilsKt's format.
     */
    @SuppressLint({"SetTextI18n"})
    public static final void bindDateLabel(TextView text, int index, boolean weekMode) {
        String label;
        Intrinsics.checkNotNullParameter(text, "text");
        if (weekMode) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_WEEK, -(6 - index));
            String date = new SimpleDateFormat("MMM d", Locale.getDefault()).format(calendar.getTime());
            Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(\"MMM d\"\u2026()).format(calendar.time)");
            label = date.toUpperCase();
            Intrinsics.checkNotNullExpressionValue(label, "(this as java.lang.String).toUpperCase()");
        } else {
            label = TimeUtilsKt.formatHour(index) + " - " + TimeUtilsKt.formatHour(index + 1);
        }
        text.setText(label);
    }
}
