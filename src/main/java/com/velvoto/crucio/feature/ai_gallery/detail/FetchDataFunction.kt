/*
 * Adapts the detail fragment's suspend fetchDataFor to a no-argument function: each call launches
 * it in the fragment's view lifecycle scope, so the fetch is cancelled when the view is destroyed.
 */
package com.velvoto.crucio.feature.ai_gallery.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FetchDataFunction(fragment: AiImageDetailFragment, @JvmField val kind: Byte) : Function0<Unit> {
    @JvmField
    val fragment = fragment

    override fun invoke() {
        // Both kind values take the same path, so any byte works.
        when (kind) {
            0.toByte() -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    this@FetchDataFunction.fragment.fetchDataFor()
                }
            }
            else -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    this@FetchDataFunction.fragment.fetchDataFor()
                }
            }
        }
    }
}
