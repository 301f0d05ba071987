/*
 * Handles errors from the dialog sync flow only by printing the stack trace, so the user sees
 * nothing and the collector argument is unused.
 */
package com.velvoto.crucio.ui.ai.detail

import chat.DialogModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 syncUgcDialogs 的错误。
 */
class SyncUgcDialogsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<List<DialogModel.DialogRequest>>, e: Throwable) {
        e.printStackTrace()
    }
}
