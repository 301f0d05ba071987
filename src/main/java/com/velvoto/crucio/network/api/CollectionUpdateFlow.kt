/*
 * Presents an upstream flow of HTTP responses as a flow of parsed UgcCollectionEditResult values,
 * converting them one response at a time.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcCollectionEditResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class CollectionUpdateFlow(private val flow: Flow<Response>) : Flow<UgcCollectionEditResult?> {
    override suspend fun collect(collector: FlowCollector<UgcCollectionEditResult?>) {
        // Each collect call wraps the caller's collector in a fresh CollectionUpdateCollector and
        // collects the upstream again.
        flow.collect(CollectionUpdateCollector(collector))
    }
}
