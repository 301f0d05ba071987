package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the source so that each emitted value passes through GalleryCollector first.
 */
public class GalleryFlow(@JvmField public val source: Flow<Any?>) : Flow<Any?> {
  public override suspend fun collect(collector: FlowCollector<Any?>) {
    source.collect(GalleryCollector(collector))
  }
}
