package com.velvoto.crucio.feature.ai_chat.chat_common.binder

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.ProfileHeaderAction
import unnamed.StatusListener

class AiChatProfileHeaderBinder(val callback: StatusListener) : BaseBinder<IncludeAiChatSingleProfileHeaderBinding>() {
    /**
     * 100 dp converted once to pixels when the binder is built.
     */
    val paddingPx = DimenUtils.dpToPx(100)
    /**
     * Tapping any tag opens a bottom sheet titled "词条" showing that tag's details.
     */
    private val tagAdapter = AiChatProfileInfoTagAdapter { callback.toPopup(ProfileHeaderAction.Popup.BottomSheet("词条", ProfileInfoTagsFragment(it))) }

    override fun onBound() {
        binding?.run {
        }
    }
}
