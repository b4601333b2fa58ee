/*
 * Fills a LinearLayout with one inflated row per comma-separated entry, as either app rows or
 * category rows. App rows get their label and icon from PackageManager right away on the calling
 * thread. Category rows get their icon at once, then a coroutine on uiScope reads the database and
 * fills in the name and a short list of the category's apps. Any lookup that fails leaves the
 * row's text as the layout inflated it.
 */
package app.screentime.lock

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.AppContext
import app.info.CategoryIcons
import app.usage2.AppDatabaseProvider
import app.usage2.PackageInfoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R

class LimitTimeBindingAdapters(private val uiScope: CoroutineScope) {
    
    /**
     * Labels for packages that are no longer installed come back null and are dropped before
     * counting. For example, labels A, B, C, D give "A, B and 2 more", two labels give "A & B",
     * and none give an empty string.
     */
    private suspend fun buildAppTypeLimitDescription(list: List<PackageInfoResult>): String {
        val appNames = list.map { loadAppName(it.packageName!!) }
        val filteredAppNames = appNames.filterNotNull()
        return when (filteredAppNames.size) {
            0 -> ""
            1 -> filteredAppNames[0].toString()
            2 -> filteredAppNames[0].toString() + " & " + filteredAppNames[1].toString()
            else -> filteredAppNames[0].toString() + ", " + filteredAppNames[1].toString() + " and " + (filteredAppNames.size - 2) + " more"
        }
    }

    private fun createAppItem(packageName: String, parent: ViewGroup): View {
        // The row is inflated without attaching, because bindLimitList adds it itself.
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_limit_app, parent, false)
        
        val iconView: ImageView = item.findViewById(R.id.appIconImage)
        val nameView: TextView = item.findViewById(R.id.appNameText)
        
        // Load app name and icon synchronously
        try {
            // If the package is not installed, NameNotFoundException is swallowed and the row
            // keeps the layout's name and icon.
            val info = AppContext.getAppContext().packageManager.getApplicationInfo(packageName, 0)
            nameView.text = info.let(AppContext.getAppContext().packageManager::getApplicationLabel)
            iconView.setImageDrawable(AppContext.getAppContext().packageManager.getApplicationIcon(info))
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        
        return item
    }

    private fun createCategoryItem(category: String, parent: ViewGroup): View {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_limit_category, parent, false)
        
        val iconView: ImageView = item.findViewById(R.id.appIconImage)
        val nameView: TextView = item.findViewById(R.id.textCategoryName)
        val descView: TextView = item.findViewById(R.id.textCategoryDescription)
        
        // The icon is set before the coroutine starts, so the row shows it while the name is still
        // loading.
        iconView.setImageResource(CategoryIcons.getCategoryIcon(category))
        
        // Load category display name asynchronously
        uiScope.launch {
            // Any exception in either branch is caught, which leaves the row with its icon and the
            // layout's text.
            try {
                val dao = AppDatabaseProvider.getAppInfoDao()
                val list = dao.findPackageInfoByCategory(category)
                // If the database has packages in this category, the name comes from the first of
                // them and the description lists their apps. Otherwise the name comes from the
                // label table and the description is hidden.
                if (list?.isEmpty() == false) {
                    val first = list!![0]
                    nameView.text = first.getCategoryDisplayName()
                    descView.text = buildAppTypeLimitDescription(list)
                } else {
                    val labelDao = AppDatabaseProvider.getCategoryDisplayLabelDao()
                    val label = labelDao.findByCategory(category)
                    nameView.text = label!!.displayName
                    descView.visibility = ViewGroup.GONE
                }
            } catch (ignored: Exception) {
            }
        }
        
        return item
    }

    /**
     * The label lookup runs on Dispatchers.Default, and a missing package gives null so the caller
     * can filter it out.
     */
    private suspend fun loadAppName(packageName: String): CharSequence? = withContext(Dispatchers.Default) {
        try {
            val info = AppContext.getAppContext().packageManager.getApplicationInfo(packageName, 0)
            return@withContext info.let(AppContext.getAppContext().packageManager::getApplicationLabel)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return@withContext null
    }
    
    fun bindLimitList(layout: LinearLayout, value: String?, isCategory: Boolean) {
        // A null value leaves the current rows in place. Otherwise every row is removed and
        // rebuilt.
        if (value == null) return
        
        layout.removeAllViews()
        
        if (isCategory) {
            // Handle categories
            val categories = value.split(",")
            for (category in categories) {
                val item = createCategoryItem(category, layout)
                layout.addView(item)
            }
        } else {
            // Handle packages
            val packages = value.split(",")
            for (pkg in packages) {
                val item = createAppItem(pkg, layout)
                layout.addView(item)
            }
        }
    }
}
