package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper: every collect re-collects upstream through IndexCategoriesMapCollector.
 */
class IndexCategoriesFlow(
    val upstream: Flow<Any?>
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(IndexCategoriesMapCollector(collector))
    }
}
