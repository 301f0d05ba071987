/*
 * For each emitted pair, sends the first value's dialog with the paired string through the
 * activity's dialog manager. It waits for the send job to finish, then notifies the activity that
 * its dialogs changed.
 */
package com.velvoto.crucio.ui.ai.detail

import chat.DialogModel
import kotlinx.coroutines.flow.FlowCollector
import model.DialogComposite

/**
 * 发送对话，完成后通知对话变化。
 */
class DialogPairCollector(private val activity: AiMessageDetailActivity) : FlowCollector<Pair<DialogComposite, String>> {
    override suspend fun emit(value: Pair<DialogComposite, String>) {
        activity.dialogManager.sendDialog(DialogModel.DialogRequest(value.first), value.second).join()
        activity.onDialogsChanged()
    }
}
