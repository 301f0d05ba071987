package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiImageComposite

/** Creating an AI image: the reply names the new AI image, emitted with its image. */
class CreateImageFlow(private val source: Flow<Response>) : Flow<AiImageComposite> {
    override suspend fun collect(collector: FlowCollector<AiImageComposite>) {
        source.collect(ImageUrlFlowCollector(collector))
    }
}
