package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public final class ChatUnpinFlow<T>(
  private val upstream: Flow<T>,
) : Flow<T> {

  /**
   * Each collection wraps the collector in a new UnitResponseCollector.
   */
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(UnitResponseCollector(collector))
  }
}
