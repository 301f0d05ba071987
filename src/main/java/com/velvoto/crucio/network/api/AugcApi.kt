/*
 * Wraps the server endpoints for AI-interactive stories built from a UGC collection: previewing
 * and creating a story, reading and paging collections, and editing each character's sketch,
 * portrait media and voice. Every method builds a path with ApiUrl, sends it through
 * SkyHttp.execute, and maps the response body with fastjson into a typed value, a list, a pair or
 * Unit. Methods that map to Unit ignore the body, so callers only observe completion or failure
 * through the Flow. Several character edits share patchCharacter, which sends a JSON body holding
 * only the fields its caller set. The object keeps no state between calls.
 */
package com.velvoto.crucio.network.api

import unnamed.AugcCreateStoryBillResponse as BillPreview
import candidate.CandidateCollection
import character.StoryCharacter
import unnamed.AugcCollectionStoriesResponse as CollectionPage
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.patch
import com.velvoto.crucio.api.post
import com.velvoto.crucio.api.query
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.AiifGenerationEstimationBean as GenerationEstimation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import sketch.DraftSketchPreflight
import sketch.Sketch
import unnamed.VideoSketchPreflightResult
import story.AugcStoryItem
import story.CharacterEntry
import unnamed.AiSketchStyleBean as SketchStyle
import unnamed.TtsVoice
import unnamed.QueryParams

object AugcApi {
    /**
     * The preflight body is parsed as a single object, while the sketch styles, draft sketches and
     * create preflight below are parsed as JSON arrays.
     */
    suspend fun videoSketchPreflight() = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/character-portrait-video/preflight").get()).map { JSON.parseObject(it, VideoSketchPreflightResult::class.java) }

    suspend fun allTtsVoices() = SkyHttp.execute(ApiUrl.url("/v13/ai/tts-voices").get()).map { JSON.parseObject(it, TtsVoice::class.java) }

    suspend fun candidateCollections() = SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/ai-interactive/candidate-collections").get()).map { JSON.parseObject(it, CandidateCollection::class.java) }

    /**
     * The response object is parsed once, then read twice: the characters field is re-parsed as an
     * array of CharacterEntry, and story_uuid is taken from the same object, giving a Pair of the
     * list and the id.
     */
    suspend fun characters(storyUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/characters").get()).map {
        val json = JSON.parseObject(it)
        Pair(JSON.parseArray(json.getString("characters"), CharacterEntry::class.java), json.getString("story_uuid"))
    }

