package unnamed

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment

/**
 * Runs once the server took an editor text field ([key] is its bundle_type): the input dialog
 * keeps its text as a draft under the view model's cache key, and that draft is dropped now. Mode
 * 1 is the name field and 0 the other text fields; both remove it the same way.
 */
class AiCharacterFieldSubmitCallback(
    private val fragment: AiCharacterEditorFragment,
    private val key: String,
    private val mode: Byte
) : () -> Unit {
    override fun invoke() {
        CacheManagerHolder.getInstance().removeDraft(fragment.viewModel.cacheKey(key))
    }
}
