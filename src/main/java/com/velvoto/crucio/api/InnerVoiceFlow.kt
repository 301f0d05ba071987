package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public final class InnerVoiceFlow<T>(
  private val upstream: Flow<T>,
) : Flow<T> {

  /**
   * Each collection wraps the collector in a new ResponseDataCollector2.
   */
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(ResponseDataCollector2(collector))
  }
}
