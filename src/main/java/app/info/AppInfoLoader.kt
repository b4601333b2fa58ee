/*
 * Each request first records the package as the view's latest wish. It then either serves the
 * cached value at once or blanks the view and launches a load that queries the package manager on
 * Dispatchers.IO. Loads share one SupervisorJob under the scope's Job, so one failure leaves the
 * others running.
 */
package app.info

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R

/**
 * Loads app icons and names off the main thread into views, in the given scope, and keeps them. A
 * view asked for another package before its load finishes shows only the newer one. An app that is
 * not installed shows its package name and the uninstalled icon.
 */
class AppInfoLoader(private val scope: CoroutineScope) {
    /**
     * When the scope has no Job, this becomes a root job. Either way, clear can cancel the loads
     * without cancelling the scope.
     */
    private val loads = SupervisorJob(scope.coroutineContext[Job])
    /**
     * A cached null icon still counts as a hit, because containsKey decides rather than get.
     */
    private val icons = HashMap<String, Drawable?>()
    private val names = HashMap<String, CharSequence>()
    /**
     * Weak keys let discarded views be collected. Each value is the package last asked for that
     * view.
     */
    private val requested = WeakHashMap<View, String>()

    fun setImageDrawableAsync(imageView: ImageView, packageName: String) {
        requested[imageView] = packageName
        if (icons.containsKey(packageName)) {
            imageView.setImageDrawable(icons[packageName])
            return
        }
        // Blanked first so a recycled view does not keep the previous app's icon while loading.
        imageView.setImageDrawable(null)
        scope.launch(loads) {
            val icon = withContext(Dispatchers.IO) { loadIcon(imageView.context, packageName) }
            // Cached even when the view has since moved on, so a later request for this package is
            // served at once.
            icons[packageName] = icon
            if (requested[imageView] == packageName) imageView.setImageDrawable(icon)
        }
    }

    fun setAppNameAsync(textView: TextView, packageName: String) {
        requested[textView] = packageName
        names[packageName]?.let {
            textView.text = it
            return
        }
        textView.text = ""
        scope.launch(loads) {
            val name = withContext(Dispatchers.IO) { loadName(textView.context, packageName) }
            names[packageName] = name
            if (requested[textView] == packageName) textView.text = name
        }
    }

    /**
     * Cancels the loads still running and forgets what was loaded.
     */
    fun clear() {
        // cancelChildren leaves loads active, so requests made after clear launch normally.
        loads.cancelChildren()
        icons.clear()
        names.clear()
        requested.clear()
    }

    private fun loadIcon(context: Context, packageName: String): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        ContextCompat.getDrawable(context, R.mipmap.uninstalled_ic_launcher)
    }

    private fun loadName(context: Context, packageName: String): CharSequence = try {
        val packageManager = context.packageManager
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }
}
