/*
 * Keeps a rename dialog's confirm button and length counter in step with the typed text.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.cards.self.dialog.SelfCardsUserRenameDialog

class RenameTextWatcher(private val dialog: SelfCardsUserRenameDialog, private val currentName: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val name = s?.trim()?.toString() ?: ""
        // With the current name "Ann", typing "Ann " trims to "Ann" and leaves the button
        // disabled.
        dialog.binding.confirmButton.isEnabled = name.isNotEmpty() && name != currentName
        // Counts code points, so an emoji stored as a surrogate pair counts as one.
        dialog.binding.countText.text = "${name.codePointCount(0, name.length)}/12"
    }
}
