package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emission of the source is handed to StoryMarkAuthorSaysCollector wrapping the downstream
 * collector.
 */
class AuthorSaysFlow(@JvmField val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        this.source.collect(StoryMarkAuthorSaysCollector(collector))
    }
}
