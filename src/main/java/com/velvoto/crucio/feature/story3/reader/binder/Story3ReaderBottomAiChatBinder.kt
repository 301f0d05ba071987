/*
 * Wires the AI chat bar's escape, send, zoom and mic clicks to an AiChatInputController and
 * reports the bottom bar height.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.AiChatInputController
import unnamed.DimenUtils

class Story3ReaderBottomAiChatBinder(
    val callback: AiChatInputController
) : BaseBinder<IncludeStory3AiChatLayoutBinding>() {

    companion object {
        const val UNSET = 0
    }

    var expanded: Boolean = false
    var visibleFlag: Boolean? = null
    var keyboardVisible: Boolean = false
    /**
     * 40dp converted to pixels once, when the binder is constructed.
     */
    private val bottomBarMinHeight = DimenUtils.dpToPx(40)

    override fun onBound() {
        binding?.bindViews(this)
    }

    fun getBottomBarHeight(): Int {
        // Returns 0 while unbound, because the dimension is read through the bound root's
        // resources.
        return binding?.root?.resources?.getDimensionPixelSize(R.dimen.story_bottom_bar_height) ?: 0
    }

    private fun IncludeStory3AiChatLayoutBinding.bindViews(owner: Story3ReaderBottomAiChatBinder) {
        escapeView.setOnClickListener { owner.callback.scrollToOriginal() }
        sendView.setOnClickListener { owner.callback.sendMessage() }
        zoomView.setOnClickListener {
            // Flipped before toggleExpanded runs, so expanded already holds the new state during
            // that call.
            owner.expanded = !owner.expanded
            owner.callback.toggleExpanded()
        }
        micView.setOnClickListener { owner.callback.toggleVoiceInput() }
    }
}
