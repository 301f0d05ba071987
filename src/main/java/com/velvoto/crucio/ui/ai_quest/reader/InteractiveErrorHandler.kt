/*
 * Prints the stack trace of an interactive flow failure and emits nothing further.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

internal class InteractiveErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        e.printStackTrace()
    }
}
