package com.velvoto.crucio.api

import com.velvoto.crucio.network.api.UpdateFreeDialogCountCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * The PATCH of a story's free_dialog_count: each response is checked by
 * UpdateFreeDialogCountCollector, which emits Unit once it parses.
 */
class FreeDialogCountUpdateFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(UpdateFreeDialogCountCollector<Unit>(collector))
    }
}
