/*
 * Renders a ranked list of per-app or per-category usage rows into a layout, each row showing a
 * name, an icon, a formatted duration and a progress bar scaled against the first entry's
 * duration. render chooses between the app list and the category list. The app list is paged seven
 * rows at a time with a trailing show-more row, and the number of rows shown is remembered
 * separately for daily and weekly data across calls. Tapping a row navigates to a detail screen
 * through the hosting fragment's NavController, using a different action and an extra date
 * argument depending on whether the host is ScreenTimeFragment or ScreenTimePlusFragment, and then
 * hides the activity's tabs.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.info.AppInfoLoader
import app.info.CategoryIcons
import app.info.Logger
import app.info.formatElapsed
import app.usage2.AppUsageResult
import app.usage2.CategoryResult
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.screentime.ScreenTimeFragment
import master.app.screentime.modules.screentime.ScreenTimePlusFragment
import master.app.screentime.modules.screentime.widget.ProgressView

/**
 * The shown-row counts live on the instance, so reusing one renderer for repeated renders keeps
 * each list expanded as far as the user left it.
 */
class AppUsageListRenderer(
    private val appInfoLoader: AppInfoLoader
) {

    /**
     * Number of app rows currently shown for daily data; starts at 0, grows by seven per show-more
     * tap and is not reset by any method here.
     */
    private var dailyShownCount: Int = 0

    /**
     * Same counter for weekly data, kept apart so expanding one list does not expand the other.
     */
    private var weeklyShownCount: Int = 0

    private fun renderAppUsages(
        layout: ViewGroup,
        appUsages: List<AppUsageResult>?,
        isWeek: Boolean,
        fragment: Fragment?,
        dateInNumber: Int?
    ) {
        // A null list returns before clearing, so any previously rendered rows stay visible.
        if (appUsages == null) return
        layout.removeAllViews()
        if (appUsages.isEmpty()) return

        // The count is only raised to min(7, size) while it is below 7, so an already expanded
        // count is kept; with a count of 0, ten apps give seven rows plus show-more, and three
        // apps give three rows.
        val maxItemCount = 7
        val shownItemCount = getShownCount(isWeek)
        if (shownItemCount < maxItemCount) {
            setShownCount(isWeek, if (appUsages.size > maxItemCount) maxItemCount else appUsages.size)
        }

        for (i in 0 until getShownCount(isWeek)) {
            addAppUsageItem(layout, appUsages, i, isWeek, fragment, dateInNumber)
        }
        // Show-more is appended only while entries remain beyond the shown count.
        if (getShownCount(isWeek) < appUsages.size) {
            addShowMoreButton(layout, appUsages, isWeek, fragment, dateInNumber)
        }
    }

    /**
     * Renders every category at once with no paging; clicks open the category detail screen.
     */
    private fun renderCategories(
        layout: ViewGroup,
        categories: List<CategoryResult>?,
        isWeek: Boolean,
        fragment: Fragment?,
        dateInNumber: Int?
    ) {
        // A null list returns without clearing; the shadowing local keeps only entries whose
        // category is non-null.
        val categories = categories?.filter { it.category != null } ?: return
        layout.removeAllViews()
        if (categories.isEmpty()) return
        val inflater = LayoutInflater.from(layout.context)
        // The first entry's duration is the full-bar reference; with entries in descending order,
        // a first entry of 3600 makes a 900 row fill 0.25 of its bar.
        val maxDuration = categories[0].duration
        for ((index, result) in categories.withIndex()) {
            val view = inflater.inflate(R.layout.item_most_used_app, layout, false)
            val icon = view.findViewById<ImageView>(R.id.icon)
            val name = view.findViewById<TextView>(R.id.nameText)
            val duration = view.findViewById<TextView>(R.id.textDuration)
            val progressView = view.findViewById<ProgressView>(R.id.progressView)
            val divider = view.findViewById<View>(R.id.dividerLine)
            name.text = result.categoryDisplayName
            icon.scaleType = ImageView.ScaleType.CENTER
            icon.setImageResource(CategoryIcons.getCategoryIcon(result.category))
            duration.text = formatElapsed(result.duration)
            Logger.logTagged("zzz", "duration: ${result.duration}")

            // Only the last row hides its divider; INVISIBLE keeps the space the line occupied.
            if (index == categories.size - 1) {
                divider.visibility = View.INVISIBLE
            }

            progressView.setProgress((result.duration * 1f) / maxDuration)

            view.setOnClickListener {
                openCategoryDetail(fragment, result, isWeek, dateInNumber, it)
            }
            layout.addView(view)
        }
    }

    /**
     * Only a ScreenTimeFragment or ScreenTimePlusFragment host navigates; a null or other fragment
     * does nothing. Any exception thrown inside either branch is caught and ignored, leaving the
     * current screen as it is.
     */
    private fun openCategoryDetail(
        fragment: Fragment?,
        result: CategoryResult,
        isWeek: Boolean,
        dateInNumber: Int?,
        clickedView: View
    ) {
        val bundle = Bundle()
        if (fragment is ScreenTimeFragment) {
            try {
                bundle.putString("param_category", result.category)
                bundle.putString("param_category_name", result.categoryDisplayName)
                bundle.putBoolean("param_is_week", isWeek)
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.actionShowCategoryDetail,
                    bundle
                )

                // Tabs are hidden only after navigate returns without throwing.
                val activity = fragment.activity as ScreenTimeMainActivity
                activity.hideTabs()
            } catch (e: Exception) {
            }
        } else if (fragment is ScreenTimePlusFragment) {
            try {
                bundle.putString("param_category", result.category)
                bundle.putString("param_category_name", result.categoryDisplayName)
                bundle.putBoolean("param_is_week", isWeek)
                // Only the Plus screen receives the date, alongside the same category and week
                // arguments.
                bundle.putInt("param_date_in_number", dateInNumber!!)
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_screenTimePlusFragment_to_categoryDetailPlusFragment,
                    bundle
                )

                val activity = fragment.activity as ScreenTimeMainActivity
                activity.hideTabs()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The button is added as the layout's last child, which onShowMoreClicked relies on when
     * removing it.
     */
    private fun addShowMoreButton(
        layout: ViewGroup,
        appUsages: List<AppUsageResult>,
        isWeek: Boolean,
        fragment: Fragment?,
        dateInNumber: Int?
    ) {
        val inflater = LayoutInflater.from(layout.context)
        val view = inflater.inflate(R.layout.item_show_more, layout, false)
        layout.addView(view)
        view.setOnClickListener {
            onShowMoreClicked(isWeek, appUsages, layout, fragment, dateInNumber, view)
        }
    }

    /**
     * Grows the count by seven, capped at the list size: with 18 apps and 7 shown, it becomes 14,
     * and the next tap makes it 18 and adds no button.
     */
    private fun onShowMoreClicked(
        isWeek: Boolean,
        appUsages: List<AppUsageResult>,
        layout: ViewGroup,
        fragment: Fragment?,
        dateInNumber: Int?,
        clickedView: View
    ) {
        setShownCount(isWeek,
            if (appUsages.size > getShownCount(isWeek) + 7) getShownCount(isWeek) + 7 else appUsages.size)
        // Removing the trailing show-more row leaves childCount equal to the number of app rows
        // already shown, so it becomes the start index for the new rows.
        layout.removeViewAt(layout.childCount - 1)
        for (i in layout.childCount until getShownCount(isWeek)) {
            addAppUsageItem(layout, appUsages, i, isWeek, fragment, dateInNumber)
        }
        if (getShownCount(isWeek) < appUsages.size) {
            addShowMoreButton(layout, appUsages, isWeek, fragment, dateInNumber)
        }
    }

    /**
     * Builds one app row at the given index and appends it; the name and icon are filled later by
     * AppInfoLoader from the package name.
     */
    private fun addAppUsageItem(
        layout: ViewGroup,
        appUsages: List<AppUsageResult>,
        index: Int,
        isWeek: Boolean,
        fragment: Fragment?,
        dateInNumber: Int?
    ) {
        // An index past the end is skipped, which covers a remembered count larger than a newly
        // supplied list.
        if (index >= appUsages.size) return
        val inflater = LayoutInflater.from(layout.context)
        val result = appUsages[index]
        // As with categories, the first app's duration is the full-bar reference.
        val maxDuration = appUsages[0].duration
        val view = inflater.inflate(R.layout.item_most_used_app, layout, false)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val name = view.findViewById<TextView>(R.id.nameText)
        val duration = view.findViewById<TextView>(R.id.textDuration)
        val progressView = view.findViewById<ProgressView>(R.id.progressView)
        val divider = view.findViewById<View>(R.id.dividerLine)
        appInfoLoader.setAppNameAsync(name, result.packageName)
        // App icons use CENTER_CROP, while category icons use CENTER.
        icon.scaleType = ImageView.ScaleType.CENTER_CROP
        appInfoLoader.setImageDrawableAsync(icon, result.packageName)
        duration.text = formatElapsed(result.duration)

        // The divider is hidden only for the last entry of the whole list, so a row followed by
        // show-more keeps its divider.
        if (index == appUsages.size - 1) {
            divider.visibility = View.INVISIBLE
        }

        progressView.setProgress((result.duration * 1f) / maxDuration)

        layout.addView(view)

        view.setOnClickListener {
            openAppDetail(fragment, result, isWeek, dateInNumber, it)
        }
    }

    /**
     * Mirrors openCategoryDetail but passes the package name; the Plus host also receives the
     * date.
     */
    private fun openAppDetail(
        fragment: Fragment?,
        result: AppUsageResult,
        isWeek: Boolean,
        dateInNumber: Int?,
        clickedView: View
    ) {
        val bundle = Bundle()
        if (fragment is ScreenTimeFragment) {
            try {
                bundle.putString("param_package_name", result.packageName)
                bundle.putBoolean("param_is_week", isWeek)
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.actionShowAppDetail,
                    bundle,
                    null
                )
                val activity = fragment.activity as ScreenTimeMainActivity
                activity.hideTabs()
            } catch (e: Exception) {
            }
        } else if (fragment is ScreenTimePlusFragment) {
            try {
                bundle.putString("param_package_name", result.packageName)
                bundle.putBoolean("param_is_week", isWeek)
                bundle.putInt("param_date_in_number", dateInNumber!!)
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_screenTimePlusFragment_to_appDetailPlusFragment,
                    bundle,
                    null
                )
                val activity = fragment.activity as ScreenTimeMainActivity
                activity.hideTabs()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Maps the week flag to the matching counter; setShownCount below writes it the same way.
     */
    private fun getShownCount(isWeek: Boolean): Int = if (isWeek) weeklyShownCount else dailyShownCount

    private fun setShownCount(isWeek: Boolean, shownCount: Int) {
        if (isWeek) {
            weeklyShownCount = shownCount
        } else {
            dailyShownCount = shownCount
        }
    }

    /**
     * Public entry point; showCategory picks which list is rendered, and the other list is
     * ignored.
     */
    fun render(
        layout: LinearLayout,
        showCategory: Boolean,
        appUsages: List<AppUsageResult>?,
        categoryUsages: List<CategoryResult>?,
        isWeek: Boolean,
        fragment: Fragment?,
        dateInNumber: Int?
    ) {
        if (!showCategory) {
            renderAppUsages(layout, appUsages, isWeek, fragment, dateInNumber)
        } else {
            renderCategories(layout, categoryUsages, isWeek, fragment, dateInNumber)
        }
    }

}
