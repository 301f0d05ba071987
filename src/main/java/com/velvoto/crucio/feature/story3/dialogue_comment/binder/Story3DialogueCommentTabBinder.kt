/*
 * Binds the dialogue comment tab row: it shows the comment and audio comment counts and hands the
 * binding to a dispatcher once bound.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.binder

import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentTabBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.ChatMessage
import unnamed.TabActionListener

class Story3DialogueCommentTabBinder(
    val callback: TabActionListener
) : BaseBinder<IncludeStory3DialogueCommentTabBinding>() {
    /** Shows the dialogue's comment and audio comment counts on their tabs. */
    fun bindComment(message: ChatMessage) {
        val binding = binding ?: return
        val dialog = message.dialog
        // A count of zero or less shows empty text, so a dialogue with no comments displays no
        // number.
        binding.commentTabCountView.text = if (dialog.commentCount > 0) dialog.commentCount.toString() else ""
        binding.audioTabCountView.text = if (dialog.audioCommentCount > 0) dialog.audioCommentCount.toString() else ""
    }

    override fun onBound() {
        val callback = BindingDispatcher(this, 11)
        val value = binding

        // The dispatcher is called only when a binding is present.
        if (value != null) {
            callback(value)
        }
    }
}
