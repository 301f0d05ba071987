/*
 * Collects the source Response flow through a ResourceUploadCollector that wraps the downstream
 * ImageBean collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ImageBean

class ImageUploadFlow(@JvmField val source: Flow<Response>) : Flow<ImageBean> {
    override suspend fun collect(collector: FlowCollector<ImageBean>) {
        this.source.collect(ResourceUploadCollector(collector))
    }
}
