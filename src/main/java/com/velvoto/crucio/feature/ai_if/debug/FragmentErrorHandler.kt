package com.velvoto.crucio.feature.ai_if.debug

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.showToast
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
            // The chapter change's error path: close its loading dialog and show the message.
            1.toByte() -> {
                LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
                showToast(value as String)
            }

            0.toByte() -> {
                val item = value as StoryComposite
                fragment.changeChapter(item)

                // Runs without waiting for the launched chapter change to finish.
                fragment.binding.chapterButton.performClick()
            }

            // The KN code load's error path, the same as the chapter change's.
            else -> {
                LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
                showToast(value as String)
            }
        }
    }
}
