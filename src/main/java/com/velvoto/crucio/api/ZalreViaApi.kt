/*
 * Builds requests for interactive-story endpoints under the "/v13/interactive-stories/" prefix and
 * executes each through SkyHttpClient.CallExecutor. The resulting response flow is wrapped in a
 * mapping flow chosen per call. The story request is built directly with ApiUrl.builder. The other
 * calls go through CommonUtils2 with the prefix, the interactive uuid and a path suffix. Reset and
 * send share the user-chat-dialogs suffix, using DELETE and POST respectively, while the preflight
 * call posts to its own suffix.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import li.etc.skyhttpclient.SkyHttpClient
import okhttp3.Request
import unnamed.ChatTransactionsResponse
import unnamed.CommonUtils2
import unnamed.ZalreViaActionPriceBean
import unnamed.JsonObjectBuilder2 as JsonBody

object ZalreViaApi {
    private const val INTERACTIVE_STORY_API = "/v13/interactive-stories/"

    private const val USER_CHAT_DIALOGS_CHAT = "/user-chat-dialogs"

    suspend fun interactive(storyUuid: String): Flow<Any?> {
        // The uuid is appended directly to the prefix, so "abc" gives
        // "/v13/interactive-stories/abc".
        val url = INTERACTIVE_STORY_API + storyUuid
        val request: Request = ApiUrl.builder(url).buildGet()
        return ZalreViaInteractiveMapFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun getDialogs(interactiveUuid: String): Flow<Any?> {
        // Unlike the other dialog calls, this one uses createRequestB, with no explicit body or
        // method here.
        val request: Request = CommonUtils2.createRequestB(INTERACTIVE_STORY_API, interactiveUuid, USER_CHAT_DIALOGS_CHAT, ApiUrl.INSTANCE)
        return ResponseFlowMapper(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * A DELETE on the same user-chat-dialogs path resets the dialogs, and the response flow yields
     * the resulting ZalreVia.
     */
    suspend fun resetDialogs(interactiveUuid: String): Flow<ChatTransactionsResponse> {
        // DELETE is sent with a null body.
        val request: Request = CommonUtils2.createApiCall(INTERACTIVE_STORY_API, interactiveUuid, USER_CHAT_DIALOGS_CHAT, ApiUrl.INSTANCE).request(null, "DELETE")
        return ZalreViaDialogFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun sendText(interactiveUuid: String, content: String): Flow<Any> {
        val body = JsonBody()
            .apply { putString("text", content) }
        val request: Request = CommonUtils2.createApiCall(INTERACTIVE_STORY_API, interactiveUuid, USER_CHAT_DIALOGS_CHAT, ApiUrl.INSTANCE).request(body.toString(), "POST")
        return SendTextMapFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun actionPrelight(interactiveUuid: String, action: String): Flow<ZalreViaActionPriceBean> {
        val body = JsonBody()
            .apply { putString("action", action) }
        // The preflight uses its own path suffix and sends the requested action in an "action"
        // field.
        val request: Request = CommonUtils2.createApiCall(INTERACTIVE_STORY_API, interactiveUuid, "/user-chat-action-preflight", ApiUrl.INSTANCE).request(body.toString(), "POST")
        return ActionPrelightFlow(SkyHttpClient.CallExecutor.execute(request))
    }
}
