/*
 * Removes the dialogs named by each emitted set of strings through the activity's dialog manager.
 * The activity is notified only after removal completes.
 */
package com.velvoto.crucio.ui.ai.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理对话集合，完成后通知对话变化。
 */
class DialogSetCollector(private val activity: AiMessageDetailActivity) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        activity.dialogManager.removeDialogs(value).join()
        activity.onDialogsChanged()
    }
}
