package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect wraps the caller in a new GameInfoDecoder, so no decoder state spans collections.
 */
class FetchGameInfoFlow(
  @JvmField val upstream: Flow<@JvmSuppressWildcards Any?>
) : Flow<@JvmSuppressWildcards Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(GameInfoDecoder(collector))
  }
}
