/*
 * Updates the moment editor after each text change: it trims the input, shows its count through
 * CharacterCounter against a 1000 limit, stores the trimmed text in the activity's repository and
 * enables the done button according to hasUnsavedContent.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity

class MomentEditorTextWatcher(private val activity: MomentEditor2Activity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val inputText = s?.trim()?.toString() ?: ""
        // 更新字数统计
        val inputCount = CharacterCounter.count(inputText)
        activity.binding.countView.text = App.context.getString(R.string.editor_counting_format, inputCount, 1000)
        // The repository gets the new text before hasUnsavedContent runs, so the button state is
        // computed after textContent holds the latest edit.
        activity.repository.textContent = inputText
        // 更新发布状态
        activity.binding.doneView.isEnabled = activity.hasUnsavedContent()
    }
}
