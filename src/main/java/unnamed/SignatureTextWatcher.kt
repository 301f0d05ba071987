/*
 * Keeps a profile signature dialog's save button and character counter in step with the text field
 * after every edit.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.profile.editor.ProfileEditorSignatureDialog
import kotlin.jvm.internal.Ref

internal class SignatureTextWatcher(
    private val dialog: ProfileEditorSignatureDialog,
    private val originalText: Ref.ObjectRef<String>,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val text = s?.trim()?.toString() ?: ""
        // Save is enabled only for non-blank text that differs from originalText's current
        // element; trimming makes " hi " equal "hi".
        dialog.binding.saveButton.isEnabled = text.isNotEmpty() && text != originalText.element
        // Counting code points makes an emoji surrogate pair count as one toward the 40 shown.
        val codePointCount = text.codePointCount(0, text.length)
        dialog.binding.textCountView.text = "$codePointCount/40"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
