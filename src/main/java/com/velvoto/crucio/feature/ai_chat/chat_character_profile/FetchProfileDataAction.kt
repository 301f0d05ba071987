/*
 * Callable action that asks the profile fragment's view model to fetch its data.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile

/**
 * 拉取页面数据的动作
 */
class FetchProfileDataAction(private val fragment: AiChatCharacterProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchData()
    }
}
