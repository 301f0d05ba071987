/*
 * Handles clicks on the AI chat entry: with loaded role detail that has an AI character it opens
 * the chat, otherwise it petitions for one; before detail loads it does nothing.
 */
package com.velvoto.crucio.feature.role.detail

import android.view.View
import unnamed.AiChatLauncher

/**
 * AI 聊天相关
 */
class AiChatModel(private val fragment: RoleDetail2Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val roleDetail = fragment.viewModel.roleDetailState.value ?: return
        val aiCharacter = roleDetail.aiCharacter

        if (aiCharacter != null) {
            AiChatLauncher.openChat(
                context = fragment.requireContext(),
                bean = aiCharacter
            )
        } else {
            fragment.viewModel.petitionAiCharacter()
        }
    }
}
