/*
 * Wraps the AI interactive story endpoints: each suspend function builds a request on a public
 * URL, runs it through SkyHttp, and maps the resulting Flow into a model or a plain string.
 * Parsing happens inside each map, so parse failures and missing fields surface only when the
 * returned Flow is collected. The three POST generators do not return content; they return only
 * the generating_uuid string read from the response body. The object holds no state between calls.
 */
package com.velvoto.crucio.network.api

import aiif.StoryAssets
import aiif.TtsAudio
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.post
import com.velvoto.crucio.network.request.JsonRequestParams
import dialog.Dialog
import app.discuss.StoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import app.network2.ResponseParser
import story.DialogResponse
import story.RecommendResponse

object AIIFApi {
    /**
     * Reads the full dialog list for a story and unwraps it from the DialogResponse envelope.
     */
    suspend fun allDialogs(storyId: String): Flow<List<Dialog>> {
        val request = ApiUrl.makePublicUrl("/v10/story/${storyId}/dialogs")
            .get()

        return SkyHttp.execute(request)
            .map { response ->
                ResponseParser.parse(response, DialogResponse::class.java).dialogs
            }
    }

    suspend fun assets(storyId: String): Flow<StoryAssets> {
        val request = ApiUrl.makePublicUrl("/v13/stories/ai-interactive-stories/${storyId}/assets")
            .get()

        return SkyHttp.execute(request)
            .map { response ->
                val storyAssets = ResponseParser.parse(response, StoryAssets::class.java)
                // Resolve each bgm's audio from the asset audio list
                val ttsAudioMap = storyAssets.audios.associateBy { it.uuid }
                storyAssets.multipleBgmInfos.forEach {
                    // A bgm whose audioUuid has no match gets null passed to setAudio instead of
                    // being skipped.
                    it.setAudio(ttsAudioMap[it.audioUuid]?.audio)
                }
                // Resolve each character sketch's video from the asset video list
                val sketchMovieMap = storyAssets.videos.associateBy { it.characterUuid }
                storyAssets.characterSketchInfos.forEach {
                    it.setMovie(sketchMovieMap[it.characterUuid]?.video)
                }
                storyAssets
            }
    }

    /**
     * Posts the caller's params and yields the generating_uuid; requireNotNull throws
     * IllegalArgumentException inside the flow if the key is absent.
     */
    suspend fun generateContinuousDialogs(storyId: String, requestParams: JsonRequestParams): Flow<String> {
        val request = ApiUrl.makePublicUrl("/v13/stories/ai-interactive-stories/${storyId}/generate-continuous-dialogs")
            .post(requestParams.toJSONString())

        return SkyHttp.execute(request)
            .map {
                // The body is first taken as a raw String, then parsed as a JSON object to read a
                // single key.
                val data = JSON.parseObject(ResponseParser.parse(it, String::class.java))
                requireNotNull(data.getString("generating_uuid"))
            }
    }

    /**
     * Same flow as generateContinuousDialogs but against the dialog-options endpoint.
     */
    suspend fun generateDialogOptions(storyId: String, requestParams: JsonRequestParams): Flow<String> {
        val request = ApiUrl.makePublicUrl("/v13/stories/ai-interactive-stories/${storyId}/generate-dialog-options")
            .post(requestParams.toJSONString())

        return SkyHttp.execute(request)
            .map {
                val data = JSON.parseObject(ResponseParser.parse(it, String::class.java))
                requireNotNull(data.getString("generating_uuid"))
            }
    }

    /**
     * Emits null when the server names no related story.
     */
    suspend fun recommendStory(storyUuid: String): Flow<StoryItem?> {
        val request = ApiUrl.makePublicUrl("/v8/story/${storyUuid}/relative_story")
            .get()

        return SkyHttp.execute(request)
            .map {
                val response = ResponseParser.parse(it, RecommendResponse::class.java)

                val storyMap = response.stories.associateBy { item -> item.uuid }
                val xStoryMap = response.xStories.associateBy { item -> item.uuid }
                val collectionMap = response.collections.associateBy { item -> item.uuid }
                val xUserMap = response.xusers.associateBy { item -> item.uuid }
                // Follow stats are merged before userMap is built, so the map holds the updated
                // users; a user with no xuser entry gets null passed in.
                response.users.forEach { item ->
                    item.updateFollowStats(xUserMap[item.uuid])
                }
                val userMap = response.users.associateBy { item -> item.uuid }

                val relativeStoryUuid = response.relationStoryUuid
                // Both null and "" skip StoryItem.create and emit null.
                if (relativeStoryUuid.isNullOrEmpty()) {
                    null
                } else {
                    StoryItem.create(
                        relativeStoryUuid,
                        storyMap,
                        xStoryMap,
                        collectionMap,
                        userMap,
                    )
                }
            }
    }

    /**
     * Builds the request body from exactly three fields, so callers pass values, not a params
     * object.
     */
    suspend fun ttsAiDialog(storyId: String, characterUuid: String, passThrough: String, text: String): Flow<String> {
        val requestParams = JsonRequestParams()
        requestParams.put("character_uuid", characterUuid)
        requestParams.put("pass_through", passThrough)
        requestParams.put("text", text)

        val request = ApiUrl.makePublicUrl("/v13/stories/ai-interactive-stories/${storyId}/generate-user-dialog-tts")
            .post(requestParams.toJSONString())

        return SkyHttp.execute(request)
            .map {
                val data = JSON.parseObject(ResponseParser.parse(it, String::class.java))
                requireNotNull(data.getString("generating_uuid"))
            }
    }

    /**
     * Unlike the generators, this GET parses the body straight into TtsAudio with no uuid step.
     */
    suspend fun ttsSourceDialog(storyId: String, dialogUuid: String): Flow<TtsAudio> {
        val request = ApiUrl.makePublicUrl("/v13/stories/ai-interactive-stories/${storyId}/dialogs/${dialogUuid}/tts")
            .get()

        return SkyHttp.execute(request)
            .map {
                ResponseParser.parse(it, TtsAudio::class.java)
            }
    }
}
