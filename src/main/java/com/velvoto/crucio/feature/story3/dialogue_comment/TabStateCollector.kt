/*
 * Reacts to each selected tab name. It recolors and activates the comment and audio tabs, shows
 * the audio guide popup the first time the audio tab is chosen, then selects the tab on the
 * fragment. The fragment's isFirstTabSelection flag is shared state and is cleared here, so only
 * the first emission waits.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.velvoto.theme.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MmkvStore
import unnamed.MiscHelpers
import unnamed.ComposeUtils
import unnamed.AudioGuidePopup
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TabStateCollector(
    private val fragment: Story3DialogueCommentTabFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Skipped when the tab binder has no binding; the guide and selection steps below still
        // run.
        fragment.tabBinder.binding?.let { binding ->
            val root = binding.root
            val normalColor = ContextCompat.getColor(root.context, R.color.theme_text_80)
            val selectedColor = ContextCompat.getColor(root.context, R.color.accent1)
            // A value that is neither "comment" nor "audio" leaves both tabs inactive and in the
            // normal color.
            val isComment = value == "comment"
            val isAudio = value == "audio"
            binding.commentTab.setTextColor(if (isComment) selectedColor else normalColor)
            binding.commentTab.isActivated = isComment
            binding.audioTab.setTextColor(if (isAudio) selectedColor else normalColor)
            binding.audioTab.isActivated = isAudio
        }

        // Show the audio guide only once
        if (value == "audio") {
            if (!MiscHelpers.getBoolean(MmkvStore, "dialog_comment_audio_guide", false)) {
                val popup = AudioGuidePopup(fragment.requireActivity())
                val view = fragment.view
                if (view != null) {
                    // The flag is stored only when a view exists to anchor the popup, so a missing
                    // view lets the guide show on a later audio selection.
                    ComposeUtils.putBoolean(MmkvStore, "dialog_comment_audio_guide", true)
                    popup.popupWindow.showAtLocation(view, Gravity.START, 0, 0)
                }
            }
        }

        // The first tab selection waits briefly before switching
        if (fragment.isFirstTabSelection) {
            fragment.isFirstTabSelection = false
            delay(250.toDuration(DurationUnit.MILLISECONDS))
        }

        fragment.selectTab(value, false)
    }
}
