/*
 * Prints the failure's stack trace and emits nothing to the collector.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<AiMessageModel.Chat>>.syncUgcDialogsCatch(e: Throwable) {
    e.printStackTrace()
}
