package com.velvoto.crucio.ui.ai.detail

import aicomposite.DialogComposite
import app.story2.DialogInsert
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds each inserted dialog from locally known character and writer data and updates the loading
 * row.
 */
class DialogInsertCollector(
    private val activity: AiMessageDetailActivity
) : FlowCollector<DialogInsert> {

    override suspend fun emit(value: DialogInsert) {
        val dialog = value.dialog
        val refreshData = { refreshMessages(activity) }

        val characterResourceModel = activity.repository.characters().firstOrNull { it.uuid == dialog.characterUuid }
        val writerProfileModel = activity.repository.findWriter(dialog.writerUuid)

        // Without both the character and the writer the dialog cannot be built, so the whole list
        // is refetched instead.
        if (characterResourceModel == null || writerProfileModel == null) {
            refreshData()
            return
        }

        val dialogComposite = DialogComposite(dialog, characterResourceModel, writerProfileModel)

        // 添加消息
        activity.messageAdapter.insertDialog(dialogComposite, value.insertBeforeDialogUuid, refreshData).join()

        // 添加消息后更新loading
        val showLoading = characterResourceModel.role == 1 && value.insertBeforeDialogUuid.isNullOrEmpty()
        // Loading shows only for a role 1 character appended at the end, with a null or empty
        // insert-before uuid.
        activity.loadingAdapter.setLoading(showLoading)
    }

    companion object {
        private fun refreshMessages(activity: AiMessageDetailActivity) {
            activity.fetchDataOf()
        }
    }
}
