/*
 * Handles a successful start of a sale: it clears this skin's cache entry, closes the loading
 * dialog, and rebinds the skin info, price and purchase buttons from the repository.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CacheManager

class StartSaleCollector(private val fragment: AiSkinDetailFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Drop the cached entry for this skin
        CacheManager.instance.cache.remove(fragment.repository.uuid)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.bindSkinInfo(fragment.repository)
        fragment.bindPriceView(fragment.repository)
        fragment.bindPurchaseButtons(fragment.repository)
    }
}
