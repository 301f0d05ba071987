/*
 * Ties a PopupCallback, given at construction, to the single-profile toolbar include binding that
 * BaseBinder is typed with.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.binder

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.PopupCallback

class AiChatProfileToolbarBinder(val callback: PopupCallback) : BaseBinder<IncludeAiChatSingleProfileToolbarBinding>() {
    override fun onBound() {
        binding?.run {
        }
    }
}
