/*
 * Exposes a flow of HTTP responses as a flow of UgcBundle by collecting the source through
 * UgcCollectionPageCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcCollectionPageFlow(private val flow: Flow<Response>) : Flow<UgcBundle> {
    override suspend fun collect(collector: FlowCollector<UgcBundle>) {
        // A fresh adapter is used for each collection.
        flow.collect(UgcCollectionPageCollector(collector))
    }
}
