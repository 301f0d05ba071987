package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.util2.hasViewLifecycleOwner
import li.etc.skycommons.os.FragmentViewBindingDelegate

/** The fragments' view-binding delegate, bound to the fragment's current view. */
object ViewBindingDelegates {
    fun <T : ViewBinding> viewBinding(fragment: Fragment, bindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
        FragmentViewBindingDelegate(fragment, bindingFactory)

    /** False before the view exists and again after onDestroyView. */
    fun isViewAlive(fragment: Fragment): Boolean = fragment.hasViewLifecycleOwner
}
