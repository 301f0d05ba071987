/*
 * AIIFApi sends requests for the interactive-story endpoints of one story, identified by its uuid.
 * Each method builds a request against ApiUrl.INSTANCE and runs it with SkyHttpClient. It then
 * returns a Flow type that belongs to that endpoint. The read endpoints build their request
 * without a body. The generation and TTS endpoints send a JSON body with POST. The calls share no
 * state and can be made in any order.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonHelpers
import unnamed.CommonUtils2
import unnamed.JsonObjectBuilder2 as JsonBody

/**
 * 互动剧
 */
object AIIFApi {
    /**
     * 获取全部剧情
     */
    suspend fun allDialogs(storyUuid: String): Flow<*> {
        // The dialog list is the only call on the v10 story path. Assets, generation and TTS all
        // use the v13 ai-interactive-stories path.
        val request = CommonUtils2.createRequestB("/v10/story/", storyUuid, "/dialogs", ApiUrl.INSTANCE)
        return AllDialogsFlow(SkyHttpClient.execute(request))
    }

    /**
     * 获取所有素材
     */
    suspend fun assets(storyUuid: String): Flow<*> {
        val request = CommonUtils2.createRequestB("/v13/stories/ai-interactive-stories/", storyUuid, "/assets", ApiUrl.INSTANCE)
        return AssetsFlow(SkyHttpClient.execute(request))
    }

    /**
     * 生成续写剧情
     */
    suspend fun generateContinuousDialogs(storyUuid: String, payload: JsonBody): Flow<*> {
        // The caller builds the payload, and its toString output is sent unchanged as the POST
        // body.
        val request = CommonUtils2.createApiCall("/v13/stories/ai-interactive-stories/", storyUuid, "/generate-continuous-dialogs", ApiUrl.INSTANCE)
            .request(payload.toString(), "POST")
        return ContinuousDialogFlow(SkyHttpClient.execute(request))
    }

    /**
     * 生成分支选项
     */
    suspend fun generateDialogOptions(storyUuid: String, payload: JsonBody): Flow<*> {
        val request = CommonUtils2.createApiCall("/v13/stories/ai-interactive-stories/", storyUuid, "/generate-dialog-options", ApiUrl.INSTANCE)
            .request(payload.toString(), "POST")
        return DialogOptionsFlow(SkyHttpClient.execute(request))
    }

    /**
     * 获取相关推荐故事
     */
    suspend fun recommendStory(storyUuid: String): Flow<*> {
        // Recommendations use the older v8 story path with the relative_story suffix.
        val request = CommonUtils2.createRequestB("/v8/story/", storyUuid, "/relative_story", ApiUrl.INSTANCE)
        return RecommendStoryMappedFlow(SkyHttpClient.execute(request))
    }

    /**
     * 用户输入文字，进行对话音频合成
     *
     * [passThrough] 透传参数
     *
     * [text] 合成文本
     */
    suspend fun ttsAiDialog(storyUuid: String, characterUuid: String, passThrough: String, text: String): Flow<*> {
        // The body has three snake_case string fields. The pass_through value is sent as it was
        // given.
        val body = JsonBody()
        body.putString("character_uuid", characterUuid)
        body.putString("pass_through", passThrough)
        body.putString("text", text)
        val request = CommonUtils2.createApiCall("/v13/stories/ai-interactive-stories/", storyUuid, "/generate-user-dialog-tts", ApiUrl.INSTANCE)
            .request(body.toString(), "POST")
        return TtsAiDialogFlow(SkyHttpClient.execute(request))
    }

    /**
     * 获取单句剧情对应的音频，[dialogUuid] 剧情 uuid
     */
    suspend fun ttsSourceDialog(storyUuid: String, dialogUuid: String): Flow<*> {
        // This endpoint needs a second path segment, the dialog uuid, so the full path is
        // assembled first and then passed to createRequest.
        val url = CommonUtils2.concat("/v13/stories/ai-interactive-stories/", storyUuid, "/dialogs/", dialogUuid, "/tts")
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, url)
        return TtsSourceDialogFlow(SkyHttpClient.execute(request))
    }
}
