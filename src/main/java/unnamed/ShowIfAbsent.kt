package unnamed

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

/** [DialogShowKt.showIfAbsent] as the pages call it: the class name is the tag, so at most one copy shows. */
fun AppCompatDialogFragment.showIfAbsent(clazz: Class<*>, fragmentManager: FragmentManager?) =
    DialogShowKt.showIfAbsent(this, clazz, fragmentManager)

@JvmName("showDialogIfAbsent")
fun showIfAbsent(dialog: AppCompatDialogFragment, clazz: Class<*>, fragmentManager: FragmentManager?) =
    DialogShowKt.showIfAbsent(dialog, clazz, fragmentManager)

/** The tag is the dialog's own class. */
inline fun <reified T : AppCompatDialogFragment> T.showIfAbsent(fragmentManager: FragmentManager?) =
    DialogShowKt.showIfAbsent(this, T::class.java, fragmentManager)
