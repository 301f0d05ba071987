package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterPageResponse

class GetFollowingsMapFlow(private val source: Flow<Response>) : Flow<AiCharacterPageResponse> {
    override suspend fun collect(collector: FlowCollector<AiCharacterPageResponse>) {
        // Each upstream Response is decoded and passed on as one AiCharacterPageResponse.
        source.collect(GetFollowingsMapCollector(collector))
    }
}
