/*
 * Enables the dialogue editor's confirm button only when the trimmed text is non-empty and differs
 * from the dialogue's current text, so whitespace-only or unchanged edits cannot be confirmed.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.story3.dialogue_comment.popup.Story3DialogueEditorDialog

class Story3DialogueEditorTextWatcher(
    val dialog: Story3DialogueEditorDialog
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.trim()?.toString() ?: ""
        dialog.binding.confirmButton.isEnabled = text.isNotEmpty() && text != dialog._dialogModel.dialog.text
    }
}
