/*
 * Walks a fragment tree to tell whether any dialog is on screen, descending into the child manager
 * of every added fragment.
 */
package master.app.screentime.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogHelper {

    /**
     * True while a dialog fragment of this manager, or of a fragment inside it, is showing.
     */
    @JvmStatic
    fun isDialogShowing(fragmentManager: FragmentManager): Boolean {
        // A DialogFragment whose dialog is null counts as not showing. The isAdded check guards
        // the child manager lookup, which needs an attached fragment.
        return fragmentManager.fragments.any {
            (it is DialogFragment && it.dialog?.isShowing == true) ||
                (it.isAdded && isDialogShowing(it.childFragmentManager))
        }
    }
}
