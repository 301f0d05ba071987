/*
 * Forwards each story's backgroundUuid, which may be null, to the downstream collector.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBean

class ReaderStringMapper(private val downstream: FlowCollector<String?>) : FlowCollector<StoryBean> {
    override suspend fun emit(value: StoryBean) {
        downstream.emit(value.backgroundUuid)
    }
}
