package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.DialogUtils

/**
 * The pages' dialog helper under the names they call it by; each call shows the dialog through
 * [DialogUtils.showDialog], so the class name is the tag and at most one copy shows per manager.
 */
object DialogUtil {
    @JvmStatic
    @JvmOverloads
    fun showDialog(dialog: DialogFragment, tag: Class<*>, fragmentManager: FragmentManager?, commitNow: Boolean = false) =
        DialogUtils.showDialog(dialog, tag, fragmentManager, commitNow)

    @JvmStatic
    @JvmOverloads
    fun show(dialog: DialogFragment, tag: Class<*>, fragmentManager: FragmentManager?, commitNow: Boolean = false) =
        DialogUtils.showDialog(dialog, tag, fragmentManager, commitNow)

    @JvmStatic
    fun showIfAbsent(dialog: DialogFragment, tag: Class<*>, fragmentManager: FragmentManager?) =
        DialogUtils.showDialog(dialog, tag, fragmentManager, false)
}
