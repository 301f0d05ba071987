/*
 * Pushes text from a flow into the dialog's edit field. It compares trimmed values so the field is
 * rewritten only on a real difference, and then moves the cursor to the end.
 */
package unnamed

import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog
import kotlinx.coroutines.flow.FlowCollector

class EditorTextSyncCollector(
    val dialog: UgcCharacterItemEditorDialog
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val incomingText = value?.trim().orEmpty()
        val localText = dialog.binding.editText.text?.toString()?.trim().orEmpty()

        if (localText != incomingText) {
            dialog.binding.editText.setText(incomingText)
            dialog.binding.editText.setSelection(incomingText.length)
        }
    }
}
