/*
 * Opens the story dialog editor for each value it receives and ignores the value itself. The tab's
 * current dialog is serialized to JSON and the story's interaction type is added beside it as
 * arguments. The editor is shown in the parent fragment manager.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import android.os.Bundle
import com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import unnamed.JsonConfig
import unnamed.DialogUtil

class EditorDialogCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val dialog = fragment.tabViewModel.dialog
        // This is null when storyCompositeFlow holds no story, and a null is stored under the key
        // as is.
        val type = fragment.storyViewModel.storyCompositeFlow.value?.story?.interactionType
        val editorDialog = StoryDialogEditorDialog().apply {
            val arguments = Bundle().apply {
                putString("bundle_dialog", JsonConfig.json.encodeToString(dialog))
                putString("bundle_type", type)
            }
            setArguments(arguments)
        }
        DialogUtil.show(editorDialog, StoryDialogEditorDialog::class.java, fragment.parentFragmentManager)
    }
}
