/*
 * Keeps the submit screen in step with the author's text. After each edit it saves the trimmed
 * text to the repository, enables the done button from hasContent, and shows the trimmed length
 * against a limit of 500.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitSuccessFragment

class UgcSubmitTextWatcher(private val fragment: UgcSubmitSuccessFragment) : TextWatcher {
    public override fun afterTextChanged(s: Editable?) {
        // A null Editable is treated as empty, so the count shows 0.
        val out: CharSequence = s?.trim() ?: ""
        val text = out.toString()
        val repository = fragment.repository
        // State is updated before hasContent runs, so the button reflects the new text.
        repository.authorSays.text = text
        fragment.binding.doneView.isEnabled = fragment.hasContent()
        val countView = fragment.binding.authorSaysEditorLayout.countView
        // The count uses the trimmed length, so leading and trailing spaces are not counted.
        countView.text = App.context.getString(R.string.editor_counting_format, text.length, 500)
    }

    public override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    public override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
