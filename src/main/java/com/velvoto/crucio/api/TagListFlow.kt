package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.SearchTagPageResponse

class TagListFlow(val flow: Flow<Response>) : Flow<SearchTagPageResponse> {
    /**
     * Each upstream Response is handed to TagListCollector, which emits the decoded tag page into
     * the given collector.
     */
    override suspend fun collect(collector: FlowCollector<SearchTagPageResponse>) {
        flow.collect(TagListCollector(collector))
    }
}
