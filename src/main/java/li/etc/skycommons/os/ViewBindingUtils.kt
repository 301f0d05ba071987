package li.etc.skycommons.os

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.util2.FragmentNavigator

/**
 * The static form of the fragment helpers, for callers that reach them through a class name.
 */
object ViewBindingUtils {
    @JvmStatic
    fun <VB : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> VB): FragmentViewBindingDelegate<VB> =
        FragmentViewBindingDelegate(fragment, bind)

    @JvmStatic
    fun fragmentHelper(fragmentManager: FragmentManager): FragmentNavigator = FragmentNavigator.create(fragmentManager)

    /** Whether the fragment still has its view, so its view binding may be touched. */
    @JvmStatic
    fun isViewAvailable(fragment: Fragment): Boolean = fragment.view != null
}
