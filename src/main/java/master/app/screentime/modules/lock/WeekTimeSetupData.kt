/*
 * Serializable holder for an array of durations whose equality and hash follow the array's
 * contents.
 */
package master.app.screentime.modules.lock

import java.io.Serializable

data class WeekTimeSetupData(val durations: Array<Int>) : Serializable {

    /**
     * Arrays compare by identity by default, so the contents are compared explicitly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WeekTimeSetupData

        if (!durations.contentEquals(other.durations)) return false

        return true
    }

    override fun hashCode(): Int {
        return durations.contentHashCode()
    }
}
