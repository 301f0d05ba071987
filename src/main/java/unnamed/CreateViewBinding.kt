package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import li.etc.skycommons.os.FragmentViewBindingDelegate

/**
 * Used as `by createViewBinding(SomeBinding::bind)`: the binding of the fragment's current view.
 */
fun <T : ViewBinding> Fragment.createViewBinding(bind: (View) -> T): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, bind)
}

/**
 * Used as `by createViewBinding(this, SomeBinding::bind)`.
 */
@JvmName("createViewBindingOf")
fun <T : ViewBinding> createViewBinding(fragment: Fragment, bind: (View) -> T): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(fragment, bind)
}
