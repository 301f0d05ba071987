/*
 * Sits between an upstream flow and a downstream collector, replacing each ReadLogItem with the
 * item from its story-data transform.
 */
package com.velvoto.crucio.feature.profile.detail.self

import readlog.ReadLogItem
import kotlinx.coroutines.flow.FlowCollector

class ReadLogMapCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: SelfRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a ReadLogItem throws here.
        val readLogItem = value as ReadLogItem
        val linkItem = repository.getStoryData().transform(readLogItem).item
        collector.emit(linkItem)
    }
}
