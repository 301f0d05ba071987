package com.velvoto.crucio.feature.story3.dialogue_comment.binder

import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentTabBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.TabActionListener

class Story3DialogueCommentTabBinder(
    val callback: TabActionListener
) : BaseBinder<IncludeStory3DialogueCommentTabBinding>() {
    override fun onBound() {
        val callback = BindingDispatcher(this, 11)
        val value = binding

        // With no binding attached, bind does nothing; the dispatcher is built but never invoked.
        if (value != null) {
            callback(value)
        }
    }
}
