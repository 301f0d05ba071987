/*
 * Receives each product list from a flow and replaces the product adapter's items with it, so the
 * latest emission decides what the panel lists.
 */
package com.velvoto.crucio.live.ui.gift

import kotlinx.coroutines.flow.FlowCollector
import sb.GiftProduct

class ProductsCollector(private val fragment: LiveGiftPanelFragment) : FlowCollector<List<GiftProduct>> {

    private fun updateProducts(products: List<GiftProduct>) {
        fragment.productAdapter.replaceItems(products)
    }

    override suspend fun emit(value: List<GiftProduct>) {
        updateProducts(value)
    }
}