    /**
     * The empty map lambda turns each emitted body into Unit, so the caller learns only whether
     * the delete finished or failed.
     */
    suspend fun collectionDelete(collectionUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/ai-interactive/$collectionUuid").delete()).map { }

    suspend fun collectionOffline(collectionUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/ai-interactive/$collectionUuid/offline").postEmpty()).map { }

    /**
     * Builds the query from optional parts. reversed is always sent. count is sent only when it is
     * zero or more, so a negative value leaves it out. cursor is sent only when it is non-null and
     * non-empty. For example, isReverse false, count 20 and cursor null give reversed=false and
     * count=20 with no cursor.
     */
    suspend fun collectionPage(collectionUuid: String, isReverse: Boolean, count: Int, cursor: String?): Flow<CollectionPage> {
        val requestParams = QueryParams()
        requestParams.put("reversed", if (isReverse) "true" else "false")
        if (count >= 0) {
            requestParams.putInt("count", count)
        }
        if (!cursor.isNullOrEmpty()) {
            requestParams.put("cursor", cursor)
        }
        return SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/ai-interactive/$collectionUuid").query(requestParams).get()).map { JSON.parseObject(it, CollectionPage::class.java) }
    }

    suspend fun collectionReOnline(collectionUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/ai-interactive/$collectionUuid/reonline").postEmpty()).map { }

    /**
     * Because the character ids come as a Set, there are no duplicates; toList makes the set a
     * JSON array under sketch_character_uuids, the same key createStory sends.
     */
    suspend fun createBillPreview(ugcCollectionUuid: String, characterUuids: Set<String>): Flow<BillPreview> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("sketch_character_uuids", characterUuids.toList())
        return SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/$ugcCollectionUuid/create-ai-interactive-story-bill-preview").post(jsonRequestParams.toJSONString())).map { JSON.parseObject(it, BillPreview::class.java) }
    }

    /**
     * This call passes a null body to post rather than using postEmpty, and parses the reply as a
     * list of StoryCharacter.
     */
    suspend fun createPreflight(ugcCollectionUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/$ugcCollectionUuid/create-ai-interactive-story-preflight").post(null)).map { JSON.parseArray(it, StoryCharacter::class.java) }

    /**
     * Sends the same character list as createBillPreview, adding sketch_style only when it is
     * non-null and non-empty. The reply is an object, and only its story_uuid string is emitted.
     */
    suspend fun createStory(ugcCollectionUuid: String, characterUuids: Set<String>, sketchStyle: String?): Flow<String> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("sketch_character_uuids", characterUuids.toList())
        if (!sketchStyle.isNullOrEmpty()) {
            jsonRequestParams.put("sketch_style", sketchStyle)
        }
        return SkyHttp.execute(ApiUrl.url("/v13/ugc/collections/$ugcCollectionUuid/create-ai-interactive-story").post(jsonRequestParams.toJSONString())).map { JSON.parseObject(it).getString("story_uuid") }
    }

    suspend fun deleteCharacterSketch(storyUuid: String, characterUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/sketch").delete()).map { }

    suspend fun draftSketchStyles() = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/character-sketch-style-infos").get()).map { JSON.parseArray(it, SketchStyle::class.java) }

    suspend fun draftSketches(storyUuid: String, characterUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/draft-sketches").get()).map { JSON.parseArray(it, Sketch::class.java) }

    suspend fun generationEstimation() = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/status/generation-estimation").get()).map { JSON.parseObject(it, GenerationEstimation::class.java) }

    /**
     * Posts prompt and style to the draft-sketches path that draftSketches reads with GET. The
     * reply body is ignored, so the caller must read draftSketches again to see the result.
     */
    suspend fun newDraftSketch(storyUuid: String, characterUuid: String, prompt: String, style: String): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("prompt", prompt)
        jsonRequestParams.put("style", style)
        return SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/draft-sketches").post(jsonRequestParams.toJSONString())).map { }
    }

    /**
     * The path is the draft-sketches path plus /preflight, posted with an empty body, and the
     * reply parses into DraftSketchPreflight.
     */
    suspend fun newDraftSketchPreflight(storyUuid: String, characterUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid/draft-sketches/preflight").postEmpty()).map { JSON.parseObject(it, DraftSketchPreflight::class.java) }

    /**
     * Sends params as the JSON body of an HTTP PATCH to the character path. Each wrapper below
     * puts exactly one key, so the body carries only the field being changed.
     */
    suspend fun patchCharacter(storyUuid: String, characterUuid: String, params: JsonRequestParams): Flow<Unit> {
        return SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid").patch(params.toJSONString())).map { }
    }

    /**
     * Sets request_portrait_animation to true. requestPortraitVideo below follows the same pattern
     * with request_portrait_video.
     */
    suspend fun requestPortraitAnimation(storyUuid: String, characterUuid: String): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("request_portrait_animation", true)
        return patchCharacter(storyUuid, characterUuid, jsonRequestParams)
    }

    suspend fun requestPortraitVideo(storyUuid: String, characterUuid: String): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("request_portrait_video", true)
        return patchCharacter(storyUuid, characterUuid, jsonRequestParams)
    }

    suspend fun story(storyUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid").get()).map { JSON.parseObject(it, AugcStoryItem::class.java) }

    suspend fun storyRelease(storyUuid: String) = SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/release").postEmpty()).map { }

    /**
     * Unlike the request methods, this passes the caller's flag, so it can turn the feature off as
     * well as on.
     */
    suspend fun setPortraitAnimation(storyUuid: String, characterUuid: String, enable: Boolean): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("enable_portrait_animation", enable)
        return patchCharacter(storyUuid, characterUuid, jsonRequestParams)
    }

    suspend fun setPortraitVideo(storyUuid: String, characterUuid: String, enable: Boolean): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("enable_portrait_video", enable)
        return patchCharacter(storyUuid, characterUuid, jsonRequestParams)
    }

    /**
     * Picks one of the drafts returned by draftSketches by sending its uuid under
     * draft_sketch_uuid.
     */
    suspend fun selectDraftSketch(storyUuid: String, characterUuid: String, draftSketchUuid: String): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("draft_sketch_uuid", draftSketchUuid)
        return patchCharacter(storyUuid, characterUuid, jsonRequestParams)
    }

    /**
     * Sends the same kind of PATCH to the same character path as patchCharacter, but builds the
     * request directly, with the single key ai_tts_voice_uuid.
     */
    suspend fun updateCharacterVoice(storyUuid: String, characterUuid: String, voiceUuid: String): Flow<Unit> {
        val jsonRequestParams = JsonRequestParams()
        jsonRequestParams.put("ai_tts_voice_uuid", voiceUuid)
        return SkyHttp.execute(ApiUrl.url("/v13/ugc/stories/ai-interactive/$storyUuid/characters/$characterUuid").patch(jsonRequestParams.toJSONString())).map { }
    }
}
