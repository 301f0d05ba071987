/*
 * Wraps the interactive-story endpoints under /v13: each method builds a request with ApiUrl, runs
 * it through SkyHttp.execute, and maps every emitted response through ResponseParser into a typed
 * model. The parsing runs lazily, when the caller collects the returned Flow. selectOption and
 * resetStory are fixed-action shortcuts over actionPrelight.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.post
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import zalrevia.ChatResult
import unnamed.StoryDialogResponse
import zalrevia.InteractiveStory
import zalrevia.OptionPreflight

object ZalreViaApi {
    /**
     * storyUuid is put into the path as given, with no escaping, so it must already be a valid
     * path segment.
     */
    suspend fun interactive(storyUuid: String): Flow<InteractiveStory> {
        val request = ApiUrl.create("/v13/interactive-stories/$storyUuid")
            .get()

        val response = SkyHttp.execute(request)
        return response.map {
            ResponseParser.parse(it, InteractiveStory::class.java)
        }
    }

    /**
     * Sends a JSON body of the form {"action": action}, serialized to a string before posting.
     */
    suspend fun actionPrelight(storyUuid: String, action: String): Flow<OptionPreflight> {
        val request = ApiUrl.create("/v13/interactive-stories/$storyUuid/user-chat-action-preflight")
            .post(JsonRequestParams().apply {
                put("action", action)
            }.toJSONString())
        val response = SkyHttp.execute(request)
        return response.map {
            ResponseParser.parse(it, OptionPreflight::class.java)
        }
    }

    /**
     * Same as calling actionPrelight with the action "select_option".
     */
    suspend fun selectOption(storyUuid: String): Flow<OptionPreflight> {
        return actionPrelight(storyUuid, "select_option")
    }

    /**
     * Same as calling actionPrelight with the action "reset_story".
     */
    suspend fun resetStory(storyUuid: String): Flow<OptionPreflight> {
        return actionPrelight(storyUuid, "reset_story")
    }

    suspend fun getDialogs(storyUuid: String): Flow<StoryDialogResponse> {
        val request = ApiUrl.create("/v13/interactive-stories/$storyUuid/user-chat-dialogs")
            .get()

        val response = SkyHttp.execute(request)
        return response.map {
            ResponseParser.parse(it, StoryDialogResponse::class.java)
        }
    }

    /**
     * Uses the same path as getDialogs and sendText; the DELETE verb, sent with a null body,
     * selects the reset.
     */
    suspend fun resetDialogs(storyUuid: String): Flow<ChatResult> {
        val request = ApiUrl.create("/v13/interactive-stories/$storyUuid/user-chat-dialogs")
            .delete(null)

        val response = SkyHttp.execute(request)
        return response.map {
            ResponseParser.parse(it, ChatResult::class.java)
        }
    }

    /**
     * Posts {"text": text} to the dialogs path, while a GET on that path only lists the dialogs.
     */
    suspend fun sendText(storyUuid: String, text: String): Flow<ChatResult> {
        val request = ApiUrl.create("/v13/interactive-stories/$storyUuid/user-chat-dialogs")
            .post(JsonRequestParams().apply {
                put("text", text)
            }.toJSONString())
        val response = SkyHttp.execute(request)
        return response.map {
            ResponseParser.parse(it, ChatResult::class.java)
        }
    }
}
