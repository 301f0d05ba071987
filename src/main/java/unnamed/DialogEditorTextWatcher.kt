/*
 * Keeps the confirm button enabled only while the edited text, trimmed, is non-empty and differs
 * from the dialog's current text.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog

class DialogEditorTextWatcher(val storyDialogEditorDialog: StoryDialogEditorDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val text = s?.trim()?.toString() ?: ""
        // Null input becomes empty and disables the button. Trimming makes "hi " equal to a stored
        // "hi", so that edit counts as unchanged.
        val enable = if (text.isNotEmpty()) text != storyDialogEditorDialog._dialogComposite.dialog?.text else false
        storyDialogEditorDialog.binding.confirmButton.isEnabled = enable
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
