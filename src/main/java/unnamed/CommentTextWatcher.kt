/*
 * Keeps an editor's text in sync with its screen: after each edit it trims the text, shows the
 * character count against a 500 limit, stores the trimmed text in the activity's repository, and
 * refreshes whether the done button is enabled.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity

class CommentTextWatcher(val activity: DiscussEditorActivity): TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes an empty string, so the count label and the stored text fall
        // back to empty rather than failing.
        val text = s?.trim()?.toString() ?: ""
        activity.binding.countView.text = App.getContext().getString(R.string.editor_counting_format, CharacterCounter.count(text), 500)
        activity.repository.textContent = text
        activity.binding.doneView.isEnabled = activity.canSubmit()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
