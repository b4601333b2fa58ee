/*
 * Builds one display string for a limit's comma-separated packages or categories, with the
 * selected entry moved to the front. Package labels come from PackageManager on
 * Dispatchers.Default. Category labels come from a DAO lookup that falls back to the raw key. Both
 * lists pass through selectedFirst and then joinNames.
 */
package app.screentime.lock

import android.content.pm.PackageManager
import app.AppContext
import app.usage2.AppDatabaseProvider
import app.usage2.AppLimit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The names of a limit's apps for display, the selected package first: "A", "A & B" or
 * "A, B and 3 more". Packages that are not installed are left out.
 */
suspend fun AppLimit.Companion.packageLimitNames(selected: String?, packageList: String): String =
    withContext(Dispatchers.Default) {
        val packageManager = AppContext.getAppContext().packageManager
        val names = selectedFirst(selected, packageList).mapNotNull {
            try {
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(it, 0))
            } catch (ignored: PackageManager.NameNotFoundException) {
                null
            }
        }
        joinNames(names)
    }

/**
 * The display names of a limit's categories, in the same form as packageLimitNames.
 */
suspend fun AppLimit.Companion.categoryLimitNames(selected: String?, categoryList: String): String {
    val dao = AppDatabaseProvider.getCategoryDisplayLabelDao()
    val names = selectedFirst(selected, categoryList).map {
        // A category with no stored label is shown by its raw key.
        dao.findByCategory(it)?.displayName ?: it
    }
    return joinNames(names)
}

private fun selectedFirst(selected: String?, list: String): List<String> {
    val items = list.split(",")
    // Example: selected "b" with list "a,b,c" gives [b, a, c]. A selected value that is not in the
    // list is ignored.
    return if (selected != null && items.contains(selected)) listOf(selected) + (items - selected) else items
}

private fun joinNames(names: List<CharSequence>): String = when (names.size) {
    0 -> ""
    1 -> names[0].toString()
    2 -> "${names[0]} & ${names[1]}"
    else -> "${names[0]}, ${names[1]} and ${names.size - 2} more"
}
