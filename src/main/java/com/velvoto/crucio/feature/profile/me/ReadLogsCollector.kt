/*
 * Wraps a downstream collector of lists so that each incoming page response is parsed by
 * ReadLogMapper before being passed on.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ReadLogMapper
import unnamed.StoryPageResponse as ReadLogResponse

class ReadLogsCollector(private val collector: FlowCollector<List<Any>?>) : FlowCollector<ReadLogResponse> {
    override suspend fun emit(value: ReadLogResponse) {
        val readLogs = ReadLogMapper.instance.parse(value).value
        // Emits once per response, in upstream order.
        collector.emit(readLogs)
    }
}
