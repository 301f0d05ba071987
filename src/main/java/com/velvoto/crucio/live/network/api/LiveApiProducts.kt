/*
 * Fetches two catalogs one after the other and merges them into one list that is emitted exactly
 * once.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import nb.BoxModel
import com.velvoto.crucio.live.ui.effect.component.Gift
import sb.GiftProduct
import kotlin.coroutines.coroutineContext

/**
 * Loads gifts and gift boxes and emits them as one list, boxes first.
 */
internal suspend fun FlowCollector<List<GiftProduct>>.emitProducts() {
    // single() throws if the flow ends empty or emits more than one list.
    val packages: List<Gift> = LiveApi.gifts().single()
    // Stops here if cancelled, before the second request starts.
    coroutineContext.ensureActive()
    val boxes: List<BoxModel> = LiveApi.giftBoxes().single()
    val products = mutableListOf<GiftProduct>()
    products += boxes.map { GiftProduct.ProductEntry(it) }
    products += packages.map { GiftProduct.PackageEntry(it) }
    emit(products)
}
