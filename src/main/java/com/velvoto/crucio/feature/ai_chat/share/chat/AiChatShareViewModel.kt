/*
 * Restores the share screen's inputs from saved-state arguments, decoding the JSON strings once in
 * init and publishing them as state flows for the UI to collect. Missing arguments leave null or
 * empty values. The background hue stays tied to its saved-state key.
 */
package com.velvoto.crucio.feature.ai_chat.share.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import unnamed.AiCharacterBean
import unnamed.AiChatItemModel
import unnamed.JsonHolder
import unnamed.UserBean

class AiChatShareViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing type falls back to "single", and uuid stays null when absent.
     */
    val type = savedStateHandle.get<String>("bundle_type") ?: "single"
    val uuid = savedStateHandle.get<String>("bundle_uuid")

    /**
     * getStateFlow links this flow to the handle entry, so setting that key later emits the new
     * value to collectors.
     */
    val backgroundHue: StateFlow<Int> = savedStateHandle.getStateFlow("bundle_background_hue", -15920869)

    private val aiCharactersFlow = MutableStateFlow<List<AiCharacterBean>?>(null)
    val aiCharacters = aiCharactersFlow.asStateFlow()

    val user = MutableStateFlow<UserBean?>(null)
    val chatList = MutableStateFlow<List<AiChatItemModel.Chat>>(emptyList())

    init {
        // A missing key leaves the characters null rather than empty, and malformed JSON makes
        // decodeFromString throw during construction.
        val characters = savedStateHandle.get<String>("bundle_ai_character")?.let {
            JsonHolder.json.decodeFromString<List<AiCharacterBean>?>(it)
        }
        val userBean = savedStateHandle.get<String>("bundle_user")?.let {
            JsonHolder.json.decodeFromString<UserBean>(it)
        }
        // A missing key and a JSON null both become an empty list.
        val chats = savedStateHandle.get<String>("bundle_list")?.let {
            JsonHolder.json.decodeFromString<List<AiChatItemModel.Chat>?>(it)
        } ?: emptyList()

        // The values are assigned once, before any collector can reach this ViewModel.
        aiCharactersFlow.value = characters
        chatList.value = chats
        user.value = userBean
    }
}
