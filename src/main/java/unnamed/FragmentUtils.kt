package unnamed

import androidx.fragment.app.Fragment

/** Fragment state checks for callbacks that can arrive after the fragment's view is destroyed. */
object FragmentUtils {
    /** Whether the fragment currently has its view, so its view binding may be touched. */
    fun isViewAvailable(fragment: Fragment): Boolean = fragment.view != null
}
