/*
 * Asks the server whether the tab's dialog may be edited, with the request on the IO dispatcher.
 * An API error shows an alert with the message and an OK button; otherwise each emitted value goes
 * to EditorDialogCollector, which opens the editor.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import com.velvoto.crucio.R
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun StoryDialogCommentTabFragment.editableCheckAction() {
    val uuid = tabViewModel.dialogUuid

    DialogApi.checkEditDialog(uuid).flowOn(Dispatchers.IO).catchApiErrorWith { message ->
        AppAlertDialog.AlertBuilder(requireActivity()).apply {
            params.message = message
            setPositiveButton(R.string.ok, null)
        }.show()
    }.collect(EditorDialogCollector(this))
}
