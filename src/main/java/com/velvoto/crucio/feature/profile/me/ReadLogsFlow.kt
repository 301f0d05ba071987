/*
 * Maps a flow of page responses into parsed lists; each collect runs the upstream flow again
 * through a new ReadLogsCollector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryPageResponse as ReadLogResponse

class ReadLogsFlow(private val flow: Flow<ReadLogResponse>) : Flow<List<Any>?> {
    override suspend fun collect(collector: FlowCollector<List<Any>?>) {
        flow.collect(ReadLogsCollector(collector))
    }
}
