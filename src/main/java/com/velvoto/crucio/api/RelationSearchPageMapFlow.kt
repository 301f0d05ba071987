package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.RelationPageData

class RelationSearchPageMapFlow(
    private val flow: Flow<Response>
) : Flow<RelationPageData> {

    override suspend fun collect(collector: FlowCollector<RelationPageData>) {
        // Each upstream Response maps to one page; any thrown exception ends collection.
        flow.collect(RelationSearchPageMapCollector(collector))
    }
}
