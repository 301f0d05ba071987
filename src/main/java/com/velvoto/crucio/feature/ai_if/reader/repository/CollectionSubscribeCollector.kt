/*
 * Copies each received collection's subscription flag onto the repository's current story
 * collection, then signals downstream.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionBean

// 订阅合集流收集器
class CollectionSubscribeCollector(
    val collector: FlowCollector<Any>,
    val repository: AIIFDataRepository,
) : FlowCollector<Any> {

    // 处理订阅合集数据
    override suspend fun emit(value: Any) {
        val collection = value as CollectionBean
        repository.story.collection.isSubscribed = collection.isSubscribed
        // The flag is written before the signal, so the listener reads the new value.
        collector.emit(Unit)
    }
}
