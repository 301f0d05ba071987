package commons

import androidx.fragment.app.Fragment

/**
 * The fragment is added, not on its way out, and has its view: work queued on a handler or a
 * delay may then still touch the view and its viewLifecycleOwner.
 */
fun Fragment.isFragmentActive(): Boolean = isAdded && !isRemoving && !isDetached && view != null
