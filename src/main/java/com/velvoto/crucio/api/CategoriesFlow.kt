/*
 * Wraps a flow of OkHttp responses so that collecting it routes every response through a
 * CategoriesResponseCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

public class CategoriesFlow(@JvmField public val source: Flow<Response>) : Flow<Any?> {
  public override suspend fun collect(collector: FlowCollector<Any?>) {
    source.collect(CategoriesResponseCollector(collector))
  }
}
