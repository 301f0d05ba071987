/*
 * Mirrors each emitted string into the fragment's edit text, calling setText only when the current
 * text differs.
 */
package unnamed

import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import kotlinx.coroutines.flow.FlowCollector

class RemoveCommentTextCollector(val fragment: RemoveComment2Fragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val text = value

        if (fragment.binding.editText.text.toString() != text) {
            fragment.binding.editText.setText(text)
        }
    }
}
