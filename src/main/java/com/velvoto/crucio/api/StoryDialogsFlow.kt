package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

class StoryDialogsFlow(val upstream: Flow<Response?>) : Flow<Response?> {
  /**
   * Every upstream response is passed through ApiResponseCollector before reaching the given
   * collector.
   */
  override suspend fun collect(collector: FlowCollector<Response?>) {
    upstream.collect(ApiResponseCollector(collector))
  }
}
