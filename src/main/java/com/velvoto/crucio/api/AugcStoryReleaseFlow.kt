/*
 * Maps a flow of Responses to Boolean: each source item goes to a ResponseCodeChecker, and
 * whenever that checker emits, the caller receives true with no payload.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AugcStoryReleaseFlow(private val source: Flow<Response>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val checker = ResponseCodeChecker(FlowCollector { collector.emit(true) })
        source.collect(checker)
    }
}
