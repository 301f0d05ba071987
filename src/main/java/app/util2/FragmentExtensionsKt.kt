/*
 * Small Fragment and FragmentManager extensions; fragmentHelper calls FragmentNavigator.create on
 * every read rather than caching.
 */
package app.util2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import li.etc.skycommons.os.FragmentViewBindingDelegate

val FragmentManager.fragmentHelper: FragmentNavigator get() = FragmentNavigator.create(this)

val Fragment.hasViewLifecycleOwner: Boolean get() {
    // The value is non-null only while the fragment's view exists, between onCreateView and
    // onDestroyView.
    return viewLifecycleOwnerLiveData.value != null
}

fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T,
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, bind)
}
