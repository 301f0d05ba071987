/*
 * Applies a selected tab string to the comment dialog's tab header, then shows that tab's
 * fragment. Only "comment" and "audio" highlight a tab; any other value leaves both tabs in the
 * normal colour. Choosing "audio" shows a guide popup once. The first switch after the fragment
 * appears waits briefly before it runs.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.velvoto.theme.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.milliseconds
import unnamed.AudioGuidePopup
import unnamed.MmkvStore

internal class TabStateCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        updateTabState(value)
    }

    private suspend fun updateTabState(state: String) {
        // With a null binding the recolouring is skipped, but the popup and the fragment switch
        // below still run.
        fragment.tabBinder.binding?.let {
            val context = it.root.context
            val normalTextColor = ContextCompat.getColor(context, R.color.theme_text_80)
            val activeTextColor = ContextCompat.getColor(context, R.color.accent1)

            val active = state == "comment"
            val activeTab2 = state == "audio"

            it.commentTabView.setTextColor(if (active) activeTextColor else normalTextColor)
            it.commentTabView.isActivated = active

            it.audioTabView.setTextColor(if (activeTab2) activeTextColor else normalTextColor)
            it.audioTabView.isActivated = activeTab2
        }

        if (state == "audio" && MmkvStore.getBooleanPref("dialog_comment_audio_guide", false) == false) {
            val popup = AudioGuidePopup(fragment.requireActivity())
            fragment.view?.let { parent ->
                MmkvStore.putPreferenceBoolean("dialog_comment_audio_guide", true)
                popup.popup.showAtLocation(parent, Gravity.START, 0, 0)
            }
        }

        // firstShow is cleared before the 250 ms delay, so only the first emission waits.
        if (fragment.firstShow) {
            fragment.firstShow = false
            delay(250.milliseconds)
        }
        fragment.showTabFragment(state, false)
    }
}
