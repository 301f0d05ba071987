package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DialogBean

/**
 * Each upstream response is handed to AllDialogsCollector, which decodes the story's dialogs and
 * emits them to the downstream collector.
 */
internal class AllDialogsFlow(
    @JvmField val upStream: Flow<Response>
) : Flow<List<DialogBean>> {
    override suspend fun collect(collector: FlowCollector<List<DialogBean>>) {
        upStream.collect(AllDialogsCollector(collector))
    }
}
