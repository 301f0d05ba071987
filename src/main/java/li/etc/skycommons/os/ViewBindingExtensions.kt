package li.etc.skycommons.os

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Used as `by viewBinding(SomeBinding::bind)` in a fragment: the binding lives with the view.
 */
fun <VB : ViewBinding> Fragment.viewBinding(bind: (View) -> VB): FragmentViewBindingDelegate<VB> =
    FragmentViewBindingDelegate(this, bind)

/**
 * Used as `by viewBinding(SomeBinding::bind)` in an activity built with its layout id: binds the
 * content view on first access.
 */
fun <VB : ViewBinding> AppCompatActivity.viewBinding(bind: (View) -> VB): Lazy<VB> =
    lazy(LazyThreadSafetyMode.NONE, ViewBindingFromContent(this, bind))
