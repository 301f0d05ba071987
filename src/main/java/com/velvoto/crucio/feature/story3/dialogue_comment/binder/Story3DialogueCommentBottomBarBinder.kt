package com.velvoto.crucio.feature.story3.dialogue_comment.binder

import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentBottomBarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import androidx.core.view.isVisible
import unnamed.BindingDispatcher
import unnamed.ChatMessage
import unnamed.BottomBarActionListener

class Story3DialogueCommentBottomBarBinder(
    val callback: BottomBarActionListener
) : BaseBinder<IncludeStory3DialogueCommentBottomBarBinding>() {
    /**
     * Shows the dialogue's like state; the text comment entry is hidden on the audio tab (the
     * record button's own visibility is left to its layout). [state] is the tab in front and the
     * dialogue.
     */
    fun bindState(state: Pair<String, ChatMessage>) {
        val binding = binding ?: return
        val (type, message) = state
        val dialog = message.dialog
        binding.likeLayout.isActivated = dialog.liked
        binding.likeCountView.isActivated = dialog.liked
        binding.likeCountView.text = if (dialog.likeCount > 0) dialog.likeCount.toString() else ""
        val audioTab = type == "audio"
        binding.commentView.isVisible = !audioTab
    }

    override fun onBound() {
        val callback = BindingDispatcher(this, 9)
        val value = binding

        // With no binding attached, bind does nothing; the dispatcher is built but never invoked.
        if (value != null) {
            callback(value)
        }
    }
}
