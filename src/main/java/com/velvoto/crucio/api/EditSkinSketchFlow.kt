/*
 * Wraps an upstream flow so each collection routes values through EditSkinSketchMapCollector into
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EditSkinSketchFlow(
  @JvmField val upstream: Flow<@JvmSuppressWildcards Any?>
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(EditSkinSketchMapCollector(collector))
  }
}
