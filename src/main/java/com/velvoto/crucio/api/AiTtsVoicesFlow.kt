/*
 * Adapts a flow of HTTP responses into voice responses by collecting upstream through an
 * AiTtsVoicesCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiTtsVoiceResponse

public final class AiTtsVoicesFlow(
  private val upstream: Flow<Response>,
) : Flow<AiTtsVoiceResponse> {

  override suspend fun collect(collector: FlowCollector<AiTtsVoiceResponse>) {
    upstream.collect(AiTtsVoicesCollector(collector))
  }
}
