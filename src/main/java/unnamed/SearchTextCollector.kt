package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.share.message.search.ShareThreadSearch2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects emitted search text into the share-search fragment's views. It first syncs the edit
 * text, then shows the clear button and enables the back-press callback only when the trimmed text
 * is non-empty. For example, a null or whitespace-only value hides the button and disables the
 * callback.
 */
class SearchTextCollector(private val fragment: ShareThreadSearch2Fragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The comparison skips setText when the field already holds the value, such as an echo of
        // the user's own typing, which would otherwise reset the cursor.
        if (fragment.binding.searchEditText.text.toString() != value) {
            fragment.binding.searchEditText.setText(value)
        }
        val keyword = value?.trim().orEmpty()
        val hasKeyword = keyword.isNotEmpty()
        fragment.binding.searchCleanView.isVisible = hasKeyword
        fragment.backPressedCallback.isEnabled = hasKeyword
    }
}
