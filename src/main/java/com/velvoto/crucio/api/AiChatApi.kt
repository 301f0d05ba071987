/*
 * Wraps the story-chat and chat-list HTTP endpoints as suspend functions. Each one builds a
 * request from the ApiUrl base, adds a query string or a JSON body where needed, and runs it with
 * SkyHttpClient.execute. It then wraps the raw result in a response type made for that endpoint.
 * The object holds no state of its own, so the calls do not depend on each other and need no set
 * order. Bodies are built either with JsonParams, an alias for JsonObjectBuilder2, or with kotlinx
 * buildJsonObject, and both are turned into text with toString before sending.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2 as JsonParams
import unnamed.QueryParams
import unnamed.RequestHelpers

object AiChatApi {
    /**
     * Sends a POST with only character_uuid to the stories collection. fetchStory sends the very
     * same request and only wraps the result in a different type.
     */
    suspend fun createStory(characterUuid: String): CreateStoryFlow {
        val builder = ApiUrl.buildUri("/v13/ai/ugc/stories")
        val body = JsonParams().apply {
            putString("character_uuid", characterUuid)
        }
        val request = builder.request(body.toString(), "POST")
        return CreateStoryFlow(SkyHttpClient.execute(request))
    }

    /**
     * The request is made from the path prefix, the story uuid and the "/chat-info" suffix.
     * fetchChatInfoList sends the same request.
     */
    suspend fun fetchChatInfo(storyUuid: String): ChatInfoFlow {
        val request = RequestHelpers.pathRequest("/v13/ai/ugc/stories/", storyUuid, "/chat-info", ApiUrl.INSTANCE)
        return ChatInfoFlow(SkyHttpClient.execute(request))
    }

    /**
     * The same chat-info request as fetchChatInfo, decoded as the whole payload: every chat of the
     * story, the current chat's uuid and the characters.
     */
    suspend fun fetchChatInfoList(storyUuid: String): ChatInfoListFlow {
        val request = RequestHelpers.pathRequest("/v13/ai/ugc/stories/", storyUuid, "/chat-info", ApiUrl.INSTANCE)
        return ChatInfoListFlow(SkyHttpClient.execute(request))
    }

    suspend fun fetchGameInfo(storyUuid: String): FetchGameInfoFlow {
        val request = RequestHelpers.pathRequest("/v13/ai/ugc/stories/", storyUuid, "/game-mode-info", ApiUrl.INSTANCE)
        return FetchGameInfoFlow(SkyHttpClient.execute(request))
    }

    /**
     * Sends the same request as createStory. The two differ only in how the result is wrapped, as
     * FetchStoryFlow here.
     */
    suspend fun fetchStory(characterUuid: String): FetchStoryFlow {
        val builder = ApiUrl.buildUri("/v13/ai/ugc/stories")
        val body = JsonParams().apply {
            putString("character_uuid", characterUuid)
        }
        val request = builder.request(body.toString(), "POST")
        return FetchStoryFlow(SkyHttpClient.execute(request))
    }

    /**
     * Looks up settings by character uuid. getChatSettingByUuid looks them up by story uuid, on
     * the stories path without "by-ai-character".
     */
    suspend fun getChatSettingByAiCharacter(characterUuid: String): ChatSettingMappingFlow {
        val request = RequestHelpers.pathRequest("/v13/ai/ugc/stories/by-ai-character/", characterUuid, "/settings", ApiUrl.INSTANCE)
        return ChatSettingMappingFlow(SkyHttpClient.execute(request))
    }

    suspend fun getChatSettingByUuid(storyUuid: String): ChatSettingFlow {
        val request = RequestHelpers.pathRequest("/v13/ai/ugc/stories/", storyUuid, "/settings", ApiUrl.INSTANCE)
        return ChatSettingFlow(SkyHttpClient.execute(request))
    }

    /**
     * A POST with no body to the dialog's tts path.
     */
    suspend fun getChatTTSVoice(storyUuid: String, dialogUuid: String): ChatTtsVoiceFlow {
        val request = ApiUrl.buildUri("/v13/ai/ugc/stories/${storyUuid}/dialogs/${dialogUuid}/tts").post()
        return ChatTtsVoiceFlow(SkyHttpClient.execute(request))
    }

    /**
     * Each filter is added only when it is given, so the server never sees a null value. The
     * cursor is also skipped when it is empty, but chatType is skipped only when it is null. For
     * example, getChats(20, "", null) sends just count=20.
     */
    suspend fun getChats(count: Int?, cursor: String?, chatType: String?): ChatsFlow {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.string("cursor", cursor)
        }
        if (count != null) {
            params.int("count", count)
        }
        if (chatType != null) {
            params.string("chat_type", chatType)
        }
        val builder = ApiUrl.buildUri("/v13/user/ai/chats")
        builder.query = params
        val request = builder.get()
        return ChatsFlow(SkyHttpClient.execute(request))
    }

    suspend fun getInnerVoice(storyUuid: String, dialogUuid: String): InnerVoiceFlow {
        val request = RequestHelpers.urlRequest(ApiUrl.INSTANCE, "/v13/ai/ugc/stories/${storyUuid}/dialogs/${dialogUuid}/inner-voice")
        return InnerVoiceFlow(SkyHttpClient.execute(request))
    }

    /**
     * Both flags are always sent, as the literal strings "true" or "false", so the query always
     * has no_dialogs and is_entry. getStoryByUuid does the same for a story uuid.
     */
    suspend fun getStoryByAiCharacter(characterUuid: String, noDialogs: Boolean, isEntry: Boolean): StoryByAiCharacterFlow {
        val params = QueryParams()
        params.string("no_dialogs", if (noDialogs) "true" else "false")
        params.string("is_entry", if (isEntry) "true" else "false")
        val builder = ApiUrl.buildUri("/v13/ai/ugc/stories/by-ai-character/$characterUuid")
        builder.query = params
        val request = builder.get()
        return StoryByAiCharacterFlow(SkyHttpClient.execute(request))
    }

    suspend fun getStoryByUuid(storyUuid: String, noDialogs: Boolean, isEntry: Boolean): StoryByUuidMapFlow {
        val params = QueryParams()
        params.string("no_dialogs", if (noDialogs) "true" else "false")
        params.string("is_entry", if (isEntry) "true" else "false")
        val builder = ApiUrl.buildUri("/v13/ai/ugc/stories/$storyUuid")
        builder.query = params
        val request = builder.get()
        return StoryByUuidMapFlow(SkyHttpClient.execute(request))
    }

    /**
     * The POST body always has text. image_uuid is left out when the value is null or empty.
     */
    suspend fun sendDialog(storyUuid: String, text: String, imageUuid: String?, usingXyg: Boolean): SendDialogFlow {
        val builder = RequestHelpers.pathBuilder("/v13/ai/ugc/stories/", storyUuid, "/dialogs", ApiUrl.INSTANCE)
        val body = JsonParams().apply {
            putString("text", text)
            if (!imageUuid.isNullOrEmpty()) {
                putString("image_uuid", imageUuid)
            }
            // using_xyg is added only when it is true, so a false value leaves the key out.
            // innerVoiceUnlock, dialogAction and retainDialog send it either way.
            if (usingXyg) putBoolean("using_xyg", true)
        }
        val request = builder.request(body.toString(), "POST")
        return SendDialogFlow(SkyHttpClient.execute(request))
    }

    suspend fun sendImagePreflight(storyUuid: String): ImagePreflightMappingFlow {
        val request = RequestHelpers.pathRequest("/v13/ai/ugc/stories/", storyUuid, "/dialogs/send-image-preflight", ApiUrl.INSTANCE)
        return ImagePreflightMappingFlow(SkyHttpClient.execute(request))
    }

    /**
     * A PATCH on the story resource itself, with the body built by kotlinx rather than JsonParams.
     */
    suspend fun useSkin(storyUuid: String, skinUuid: String?): UseSkinMapFlow {
        val body = buildJsonObject {
            // A null skinUuid is sent as an empty string, so the ai_character_skin_uuid key is
            // always present.
            put("ai_character_skin_uuid", skinUuid ?: "")
        }
        val request = ApiUrl.buildUri("/v13/ai/ugc/stories/${storyUuid}").request(body.toString(), "PATCH")
        return UseSkinMapFlow(SkyHttpClient.execute(request))
    }

    /**
     * A POST to the same inner-voice path that getInnerVoice requests, here with using_xyg always
     * in the body.
     */
    suspend fun innerVoiceUnlock(storyUuid: String, dialogUuid: String, usingXyg: Boolean): InnerVoiceUnlockFlow {
        val body = JsonParams().apply {
            putBoolean("using_xyg", usingXyg)
        }
        val request = ApiUrl.buildUri("/v13/ai/ugc/stories/${storyUuid}/dialogs/${dialogUuid}/inner-voice")
            .request(body.toString(), "POST")
        return InnerVoiceUnlockFlow(SkyHttpClient.execute(request))
    }

    suspend fun groupCreate(characterUuids: List<String>): GroupCreateMapFlow {
        val body = buildJsonObject {
            // The list is encoded through JsonHolder.json into a JSON array, so ["a","b"] becomes
            // "character_uuids":["a","b"]. An empty list is sent as [].
            put("character_uuids", JsonHolder.json.encodeToJsonElement(characterUuids))
        }.toString()
        val request = ApiUrl.buildUri("/v13/ai/ugc/stories/group").request(body, "POST")
        return GroupCreateMapFlow(SkyHttpClient.execute(request))
    }

    suspend fun groupMemberUpdate(storyUuid: String, addAiCharacterUuids: List<String>?, removeAiCharacterUuids: List<String>?): GroupMemberUpdateFlow {
        val body = buildJsonObject {
            // Each list is left out when it is null or empty. If both are, the PATCH body is just
            // {}.
            if (!addAiCharacterUuids.isNullOrEmpty()) {
                put("add_ai_character_uuids", JsonHolder.json.encodeToJsonElement(addAiCharacterUuids))
            }
            if (!removeAiCharacterUuids.isNullOrEmpty()) {
                put("remove_ai_character_uuids", JsonHolder.json.encodeToJsonElement(removeAiCharacterUuids))
            }
        }.toString()
        val request = RequestHelpers.pathBuilder("/v13/ai/ugc/stories/", storyUuid, "/group/members", ApiUrl.INSTANCE)
            .request(body, "PATCH")
        return GroupMemberUpdateFlow(SkyHttpClient.execute(request))
    }

    /**
     * A DELETE with no body on the single dialog. dialogAction sends a POST to this same path.
     */
    suspend fun deleteDialog(storyUuid: String, dialogUuid: String): ChatDeleteDialogMapFlow {
        val request = ApiUrl.buildUri("/v13/ai/ugc/stories/${storyUuid}/dialogs/${dialogUuid}").request(null, "DELETE")
        return ChatDeleteDialogMapFlow(SkyHttpClient.execute(request))
    }

    /**
     * action and using_xyg are always sent. text is added only when it is not null and not empty.
     */
    suspend fun dialogAction(storyUuid: String, dialogUuid: String, action: String, usingXyg: Boolean, text: String?): DialogActionFlow {
        val body = JsonParams().apply {
            putString("action", action)
            putBoolean("using_xyg", usingXyg)
            if (!text.isNullOrEmpty()) {
                putString("text", text)
            }
        }
        val request = ApiUrl.buildUri("/v13/ai/ugc/stories/${storyUuid}/dialogs/${dialogUuid}").request(body.toString(), "POST")
        return DialogActionFlow(SkyHttpClient.execute(request))
    }

    /**
     * Sends only the action name, with no using_xyg or text, to the action-preflight path of the
     * dialog.
     */
    suspend fun dialogActionPreflight(storyUuid: String, dialogUuid: String, action: String): DialogActionPreflightFlow {
        val body = JsonParams().apply {
            putString("action", action)
        }
        val request = ApiUrl.buildUri("/v13/ai/ugc/stories/${storyUuid}/dialogs/${dialogUuid}/action-preflight")
            .request(body.toString(), "POST")
        return DialogActionPreflightFlow(SkyHttpClient.execute(request))
    }

    /**
     * A DELETE with no body on the whole dialogs collection. retainDialog sends a DELETE to the
     * same path but with a body.
     */
    suspend fun resetDialogs(storyUuid: String): ResetDialogsFlow {
        val request = RequestHelpers.pathBuilder("/v13/ai/ugc/stories/", storyUuid, "/dialogs", ApiUrl.INSTANCE).request(null, "DELETE")
        return ResetDialogsFlow(SkyHttpClient.execute(request))
    }

    /**
     * Same method and path as resetDialogs. What sets it apart is the body, which carries
     * retained_to_dialog_uuid and always using_xyg.
     */
    suspend fun retainDialog(storyUuid: String, retainedToDialogUuid: String, usingXyg: Boolean): RetainDialogFlow {
        val builder = RequestHelpers.pathBuilder("/v13/ai/ugc/stories/", storyUuid, "/dialogs", ApiUrl.INSTANCE)
        val body = JsonParams().apply {
            putString("retained_to_dialog_uuid", retainedToDialogUuid)
            putBoolean("using_xyg", usingXyg)
        }
        val request = builder.request(body.toString(), "DELETE")
        return RetainDialogFlow(SkyHttpClient.execute(request))
    }

    suspend fun dialogInspirations(storyUuid: String, dialogUuid: String): DialogInspirationsFlow {
        val request = RequestHelpers.urlRequest(ApiUrl.INSTANCE, "/v13/ai/ugc/stories/${storyUuid}/dialogs/${dialogUuid}/inspirations")
        return DialogInspirationsFlow(SkyHttpClient.execute(request))
    }

    /**
     * A POST to the story's burn path with a single up_to_dialog_uuid key.
     */
    suspend fun chatBurn(storyUuid: String, upToDialogUuid: String): ChatBurnMappingFlow {
        val body = buildJsonObject {
            put("up_to_dialog_uuid", upToDialogUuid)
        }.toString()
        val request = RequestHelpers.pathBuilder("/v13/ai/ugc/stories/", storyUuid, "/burn", ApiUrl.INSTANCE).request(body, "POST")
        return ChatBurnMappingFlow(SkyHttpClient.execute(request))
    }

    /**
     * The delete goes to a chat under the user's chat list, not to a story.
     */
    suspend fun chatDelete(chatUuid: String): ChatDeleteFlow {
        val request = ApiUrl.buildUri("/v13/user/ai/chats/${chatUuid}").delete()
        return ChatDeleteFlow(SkyHttpClient.execute(request))
    }

    /**
     * The caller's JsonObject is sent unchanged as the PATCH body, so whatever keys it holds reach
     * the server as they are.
     */
    suspend fun chatSettingUpdate(storyUuid: String, body: JsonObject): ChatSettingUpdateFlow {
        val request = RequestHelpers.pathBuilder("/v13/ai/ugc/stories/", storyUuid, "/settings", ApiUrl.INSTANCE)
            .request(body.toString(), "PATCH")
        return ChatSettingUpdateFlow(SkyHttpClient.execute(request))
    }

    /**
     * Built with RequestHelpers.pathActionRequest on the chat's "/pin" path. chatUnpin sends a
     * DELETE to that same path.
     */
    suspend fun chatPin(chatUuid: String): ChatPinFlow {
        val request = RequestHelpers.pathActionRequest("/v13/user/ai/chats/", chatUuid, "/pin", ApiUrl.INSTANCE)
        return ChatPinFlow(SkyHttpClient.execute(request))
    }

    suspend fun chatUnpin(chatUuid: String): ChatUnpinFlow {
        val request = ApiUrl.buildUri("/v13/user/ai/chats/${chatUuid}/pin").delete()
        return ChatUnpinFlow(SkyHttpClient.execute(request))
    }
}
