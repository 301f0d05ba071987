/*
 * Callable that launches fragment.fetchData() in the view lifecycle scope, so the fetch is
 * cancelled with the fragment's view. Both type branches do the same thing.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchDataAction(private val fragment: AiSkinDetailFragment, private val type: Byte) : () -> Unit {

    override fun invoke() {
        when (type) {
            0.toByte() -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.fetchData()
                }
            }

            else -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.fetchData()
                }
            }
        }
    }
}
