/*
 * Wraps a source flow so each collection feeds its values through AuthorSaysCollector into the
 * caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthorSaysFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(AuthorSaysCollector(collector))
    }
}
