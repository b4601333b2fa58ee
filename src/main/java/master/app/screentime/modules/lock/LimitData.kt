/*
 * Carries the package, category, limit and mode for limit setup; it is Serializable so it can be
 * passed between screens.
 */
package master.app.screentime.modules.lock

import app.usage2.AppLimit
import java.io.Serializable

data class LimitData(
    val packageName: String? = null,
    val category: String? = null,
    val appLimit: AppLimit? = null,
    val mainItem: String? = null,
    val isCreateMode: Boolean = false,
) : Serializable
