/*
 * Turns a flow of HTTP responses into a comment-page flow: each collection runs the source through
 * a CommentsResponseCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterCommentPageResponse as UgcCharacterCommentsResponse

class CharacterCommentsFlow(@JvmField val source: Flow<Response>) : Flow<UgcCharacterCommentsResponse> {
    override suspend fun collect(collector: FlowCollector<UgcCharacterCommentsResponse>) {
        source.collect(CommentsResponseCollector(collector))
    }
}
