/*
 * Each collection collects the upstream through a SubmitSkinMapCollector that forwards into the
 * caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubmitSkinFlow(
  @JvmField val upstream: Flow<@JvmSuppressWildcards Any?>
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(SubmitSkinMapCollector(collector))
  }
}
