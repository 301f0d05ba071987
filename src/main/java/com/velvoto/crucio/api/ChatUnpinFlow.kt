/*
 * Adapts a flow of HTTP responses into a Unit flow by passing each response to a
 * UnitResponseCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

public final class ChatUnpinFlow(
  private val upstream: Flow<Response>,
) : Flow<Unit> {

  override suspend fun collect(collector: FlowCollector<Unit>) {
    upstream.collect(UnitResponseCollector(collector))
  }
}
