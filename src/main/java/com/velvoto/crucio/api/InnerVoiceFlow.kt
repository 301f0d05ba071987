/*
 * Adapts a flow of HTTP responses into InnerVoiceResult values by collecting upstream through a
 * ResponseDataCollector2 that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.InnerVoiceResult

public final class InnerVoiceFlow(
  private val upstream: Flow<Response>,
) : Flow<InnerVoiceResult> {

  override suspend fun collect(collector: FlowCollector<InnerVoiceResult>) {
    upstream.collect(ResponseDataCollector2(collector))
  }
}
