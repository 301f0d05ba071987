/*
 * Handles a successful stop of a sale: it closes the loading dialog and rebinds the skin info,
 * price and purchase buttons. Unlike StartSaleCollector, it leaves the cache alone.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class StopSaleCollector(private val fragment: AiSkinDetailFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.bindSkinInfo(fragment.repository)
        fragment.bindPriceView(fragment.repository)
        fragment.bindPurchaseButtons(fragment.repository)
    }
}
