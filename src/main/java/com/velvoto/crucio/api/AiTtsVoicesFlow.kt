package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public final class AiTtsVoicesFlow<T>(
  private val upstream: Flow<T>,
) : Flow<T> {

  /**
   * Each collect wraps the given collector in a fresh AiTtsVoicesCollector, so every collection
   * gets its own wrapper.
   */
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(AiTtsVoicesCollector(collector))
  }
}
