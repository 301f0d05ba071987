/*
 * Calling this always throws an IllegalStateException with a fixed message.
 */
package com.velvoto.crucio.feature.story.story.data

import kotlinx.coroutines.flow.FlowCollector

private suspend fun sendReadLog(collector: FlowCollector<Unit>) {
    error("remoteReadIndex < 0 !")
}
