/*
 * Each collect runs the response source anew, turning every response into Unit or an exception
 * through a RemoveCommentCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RemoveCommentFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            RemoveCommentCollector(collector)
        )
    }
}
