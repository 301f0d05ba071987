/*
 * Adapts a flow of HTTP responses into a flow of bitmaps by collecting upstream through a
 * ResponseBitmapCollector wrapped around each downstream collector.
 */
package com.velvoto.crucio.api

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

public class CaptchaBitmapFlow(@JvmField public val upstream: Flow<Response>) : Flow<Bitmap> {
  public override suspend fun collect(collector: FlowCollector<Bitmap>) {
    upstream.collect(ResponseBitmapCollector(collector))
  }
}
