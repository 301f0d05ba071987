package com.velvoto.crucio.feature.message.detail2.binder

import com.velvoto.crucio.databinding.IncludeMessageDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ToolbarCallback

class MessageDetail2ToolbarBinder(
    val callback: ToolbarCallback
) : BaseBinder<IncludeMessageDetailToolbarBinding>() {

    override fun bind() {
        with(binding) {
            // Returns early when no binding is attached; no toolbar state is bound yet.
            if (this == null) return
        }
    }
}
