package com.velvoto.crucio.feature.story.dialog_comment2

import android.os.Bundle
import com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import unnamed.JsonConfig
import unnamed.showDialog

/**
 * Opens the dialog editor once the editable check emits. The dialog goes in as JSON with the
 * current tab type.
 */
class EditorDialogCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val dialog = fragment.tabViewModel.dialog
        val type = fragment.tabViewModel.tabState.value.data.type
        val editorDialog = StoryDialogEditorDialog().apply {
            val arguments = Bundle().apply {
                putString("bundle_dialog", JsonConfig.json.encodeToString(dialog))
                putString("bundle_type", type)
            }
            setArguments(arguments)
        }
        // The parent fragment manager is used, so the editor is not a child of this tab.
        editorDialog.showDialog(StoryDialogEditorDialog::class.java, fragment.parentFragmentManager)
    }
}
