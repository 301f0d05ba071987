/*
 * Enables the AI chat edit dialog's send button only when the edited text, with surrounding
 * whitespace trimmed, is non-empty and differs from the dialog's original content, trimmed the
 * same way.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment

class EditTextWatcher(private val fragment: AiChatDialogEditFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Only this callback matters, because it sees the final text after every edit.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s?.trim()?.toString().orEmpty()
        // A null original content compares unequal to any text, so then any non-empty input
        // enables sending. For example, an original "hi" and the input " hi " both trim to "hi",
        // so the button stays disabled.
        fragment.binding.sendButton.isEnabled = text.isNotEmpty() && text != fragment.viewModel.editDialog.dialogContent?.trim()
    }
}
