package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream response is handed to AllDialogCollector, which decides what reaches the
 * downstream collector as AllDialogsModel.
 */
internal class AllDialogsFlow(
    @JvmField val upStream: Flow<Response<AllDialogCollector.AllDialog, SkyStatusData>>
) : Flow<AllDialogsModel> {
    override suspend fun collect(collector: FlowCollector<AllDialogsModel>) {
        upStream.collect(AllDialogCollector(collector))
    }
}
