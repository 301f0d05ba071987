/*
 * Loads the chat story for one AI character, named by the bundle_uuid saved-state entry, and turns
 * the server response into list items. createStory and getStory fetch a ChatResponse, pass it to
 * buildStoryBundle to pick the current story, skin and video, then to buildMessages, which filters
 * dialogs into items and records storyVersion. Each API flow is read with single(), so it must
 * emit exactly one value.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.SavedStateHandle
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.single
import unnamed.AiChatItemModel
import unnamed.AiChatSettingResponse
import unnamed.AiChatStory
import unnamed.AiChatStory2
import unnamed.ChatResponse
import unnamed.EventDispatcher2

class AiChatSingleDetailRepository(handle: SavedStateHandle) {
    /**
     * A missing key gives an empty string, and every API call here uses this value.
     */
    val bundleUuid: String = handle.get<String>("bundle_uuid") ?: ""

    /**
     * Stays -1 until buildMessages first completes, then holds the version of the last story
     * turned into items.
     */
    var storyVersion: Int = -1

    var loaded = false

    suspend fun createStory(): Triple<AiChatStory, ArrayList<AiChatItemModel>, AiChatSettingResponse> {
        // Creates the story, then fetches the settings; the requests run one after the other, and
        // a null from buildStoryBundle throws at the !! below.
        val bean = AiChatApi.createStory(bundleUuid).single()
        val setting = AiChatApi.getChatSettingByAiCharacter(bundleUuid).single()
        val aiStory = buildStoryBundle(bean)!!
        val messages = buildMessages(aiStory.aiStory)
        return Triple(aiStory, messages, setting)
    }

    suspend fun getStory(refresh: Boolean): Pair<AiChatStory, ArrayList<AiChatItemModel>>? {
        // Logged-out users get null with no request made; a null server response also yields null.
        if (!AuthStore.account.isLoggedIn) return null

        val bean = AiChatApi.getStoryByAiCharacter(bundleUuid, false, refresh).single() ?: return null
        val aiStory = buildStoryBundle(bean)!!
        val messages = buildMessages(aiStory.aiStory)
        return Pair(aiStory, messages)
    }

    fun buildMessages(storyBean: AiChatStory2): ArrayList<AiChatItemModel> {
        // Characters are indexed by uuid so each dialog can find its speaker.
        val characterMap = storyBean.characters.associateBy { it.uuid }
        return ArrayList<AiChatItemModel>().apply {
            storyBean.dialogs.forEachIndexed { index, dialogBean ->
                val isHidden = dialogBean.isHidden ?: false
                val character = characterMap[dialogBean.characterUuid]
                // Visible text dialogs become Chat items and visible ai_loading dialogs become
                // Loading items; hidden dialogs, other types and unknown speakers are dropped, so
                // [hidden text, known text, known image] yields one Chat.
                val item: AiChatItemModel? = if (!isHidden && character != null && dialogBean.type == "text") {
                    if (index == initialIndex) {
                        val newDialogBean = dialogBean.copy()
                        AiChatItemModel.Chat(
                            dialog = newDialogBean,
                            character = character
                        )
                    } else {
                        AiChatItemModel.Chat(
                            dialog = dialogBean,
                            character = character
                        )
                    }
                } else if (!isHidden && character != null && dialogBean.type == "ai_loading") {
                    AiChatItemModel.Loading(dialogBean, character)
                } else {
                    null
                }
                if (item != null) add(item)
            }
        }.apply {
            storyVersion = storyBean.version
        }
    }

    companion object {
        const val initialIndex = 0

        fun buildStoryBundle(response: ChatResponse): AiChatStory? {
            // A null or empty skinUuid means no skin, and then no video either.
            val currentSkin = if (response.skinUuid.isNullOrEmpty()) null else {
                response.skins.firstOrNull { it.uuid == response.skinUuid }
            }

            val video = if (currentSkin?.videoUuid.isNullOrEmpty()) null else {
                response.videos.firstOrNull { it.uuid == currentSkin?.videoUuid }
            }

            // The current story is the one whose uuid equals the response's own uuid; with no
            // match, null is returned after the dispatcher call.
            val currentStory = response.stories.firstOrNull { it.uuid == response.uuid }
            if (currentStory == null) {
                EventDispatcher2.throwIllegalArgument("ai story null")
                return null
            }

            return AiChatStory(
                aiStory = currentStory,
                websocketUrl = response.websocketUrl,
                skin = currentSkin,
                skinVideo = video
            )
        }
    }
}
