/*
 * Adapts a flow of OkHttp responses into a flow of UgcCollectionEditResponse; collecting it
 * collects the source through a CollectionUpdateCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import unnamed.UgcCollectionEditResponse
import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionUpdateFlow(private val source: Flow<Response>) : Flow<UgcCollectionEditResponse> {
    override suspend fun collect(collector: FlowCollector<UgcCollectionEditResponse>) {
        source.collect(CollectionUpdateCollector(collector))
    }
}
