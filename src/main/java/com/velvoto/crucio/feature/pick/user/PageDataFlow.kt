/*
 * Flow adapter: each collect wraps the downstream collector in a PageDataCollector and collects
 * the source through it, so every source page is turned into one model page, in source order.
 */
package com.velvoto.crucio.feature.pick.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BundleUuid
import unnamed.PickUserCollectionFansValuePageResponse
import unnamed.PickUserCollectionModel
import unnamed.ValueHolder

class PageDataFlow(
    private val source: Flow<PickUserCollectionFansValuePageResponse>,
    private val transformer: BundleUuid
) : Flow<ValueHolder<List<PickUserCollectionModel>>> {

    override suspend fun collect(collector: FlowCollector<ValueHolder<List<PickUserCollectionModel>>>) {
        val pageCollector = PageDataCollector(collector, transformer)
        source.collect(pageCollector)
    }
}
