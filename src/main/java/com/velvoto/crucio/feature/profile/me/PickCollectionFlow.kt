/*
 * Exposes the page-response flow as a flow of model lists: each collect runs the source once,
 * passing values to a PickCollectionCollector around the downstream collector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PickUserCollectionFansValuePageResponse
import unnamed.PickUserCollectionModel

class PickCollectionFlow(@JvmField val source: Flow<PickUserCollectionFansValuePageResponse>) : Flow<List<PickUserCollectionModel>> {
   override suspend fun collect(collector: FlowCollector<List<PickUserCollectionModel>>) = source.collect(
       PickCollectionCollector(collector)
    )
}
