package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Maps each wrapped category response to a nullable Category, with CategoriesResponseCollector
 * doing the unwrapping.
 */
class CategoryMapFlow(@JvmField val source: Flow<ApiResponse<ApiDataHolder<Category>>>) : Flow<Category?> {
    override suspend fun collect(collector: FlowCollector<Category?>) {
        source.collect(CategoriesResponseCollector(collector))
    }
}
