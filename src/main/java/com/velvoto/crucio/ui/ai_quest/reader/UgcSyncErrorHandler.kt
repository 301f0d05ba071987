/*
 * Prints the stack trace of a failed UGC sync flow and emits nothing.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

internal class UgcSyncErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        e.printStackTrace()
    }
}
