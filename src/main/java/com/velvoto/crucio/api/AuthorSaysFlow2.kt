/*
 * Adapts a flow of OkHttp responses into a flow of StoryAuthorSaysResponse by collecting the
 * upstream through an AuthorSaysCollector2 wrapped around each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoryAuthorSaysResponse

class AuthorSaysFlow2(private val flow: Flow<Response>) : Flow<StoryAuthorSaysResponse?> {
    override suspend fun collect(collector: FlowCollector<StoryAuthorSaysResponse?>) {
        flow.collect(AuthorSaysCollector2(collector))
    }
}
