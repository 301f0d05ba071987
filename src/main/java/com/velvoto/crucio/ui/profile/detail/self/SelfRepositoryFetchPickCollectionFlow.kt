/*
 * Wraps a Flow of PickCollectionResponse so each collection maps every response to a List of
 * PickCollectionEntry through a new SelfRepositoryFetchPickCollectionCollector.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ra.PickCollectionResponse
import rf.PickCollectionEntry

internal class SelfRepositoryFetchPickCollectionFlow(
    private val flow: Flow<PickCollectionResponse>
) : Flow<List<PickCollectionEntry>> {

    override suspend fun collect(collector: FlowCollector<List<PickCollectionEntry>>) {
        flow.collect(SelfRepositoryFetchPickCollectionCollector(collector))
    }
}
