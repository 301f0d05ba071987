/*
 * Turns the raw recommend-user response flow into a flow of item lists, giving each collection a
 * fresh IndexUserCollector.
 */
package com.velvoto.crucio.feature.index2.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RecommendUserItem
import unnamed.RecommendUserResponse

internal class MappedUserFlow(
    val upstream: Flow<Any?>,
    val repository: RecommendUserRepository,
) : Flow<List<RecommendUserItem>> {
    override suspend fun collect(collector: FlowCollector<List<RecommendUserItem>>) {
        // The upstream is typed Any?, so the cast only declares its expected element type.
        @Suppress("UNCHECKED_CAST")
        (upstream as Flow<RecommendUserResponse>).collect(IndexUserCollector(collector, repository))
    }
}
