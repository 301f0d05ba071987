package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps upstream so each raw item is handed to a CategoriesModulesResponseCollector before
 * reaching the caller's collector.
 */
class CategoriesModulesFlow(@JvmField val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(CategoriesModulesResponseCollector(collector))
    }
}
