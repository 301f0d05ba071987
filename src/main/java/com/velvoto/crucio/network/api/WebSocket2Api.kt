/*
 * Requests short-lived values from HTTP endpoints for several websocket channels and returns each
 * as a Flow of a single string. Every method builds a URL with ApiUrl.build, optionally adds one
 * uuid as a query parameter, and runs it through SkyHttp.execute. It then maps each emitted
 * response through ResponseParser into a JSON string and reads one field from that string with
 * fastjson. The methods share no state and depend on no call order.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.QueryParams

object WebSocket2Api {
    suspend fun getAIIFToken(storyUuid: String): Flow<String> = SkyHttp.execute(
        ApiUrl.build("/v13/websocket/channels/ai_interactive_story/token")
            .params(QueryParams().apply {
                put("story_uuid", storyUuid)
            })
            .build()
    ).map {
        // The response is parsed in two steps: ResponseParser yields the payload as raw JSON text,
        // and fastjson then extracts only the "token" field.
        JSON.parseObject(ResponseParser.parse(it, String::class.java)).getString("token")
    }

    suspend fun getAiCharacterEditToken(aiCharacterUuid: String): Flow<String> = SkyHttp.execute(
        ApiUrl.build("/v13/websocket/channels/ai_character_editing/token")
            .params(QueryParams().apply {
                put("ai_character_uuid", aiCharacterUuid)
            })
            .build()
    ).map {
        JSON.parseObject(ResponseParser.parse(it, String::class.java)).getString("token")
    }

    /**
     * No query parameter is added, so this request carries no uuid.
     */
    suspend fun getAiImageToken(): Flow<String> = SkyHttp.execute(
        ApiUrl.build("/v13/websocket/channels/ai_image/token")
            .build()
    ).map {
        JSON.parseObject(ResponseParser.parse(it, String::class.java)).getString("token")
    }

    suspend fun getAiSkinEditToken(aiSkinUuid: String): Flow<String> = SkyHttp.execute(
        ApiUrl.build("/v13/websocket/channels/ai_character_skin_editing/token")
            .params(QueryParams().apply {
                put("ai_character_skin_uuid", aiSkinUuid)
            }).build()
    ).map {
        JSON.parseObject(ResponseParser.parse(it, String::class.java)).getString("token")
    }

    suspend fun getAugcToken(storyUuid: String): Flow<String> = SkyHttp.execute(
        ApiUrl.build("/v13/websocket/channels/ugc_ai_interactive_story_creating/token")
            .params(QueryParams().apply {
                // The storyUuid argument is sent under the key ugc_story_uuid, whereas
                // getAIIFToken and getStoryAiChatToken send theirs as story_uuid.
                put("ugc_story_uuid", storyUuid)
            }).build()
    ).map {
        JSON.parseObject(ResponseParser.parse(it, String::class.java)).getString("token")
    }

    suspend fun getConnection(): Flow<String> = SkyHttp.execute(
        ApiUrl.build("/v13/websocket/connection")
            .build()
    ).map {
        // The parse is the same as in the token methods, but this one reads the "websocket_url"
        // field.
        JSON.parseObject(ResponseParser.parse(it, String::class.java)).getString("websocket_url")
    }

    suspend fun getStoryAiChatToken(storyUuid: String): Flow<String> = SkyHttp.execute(
        ApiUrl.build("/v13/websocket/channels/story_ai_chat/token")
            .params(QueryParams().apply {
                put("story_uuid", storyUuid)
            }).build()
    ).map {
        JSON.parseObject(ResponseParser.parse(it, String::class.java)).getString("token")
    }
}
