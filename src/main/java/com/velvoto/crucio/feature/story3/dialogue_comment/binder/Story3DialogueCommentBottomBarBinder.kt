package com.velvoto.crucio.feature.story3.dialogue_comment.binder

import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentBottomBarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.BottomBarActionListener

class Story3DialogueCommentBottomBarBinder(
    val callback: BottomBarActionListener
) : BaseBinder<IncludeStory3DialogueCommentBottomBarBinding>() {
    override fun onBound() {
        val callback = BindingDispatcher(this, 9)
        val value = binding

        // With no binding attached, bind does nothing; the dispatcher is built but never invoked.
        if (value != null) {
            callback(value)
        }
    }
}
