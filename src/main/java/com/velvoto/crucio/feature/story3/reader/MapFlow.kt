/*
 * Adapts a StoryBean flow into a nullable String flow: each collection routes every story through
 * ReaderStringMapper to the collector.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBean

class MapFlow(private val upstream: Flow<StoryBean>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ReaderStringMapper(collector))
    }

}
