/*
 * Binds the message-detail toolbar layout and keeps the given toolbar callback; its bind step only
 * returns early when no binding is attached.
 */
package com.velvoto.crucio.feature.message.detail2.binder

import com.velvoto.crucio.databinding.IncludeMessageDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.MessageToolbarCallback

class MessageDetail2ToolbarBinder(
    val callback: MessageToolbarCallback
) : BaseBinder<IncludeMessageDetailToolbarBinding>() {

    override fun onBound() {
        with(binding) {
            if (this == null) return
        }
    }
}
