/*
 * Each function finishes the database write before sending app_limit_updated, so a receiver that
 * reloads sees the new state. Insert and update rebuild description first, because it is derived
 * from packageName or category and would otherwise go stale.
 */
package data

import app.info.ViewUtils
import app.screentime.lock.categoryLimitNames
import app.screentime.lock.packageLimitNames
import app.usage2.AppLimitDao
import app.usage2.AppLimit

/**
 * Writes to app_limit. Each write stores the limit's description (the names of its apps or
 * categories, shown in the limit list) and tells the screens that show limits.
 */
suspend fun insertLimit(dao: AppLimitDao, limit: AppLimit) {
    limit.description = describe(limit)
    dao.insertAll(limit)
    ViewUtils.sendBroadcast("app_limit_updated", null)
}

suspend fun updateLimit(dao: AppLimitDao, limit: AppLimit) {
    limit.description = describe(limit)
    dao.update(limit)
    ViewUtils.sendBroadcast("app_limit_updated", null)
}

suspend fun removeLimit(dao: AppLimitDao, limit: AppLimit) {
    dao.deleteAll(limit)
    ViewUtils.sendBroadcast("app_limit_updated", null)
}

/**
 * Type 0 reads packageName and every other type reads category. The field that the type needs must
 * be non-null, or !! throws NullPointerException.
 */
private suspend fun describe(limit: AppLimit): String =
    if (limit.type == 0) AppLimit.packageLimitNames(null, limit.packageName!!)
    else AppLimit.categoryLimitNames(null, limit.category!!)
