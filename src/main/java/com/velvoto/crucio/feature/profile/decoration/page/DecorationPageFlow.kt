/*
 * Wraps an upstream flow so that each collect call sends its values through a new
 * DecorationPageCollector before they reach the caller.
 */
package com.velvoto.crucio.feature.profile.decoration.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecorationPageFlow(
    private val upstream: Flow<Any?>,
    private val repository: ProfileDecorationPageRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val mappedCollector = DecorationPageCollector(collector, repository)
        upstream.collect(mappedCollector)
    }
}
