/*
 * Starts the app's background work when the main screen opens. prepare() starts StService as a
 * foreground service. It then shows the usage access guide while the usage stats app op is not
 * allowed, unless a guide is already among the activity's fragments. warmUp() queues the two
 * category workers under fixed unique names. isFragmentShowing() is the check that both prepare()
 * and the start tests use to find the guide.
 */
package master.app.screentime.ui

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.AppContext
import app.dialog.UsageAccessDialogFragment
import master.app.screentime.service.StService
import master.app.screentime.worker.QueryCategoryDisplayLabelWorker
import master.app.screentime.worker.QueryPackageCategoryWorker

/**
 * What the main screen starts with: the service that collects usage and enforces limits, the usage
 * access guide while the app lacks that access, and the workers that fill in app categories and
 * their labels.
 */
object AppStartupHelper {

    @JvmStatic
    fun prepare(activity: FragmentActivity) {
        val context = AppContext.getAppContext()
        ContextCompat.startForegroundService(context, Intent(context, StService::class.java))
        val appOps = context.getSystemService(AppOpsManager::class.java)
        // Any mode other than MODE_ALLOWED, MODE_DEFAULT included, counts as missing access. The
        // fragment check keeps a second guide from being added when prepare() runs again while one
        // is still up.
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) != AppOpsManager.MODE_ALLOWED
            && !isFragmentShowing(activity.supportFragmentManager)) {
            // The "usage_access" tag is the one AppStartTest uses to look the guide up.
            UsageAccessDialogFragment().show(activity.supportFragmentManager, "usage_access")
        }
    }

    @JvmStatic
    fun warmUp() {
        val workManager = WorkManager.getInstance(AppContext.getAppContext())
        // KEEP drops a request while work of the same name is still queued or running, so repeated
        // calls add nothing. The two names are separate and the requests are not chained, so
        // neither worker waits for the other.
        workManager.enqueueUniqueWork(
            "query_package_category", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(QueryPackageCategoryWorker::class.java)
        )
        workManager.enqueueUniqueWork(
            "query_category_display_label", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(QueryCategoryDisplayLabelWorker::class.java)
        )
    }

    /**
     * True while the usage access guide is up.
     */
    @JvmStatic
    fun isFragmentShowing(fragmentManager: FragmentManager): Boolean {
        // Only the manager's own fragments are checked, and the guide counts from the moment it is
        // added.
        return fragmentManager.fragments.any { it is UsageAccessDialogFragment }
    }
}
