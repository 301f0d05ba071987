/*
 * Shows, dismisses and looks up dialog fragments keyed by a class's name used as the fragment tag,
 * and does nothing when the manager is null or has saved its state.
 */
package app.util2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object DialogUtils {
    @JvmStatic
    @JvmOverloads
    fun showDialog(dialogFragment: DialogFragment, tag: Class<*>, fragmentManager: FragmentManager?, commitNow: Boolean = false) {
        // A fragment already present under the tag blocks a second add, so repeated calls show one
        // dialog.
        if (fragmentManager != null && !fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(tag.name) == null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(dialogFragment, tag.name)
            // commitNow applies the add before returning; otherwise it runs later on the main
            // thread, so an immediate findFragmentByTag may not yet see it.
            if (commitNow) {
                fragmentTransaction.commitNowAllowingStateLoss()
            } else {
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    @JvmStatic
    fun dismissDialog(tag: Class<*>, fragmentManager: FragmentManager?) {
        if (fragmentManager != null && !fragmentManager.isStateSaved) {
            val fragment = fragmentManager.findFragmentByTag(tag.name)
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    @JvmStatic
    fun isDialogShowing(tag: Class<*>, fragmentManager: FragmentManager): Boolean {
        // Unlike the others, this takes a non-null manager and ignores saved state.
        return fragmentManager.findFragmentByTag(tag.name) is DialogFragment
    }

    /** Dismisses every dialog the manager holds, with the same state-saved rule as dismissDialog. */
    @JvmStatic
    fun dismissAll(fragmentManager: FragmentManager?) {
        if (fragmentManager != null && !fragmentManager.isStateSaved) {
            fragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
                it.dismissAllowingStateLoss()
            }
        }
    }
}
