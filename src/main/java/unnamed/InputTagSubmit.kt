package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.State
import kotlinx.serialization.encodeToString

/**
 * The tag editor's submit actions (TagEditorComposables); kind picks the action.
 * 23: the input row's add (keyboard Done and the add button): hands the field's text on and
 * empties the field. 26: the screen's done: returns the selected tags to the opener, under the
 * same "bundle_json" key TagEditorFragment.createIntent sends them in, and closes the screen.
 */
class InputTagSubmit(
    private val first: Any?,
    private val second: Any,
    private val kind: Byte,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind.toInt()) {
            23 -> {
                val state = first as TextFieldState
                (second as (String) -> Unit).invoke(state.text.toString())
                state.clearText()
            }
            else -> {
                val activity = first as Activity? ?: return
                val tags = (second as State<List<String>>).value
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("bundle_json", JsonHolder.json.encodeToString(tags)))
                activity.finish()
            }
        }
    }
}
