/*
 * Typed wrapper that collects an untyped flow through a SimpleViewersMapCollector, producing lists
 * of users paired with their scores.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.User

class SimpleViewersMapFlow(
    private val flow: Flow<Any>,
) : Flow<List<Pair<User, Long>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<User, Long>>>) {
        flow.collect(SimpleViewersMapCollector(collector))
    }
}
