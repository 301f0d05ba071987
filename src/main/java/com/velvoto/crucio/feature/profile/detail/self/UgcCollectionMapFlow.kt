/*
 * Maps a flow lazily; each collect re-runs the upstream through a new UgcCollectionMapCollector,
 * emitting one list per response.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UgcCollectionMapFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(UgcCollectionMapCollector(collector))
    }
}
