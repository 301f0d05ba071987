/*
 * Adapts a flow of raw responses into a flow of IndexModulesResponse by passing each upstream item
 * through CategoriesModulesResponseCollector to the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.IndexModulesResponse

class CategoriesModulesFlow(@JvmField val upstream: Flow<Response>) : Flow<IndexModulesResponse> {
    override suspend fun collect(collector: FlowCollector<IndexModulesResponse>) {
        upstream.collect(CategoriesModulesResponseCollector(collector))
    }
}
