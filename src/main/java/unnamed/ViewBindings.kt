package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import li.etc.skycommons.os.FragmentViewBindingDelegate
import li.etc.skycommons.os.viewBinding

/** `by viewBindings(SomeBinding::bind)`: the fragment's view binding, as [viewBinding]. */
fun <VB : ViewBinding> Fragment.viewBindings(bind: (View) -> VB): FragmentViewBindingDelegate<VB> = viewBinding(bind)
