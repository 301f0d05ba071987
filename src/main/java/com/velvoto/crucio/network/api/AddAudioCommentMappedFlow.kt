/*
 * Wraps a response flow so that collecting it yields Comment values instead of raw responses. The
 * parsing is done by AddAudioCommentCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.comment.AdHolder as Comment

/**
 * 评论语音
 */
internal class AddAudioCommentMappedFlow(private val flow: Flow<Response>) : Flow<Comment> {
    override suspend fun collect(collector: FlowCollector<Comment>) {
        flow.collect(AddAudioCommentCollector(collector))
    }
}
