package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.Discovery2Response

/**
 * Wraps the source so that each emitted value passes through ResponseDataCollector26 first.
 */
public class GalleryFlow(@JvmField public val source: Flow<Response>) : Flow<Discovery2Response> {
  public override suspend fun collect(collector: FlowCollector<Discovery2Response>) {
    source.collect(ResponseDataCollector26(collector))
  }
}
