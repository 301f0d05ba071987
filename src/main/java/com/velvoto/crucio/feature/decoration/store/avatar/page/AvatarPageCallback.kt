/*
 * Routes a one-argument callback to the avatar page fragment by the action byte: 0 starts a
 * selection change for a composite, and any other value loads a page for a string.
 */
package com.velvoto.crucio.feature.decoration.store.avatar.page

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.DecorationComposite

class AvatarPageCallback(private val fragment: DecorationStoreAvatarPageFragment, private val action: Byte) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (action) {
            0.toByte() -> {
                val item = p1 as DecorationComposite
                // This runs in the fragment view's lifecycle scope, so the selection change is
                // cancelled when that view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.itemSelectedChange(item)
                }
                // This branch returns Unit, while the other branch returns whatever loadPage
                // returns.
                Unit
            }
            else -> {
                fragment.loadPage(p1 as String)
            }
        }
    }
}
