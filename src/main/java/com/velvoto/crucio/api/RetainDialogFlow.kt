/*
 * Wraps an upstream flow so each collection feeds its values through a RetainDialogCollector
 * around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetainDialogFlow(
  @JvmField val upstream: Flow<@JvmSuppressWildcards Any?>,
) : Flow<@JvmSuppressWildcards Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(RetainDialogCollector(collector))
  }
}
