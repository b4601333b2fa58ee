/*
 * Fills a LinearLayout with one inflated row per app usage result, showing the app's icon, label
 * and formatted duration, and makes each row open an app detail screen. populateApps clears the
 * container and then calls addAppRow once per item, flagging the final item so its divider is
 * hidden. addAppRow attaches a click listener that hands off to onAppClicked, which picks the
 * navigation action and arguments from the runtime type of the hosting fragment. The week flag and
 * dateInNumber pass through unchanged from populateApps into the navigation bundle.
 */
package app.categorydetail;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.List;

import app.AppContext;
import kotlin.jvm.internal.Intrinsics;
import app.info.TimeUtilsKt;
import master.app.screentime.R;
import master.app.screentime.modules.categorydetail.CategoryDetailFragment;
import master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment;
import app.usage2.AppUsageResult;

public final class CategoryAppRowBinder {
    static {
        new CategoryAppRowBinder();
    }

    private CategoryAppRowBinder() {
    }

    /**
     * The row is inflated against the container for its layout params but with attachToRoot false,
     * so it is added exactly once, by the explicit addView further down.
     */
    private static final void addAppRow(AppUsageResult appUsageResult, boolean isLast, LinearLayout linearLayout, boolean isWeek, Fragment fragment, int dateInNumber) {
        View itemView = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_category_app, linearLayout, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
        TextView nameText = (TextView) itemView.findViewById(R.id.nameText);
        View dividerLine = itemView.findViewById(R.id.dividerLine);
        TextView durationText = (TextView) itemView.findViewById(R.id.textDuration);
        // Only the row for the last list item hides its divider; 8 is View.GONE, so the divider
        // also stops taking space.
        if (isLast) {
            dividerLine.setVisibility(8);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            PackageManager packageManager = AppContext.getAppContext().getPackageManager();
            // getApplicationInfo throws NameNotFoundException for a package that is not installed;
            // the catch below then skips both icon and label, leaving the layout's defaults.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appUsageResult.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "packageManager.getApplic\u2026(appUsage.packageName, 0)");
            imageView.setImageDrawable(packageManager.getApplicationIcon(appUsageResult.getPackageName()));
            nameText.setText(packageManager.getApplicationLabel(applicationInfo));
        } catch (PackageManager.NameNotFoundException ignored) {
            // app no longer installed: row keeps its default icon and name
        }
        // Set outside the try block so the duration still shows when the package lookup fails.
        durationText.setText(TimeUtilsKt.formatElapsed(appUsageResult.getDuration()));
        linearLayout.addView(itemView);
        // The lambda captures this row's own result and the caller's flags, so each row navigates
        // with its own package name.
        itemView.setOnClickListener(view -> onAppClicked(fragment, appUsageResult, isWeek, dateInNumber, view));
    }

    /**
     * A CategoryDetailFragment receives package name and week flag, while a
     * CategoryDetailPlusFragment also receives dateInNumber under its own action id; for any other
     * fragment type a click does nothing.
     */
    private static final void onAppClicked(Fragment fragment, AppUsageResult appUsageResult, boolean isWeek, int dateInNumber, View view) {
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        Intrinsics.checkNotNullParameter(appUsageResult, "$appUsage");
        if (fragment instanceof CategoryDetailFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("param_package_name", appUsageResult.getPackageName());
            bundle.putBoolean("param_is_week", isWeek);
            NavHostFragment.findNavController(fragment).navigate(R.id.actionShowAppDetailFromCategoryDetail, bundle);
        } else if (fragment instanceof CategoryDetailPlusFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("param_package_name", appUsageResult.getPackageName());
            bundle.putBoolean("param_is_week", isWeek);
            bundle.putInt("param_date_in_number", dateInNumber);
            NavHostFragment.findNavController(fragment).navigate(R.id.action_categoryDetailPlusFragment_to_appDetailPlusFragment, bundle);
        }
    }

    /**
     * Because removeAllViews runs first, repeated calls rebuild the rows rather than appending
     * duplicates; a null or empty list leaves the container empty.
     */
    public static final void populateApps(LinearLayout linearLayout, List<AppUsageResult> list, boolean isWeek, Fragment fragment, int dateInNumber) {
        Intrinsics.checkNotNullParameter(linearLayout, "linearLayout");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        linearLayout.removeAllViews();
        if (list != null) {
            int index = 0;
            for (Object next : list) {
                int nextIndex = index + 1;
                // guards against index overflow
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                }
                // For a list of three, indexes 0 and 1 compare false against size minus one and
                // index 2 compares true, so only the third row hides its divider.
                addAppRow((AppUsageResult) next, index == list.size() - 1, linearLayout, isWeek, fragment, dateInNumber);
                index = nextIndex;
            }
        }
    }
}
