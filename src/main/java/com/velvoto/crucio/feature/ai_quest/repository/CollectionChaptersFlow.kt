/*
 * Wraps a flow of page responses as a Flow<Unit> whose every element means that
 * repository.sectionInfo has just been updated.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryCollectionPageResponse

/**
 * 故事系列章节信息流实现
 */
class CollectionChaptersFlow(
    private val upstream: Flow<StoryCollectionPageResponse>,
    private val repository: ZalreViaDataRepository
) : Flow<Unit> {
    /**
     * 收集故事系列章节信息
     * @param collector 下游收集器，接收处理结果
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect builds a fresh collector around the caller's collector, so repository
        // writes happen only while collecting.
        upstream.collect(CollectionChaptersCollector(collector, repository))
    }
}
