/*
 * Yields AudioBean values by routing each upstream Response through an AudioUploadDecoder that
 * wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AudioBean

class UploadAudioFlow(private val upstream: Flow<Response>) : Flow<AudioBean> {
    override suspend fun collect(collector: FlowCollector<AudioBean>) {
        upstream.collect(AudioUploadDecoder(collector))
    }
}
