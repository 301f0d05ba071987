package com.velvoto.crucio.ui.ai.detail

import app.model.ugc.UgcIdentity
import com.velvoto.crucio.feature.ai.detail.MessageComposite
import unnamed.UgcDialogUpdate as DialogInsert
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds each inserted dialog from locally known character and author data and updates the loading
 * row.
 */
class DialogInsertCollector(
    private val activity: AiMessageDetailActivity
) : FlowCollector<DialogInsert> {

    override suspend fun emit(value: DialogInsert) {
        val dialog = value.dialog
        val refreshData = { refreshMessages(activity) }

        val characterResourceModel = activity.repository.characterMap[dialog.characterUuid]

        // Without the character the dialog cannot be built, so the whole list is refetched
        // instead.
        if (characterResourceModel == null) {
            refreshData()
            return
        }

        // The list's model takes the dialog line as the story's own dialogs come (the fields its rows show).
        val line = UgcIdentity().apply {
            uuid = dialog.uuid
            type = dialog.type
            text = dialog.text
            characterUuid = dialog.characterUuid
        }
        val dialogComposite = MessageComposite(line, characterResourceModel, activity.repository.ugcAuthor)

        // 添加消息
        activity.detailAdapter.insertDialog(dialogComposite, value.insertBeforeDialogUuid).join()

        // 添加消息后更新loading
        val showLoading = characterResourceModel.role == 1 && value.insertBeforeDialogUuid.isNullOrEmpty()
        // Loading shows only for a role 1 character appended at the end, with a null or empty
        // insert-before uuid.
        activity.loadingAdapter.setLoading(showLoading)
    }

    companion object {
        private fun refreshMessages(activity: AiMessageDetailActivity) {
            activity.messageViewModel.fetchUgcData()
        }
    }
}
