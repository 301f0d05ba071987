package com.velvoto.crucio.feature.ai_if.debug

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.StoryComposite

/**
 * Action 1 shows a chapter error, 0 changes chapter, and any other value shows a KN code error.
 * The value must match the action's expected type, or the cast throws.
 */
class FragmentErrorHandler(
    val fragment: AIIFDebugPreviewFragment,
    val action: Byte
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (action) {
            1.toByte() -> ChangeChapterCoroutine.showError(
                fragment,
                value as String
            )

            0.toByte() -> {
                val item = value as StoryComposite
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    ChangeChapterCoroutine(fragment, item)
                }

                // Runs without waiting for the launched chapter change to finish.
                fragment.binding.chapterButton.performClick()
            }

            else -> LoadKnCodeCoroutine.showError(
                fragment,
                value as String
            )
        }
    }
}
