/*
 * Pushes emitted text into the dialog's edit field, rewriting it and moving the cursor to the end
 * only when the trimmed values differ.
 */
package unnamed

import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog
import kotlinx.coroutines.flow.FlowCollector

private class EditableTextSyncCollector(
    private val dialog: UgcCharacterItemEditorDialog,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Null becomes empty, which clears the field.
        val text = value?.trim().orEmpty()
        if (dialog.binding.editText.text?.trim()?.toString().orEmpty() != text) {
            dialog.binding.editText.setText(text)
            dialog.binding.editText.setSelection(text.length)
        }
    }
}
