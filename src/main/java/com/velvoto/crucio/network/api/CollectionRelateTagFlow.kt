/*
 * Presents a response flow as a flow of RelatedTagList, wrapping each downstream collector in a
 * new CollectionRelateTagCollector per collect.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.RelatedTagList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionRelateTagFlow(private val flow: Flow<Response>) : Flow<RelatedTagList> {
    override suspend fun collect(collector: FlowCollector<RelatedTagList>) {
        flow.collect(CollectionRelateTagCollector(collector))
    }
}
