/*
 * Requests the websocket connection and per-channel tokens from /v13 endpoints. Each suspend
 * method builds a request through ApiUrl and hands it to SkyHttpClient.executeFlow. It then wraps
 * the resulting flow of responses in a typed flow class for the caller. Methods that need an
 * identifier set one named string parameter on a uri before calling buildRequest; the rest build
 * straight from the path. No state is shared between calls.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.createBuilderWithStrings
import unnamed.createRequest

object WebSocket2Api {
        /**
         * The params are assigned before buildRequest, so the identifier is in place when the
         * request is built; the same order holds in every parameterised method below.
         */
        suspend fun getAiCharacterEditToken(ai_character_uuid: String): AiCharacterEditTokenFlow {
        val uri = ApiUrl.buildUri("/v13/websocket/channels/ai_character_editing/token")
        uri.params = createBuilderWithStrings("ai_character_uuid", ai_character_uuid)
        val request = uri.buildRequest()
        return AiCharacterEditTokenFlow(SkyHttpClient.executeFlow(request))
    }

    
        /**
         * Sends ugc_story_uuid, the same parameter name that getAugcToken sends to a different
         * channel.
         */
        suspend fun getAiChatDialogTTSToken(ugc_story_uuid: String): AiChatTtsTokenFlow {
        val uri = ApiUrl.buildUri("/v13/websocket/channels/ai_chat_dialog_tts/token")
        uri.params = createBuilderWithStrings("ugc_story_uuid", ugc_story_uuid)
        val request = uri.buildRequest()
        return AiChatTtsTokenFlow(SkyHttpClient.executeFlow(request))
    }

    
        /**
         * No identifier is needed, so ApiUrl.createRequest builds the request directly from the
         * path instead of the buildUri, params and buildRequest steps.
         */
        suspend fun getAiImageToken(): AiImageTokenFlow {
        val request = ApiUrl.createRequest("/v13/websocket/channels/ai_image/token")
        return AiImageTokenFlow(SkyHttpClient.executeFlow(request))
    }

    
        /**
         * getAIIFToken and getStoryAiChatToken both send story_uuid, but to different channel
         * paths.
         */
        suspend fun getAIIFToken(story_uuid: String): AiifTokenFlow {
        val uri = ApiUrl.buildUri("/v13/websocket/channels/ai_interactive_story/token")
        uri.params = createBuilderWithStrings("story_uuid", story_uuid)
        val request = uri.buildRequest()
        return AiifTokenFlow(SkyHttpClient.executeFlow(request))
    }

    
        suspend fun getAiSkinEditToken(ai_character_skin_uuid: String): AiSkinEditTokenFlow {
        val uri = ApiUrl.buildUri("/v13/websocket/channels/ai_character_skin_editing/token")
        uri.params = createBuilderWithStrings("ai_character_skin_uuid", ai_character_skin_uuid)
        val request = uri.buildRequest()
        return AiSkinEditTokenFlow(SkyHttpClient.executeFlow(request))
    }

    
        /**
         * Returns the generic TokenMappingFlow rather than a flow class named after its channel.
         */
        suspend fun getAugcToken(ugc_story_uuid: String): TokenMappingFlow {
        val uri = ApiUrl.buildUri("/v13/websocket/channels/ugc_ai_interactive_story_creating/token")
        uri.params = createBuilderWithStrings("ugc_story_uuid", ugc_story_uuid)
        val request = uri.buildRequest()
        return TokenMappingFlow(SkyHttpClient.executeFlow(request))
    }

    
        /**
         * The only endpoint here outside /channels; it yields a ConnectionMappingFlow rather than
         * a token flow.
         */
        suspend fun getConnection(): ConnectionMappingFlow {
        val request = ApiUrl.createRequest("/v13/websocket/connection")
        return ConnectionMappingFlow(SkyHttpClient.executeFlow(request))
    }

    
        suspend fun getStoryAiChatToken(story_uuid: String): StoryAiChatTokenFlow {
        val uri = ApiUrl.buildUri("/v13/websocket/channels/story_ai_chat/token")
        uri.params = createBuilderWithStrings("story_uuid", story_uuid)
        val request = uri.buildRequest()
        return StoryAiChatTokenFlow(SkyHttpClient.executeFlow(request))
    }

    
        /**
         * Like getAiImageToken, it takes no argument and uses createRequest.
         */
        suspend fun getUserMessageToken(): UserMessageTokenFlow {
        val request = ApiUrl.createRequest("/v13/websocket/channels/message/token")
        return UserMessageTokenFlow(SkyHttpClient.executeFlow(request))
    }

}
