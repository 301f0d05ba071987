/*
 * Adapts a Flow of Entrance into a Flow of Unit, building a fresh collector on each collection
 * that saves every Entrance before signalling.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pb.Entrance

internal class SelfRepositoryFetchEntrancesFlow(
    private val flow: Flow<Entrance>,
    private val repository: SelfRepository
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(SelfRepositoryFetchEntrancesCollector(collector, repository))
    }
}
