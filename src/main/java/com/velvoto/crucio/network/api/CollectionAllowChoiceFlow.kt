/*
 * Presents a flow of raw OkHttp responses as a flow of ChoicePermission values by wrapping each
 * downstream collector in an adapter whenever it is collected.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.ChoicePermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionAllowChoiceFlow(private val flow: Flow<Response>) : Flow<ChoicePermission> {
    override suspend fun collect(collector: FlowCollector<ChoicePermission>) {
        flow.collect(UgcApiCollectionAllowChoiceCollector(collector))
    }
}
