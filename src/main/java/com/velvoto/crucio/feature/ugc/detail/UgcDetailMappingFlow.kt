/*
 * Presents an upstream flow of edit responses as a flow of collection beans. Every collect call
 * collects the upstream again, through a UgcStoryRefreshCollector built from the given collector
 * and mapper.
 */
package com.velvoto.crucio.feature.ugc.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionBean
import unnamed.UgcCollectionEditResponse

class UgcDetailMappingFlow(
    val upstream: Flow<UgcCollectionEditResponse>,
    val mapper: UgcDetailRepository
) : Flow<UgcCollectionBean> {
    override suspend fun collect(collector: FlowCollector<UgcCollectionBean>) {
        upstream.collect(UgcStoryRefreshCollector(collector, mapper))
    }
}
