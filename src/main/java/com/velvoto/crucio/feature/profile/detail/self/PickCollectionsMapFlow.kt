/*
 * Lets a pick collection response flow be collected as lists of pick collection models, creating a
 * new PickCollectionsMapCollector for each collect call on the source flow.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PickUserCollectionFansValuePageResponse as PickCollectionResponse
import unnamed.PickUserCollectionModel as PickCollection

class PickCollectionsMapFlow(private val flow: Flow<PickCollectionResponse>) : Flow<List<PickCollection>> {
    override suspend fun collect(collector: FlowCollector<List<PickCollection>>) {
        flow.collect(PickCollectionsMapCollector(collector))
    }
}
