/*
 * Forwards only the uuid of each story bean to the downstream string collector.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryBean

/**
 * Story3 字符串收集器
 */
class Story3StringCollector(val downstream: FlowCollector<String>) : FlowCollector<StoryBean> {
    override suspend fun emit(value: StoryBean) {
        downstream.emit(value.uuid)
    }
}
