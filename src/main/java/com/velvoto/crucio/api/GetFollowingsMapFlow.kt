package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterList

class GetFollowingsMapFlow(private val source: Flow<Response>) : Flow<AiCharacterList> {
    override suspend fun collect(collector: FlowCollector<AiCharacterList>) {
        // Each upstream Response is decoded and passed on as one AiCharacterList.
        source.collect(GetFollowingsMapCollector(collector))
    }
}
