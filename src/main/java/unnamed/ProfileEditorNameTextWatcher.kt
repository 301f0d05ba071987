/*
 * Keeps the profile name dialog's confirm button and character counter in step with the edited
 * text.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.profile.editor.ProfileEditorNameDialog

class ProfileEditorNameTextWatcher(
    val dialog: ProfileEditorNameDialog,
    val originalName: String
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * The trimmed text must be non-empty and differ from originalName, so " Ann " against "Ann"
     * leaves confirm disabled.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s?.trim()?.toString() ?: ""
        dialog.binding.confirmButton.isEnabled = text.isNotEmpty() && text != originalName
        // Code points are counted, so an emoji made of a surrogate pair counts once.
        dialog.binding.counter.text = "${text.codePointCount(0, text.length)}/12"
    }
}
