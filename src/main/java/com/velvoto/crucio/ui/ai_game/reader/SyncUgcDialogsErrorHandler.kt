/*
 * Handles failures of a Boolean flow by printing the stack trace and emitting no replacement
 * value.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector

internal class SyncUgcDialogsErrorHandler : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        e.printStackTrace()
    }
}
