/*
 * Lazily builds a ViewBinding from the fragment's current view and caches it for that view. An
 * observer on the fragment lifecycle watches viewLifecycleOwnerLiveData between onCreate and
 * onDestroy. It clears the cache when the owner turns null, so a destroyed view is not kept.
 */
package li.etc.skycommons.os

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 按 Fragment 当前视图缓存 ViewBinding 的属性委托
 */
class FragmentViewBindingDelegate<out VB : ViewBinding>(
    fragment: Fragment,
    private val viewBinder: (View) -> VB,
) : ReadOnlyProperty<Fragment, VB> {
    @Suppress("UNCHECKED_CAST")
    private var binding: VB? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private val viewLifecycleObserver =
                Observer<LifecycleOwner?> { viewLifecycleOwner ->
                    if (viewLifecycleOwner == null) {
                        this@FragmentViewBindingDelegate.binding = null
                    }
                }

            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(
                    viewLifecycleObserver
                )
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        binding?.let {
            // Reused only if it was built from the fragment's current root view; a recreated view
            // gets a new binding.
            if (it.root == thisRef.view) {
                return it
            }
        }

        // Throws IllegalStateException while the fragment has no view.
        val view = checkNotNull(thisRef.view) {
            "fragment.getView() 还没有生成。周期：${thisRef.lifecycle.currentState} ，界面：${thisRef.javaClass}"
        }
        return viewBinder(view).also { this.binding = it }
    }
}
