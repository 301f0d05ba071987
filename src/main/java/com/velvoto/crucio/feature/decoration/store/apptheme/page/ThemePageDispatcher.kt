/*
 * Acts as a single function callback whose behaviour is fixed by kind at construction. Nothing is
 * shared beyond the fragment reference.
 */
package com.velvoto.crucio.feature.decoration.store.apptheme.page

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.DecorationComposite

// kind 0 handles a selected item, any other kind loads a page
class ThemePageDispatcher(
    val fragment: DecorationStoreAppThemePageFragment,
    val kind: Byte
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0.toByte() -> {
                val item = p1 as DecorationComposite
                // The launch is bound to the view lifecycle, so pending selection work is
                // cancelled when the fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.itemSelectedChange(item)
                }
                return Unit
            }
            else -> {
                val uuid = p1 as String
                // Returns loadPage's result unchanged, unlike kind 0, which always yields Unit.
                return fragment.loadPage(uuid)
            }
        }
    }
}
