/*
 * Loads one page of store products for a fixed type and joins each listed product id with its
 * product and decoration into paging results. It also holds one composite, which a page fetched
 * with isRest fills from its first item while none is held, and which updateComposite can replace.
 */
package com.velvoto.crucio.live.ui.decoration.store.base

import com.velvoto.crucio.network.api.DecorationApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingResult
import pb.DecorationComposite

class LiveDecorationStorePageRepository(_type: String) {
    private val type: String = _type

    var composite: DecorationComposite? = null
        private set

    suspend fun fetchData(cursor: String?, isRest: Boolean): Flow<PagingResult<List<DecorationComposite>>> {
        return DecorationApi.storeProducts(type, cursor).map {
            // associateBy keeps the last entry for each uuid, so duplicate uuids in one response
            // collapse to one entry.
            val productMap = it.products.associateBy { product -> product.uuid }
            val decorationMap = it.decorations.associateBy { decoration -> decoration.uuid }

            // Attach each record to the decoration it refers to
            it.records.forEach { record ->
                decorationMap[record.decorationUuid]?.ownedRecord = record
            }

            // Follows pageInfo.list order and drops any id without a product, or whose product's
            // decoration is missing; for example, three ids with one unknown give two items.
            val data = it.pageInfo.list.mapNotNull { id ->
                val product = productMap[id] ?: return@mapNotNull null
                val decoration = decorationMap[product.decorationUuid] ?: return@mapNotNull null
                DecorationComposite(product = product, decoration = decoration)
            }

            // Only the first page with items fills composite, and an empty page leaves it null so
            // a later page can still fill it.
            if (isRest && composite == null) {
                composite = data.firstOrNull()
            }

            PagingResult(data, it.pageInfo.nextCursor, it.pageInfo.hasMore)
        }
    }

    fun updateComposite(composite: DecorationComposite?) {
        this.composite = composite
    }
}
