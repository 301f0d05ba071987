/*
 * For each emitted dialog, asks the activity's dialog manager to retain it, waits for that job to
 * finish, then tells the activity its dialogs changed.
 */
package com.velvoto.crucio.ui.ai.detail

import chat.DialogModel
import kotlinx.coroutines.flow.FlowCollector
import model.DialogComposite

/**
 * 保留对话，完成后通知对话变化。
 */
class DialogItemCollector(private val activity: AiMessageDetailActivity) : FlowCollector<DialogComposite> {
    override suspend fun emit(value: DialogComposite) {
        activity.dialogManager.retainDialog(DialogModel.DialogRequest(value)).join()
        activity.onDialogsChanged()
    }
}
