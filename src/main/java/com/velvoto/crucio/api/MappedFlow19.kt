/*
 * Adapts a flow of OkHttp responses by collecting the upstream through a
 * MessageDeleteResponseCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow19(private val upstream: Flow<Response>) : Flow<Any> {
  override suspend fun collect(collector: FlowCollector<Any>) {
    upstream.collect(MessageDeleteResponseCollector(collector))
  }
}
