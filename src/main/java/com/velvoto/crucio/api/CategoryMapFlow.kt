package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.IndexCategoryResponse

/**
 * Maps each raw category response to its IndexCategoryResponse, with CategoriesResponseCollector
 * doing the unwrapping.
 */
class CategoryMapFlow(@JvmField val source: Flow<Response>) : Flow<IndexCategoryResponse> {
    override suspend fun collect(collector: FlowCollector<IndexCategoryResponse>) {
        source.collect(CategoriesResponseCollector(collector))
    }
}
