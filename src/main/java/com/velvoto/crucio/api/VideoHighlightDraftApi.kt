package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2
import unnamed.EmptyRequestBuilder
import unnamed.VideoHighlightDraftModel

// 剧情高光视频草稿
object VideoHighlightDraftApi {

    suspend fun createDraft(
        dialogUuidSet: Set<String>
    ): VideoHighlightDraftFlow {
        // The body has the form {"dialog_uuids": [...]}. Because the input is a Set, each dialog
        // uuid is sent at most once. An empty set sends an empty array.
        val jsonObject = buildJsonObject {
            putJsonArray("dialog_uuids") {
                dialogUuidSet.forEach { add(it) }
            }
        }
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts")
            .request(jsonObject.toString(), "POST")
        return SkyHttpClient.wrapByFlow<VideoHighlightDraftModel, SkyStatusData>(request)
            .map { it.transformViewModel() }
    }

    suspend fun getDraft(
        uuid: String
    ): VideoHighlightDraftFlow {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}")
            .get()
        return SkyHttpClient.wrapByFlow<VideoHighlightDraftModel, SkyStatusData>(request)
            .map { it.transformViewModel() }
    }

    /**
     * requestData is sent unchanged as the PATCH body, so the caller decides which draft fields
     * change.
     */
    suspend fun updateDraft(
        uuid: String,
        requestData: JsonObject
    ): VideoHighlightDraftFlow {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}")
            .request(requestData.toString(), "PATCH")
        return SkyHttpClient.wrapByFlow<VideoHighlightDraftModel, SkyStatusData>(request)
            .map { it.transformViewModel() }
    }

    suspend fun getDrafts(
        cursor: String?
    ): VideoHighlightDraftFlow {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts")
            .apply {
                params = EmptyRequestBuilder().apply {
                    // A null or empty cursor sends no cursor parameter at all, which requests the
                    // list from its start.
                    if (!cursor.isNullOrEmpty()) {
                        addStringParam("cursor", cursor)
                    }
                }
            }
            .get()
        return SkyHttpClient.wrapByFlow<VideoHighlightDraftModel, SkyStatusData>(request)
            .map { it.transformViewModel() }
    }

    /**
     * A delete returns only a status, with no draft model, so callers learn only success or
     * failure.
     */
    suspend fun deleteDraft(
        uuid: String
    ): SkyStatusFlow {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}")
            .delete()
        return SkyHttpClient.wrapByFlow<SkyStatusData>(request)
            .map { it.transformStatus() }
    }

    suspend fun generateDraftVideo(
        uuid: String
    ): SkyStatusFlow {
        val request = CommonUtils2.createRequestC("/v13/story-highlight-drafts/", uuid, "/generate-video", ApiUrl.INSTANCE)
        return SkyHttpClient.wrapByFlow<SkyStatusData>(request)
            .map { it.transformStatus() }
    }

    suspend fun publishDraft(
        uuid: String
    ): VideoHighlightDraftFlow {
        val request = CommonUtils2.createRequestC("/v13/story-highlight-drafts/", uuid, "/publish", ApiUrl.INSTANCE)
        return SkyHttpClient.wrapByFlow<VideoHighlightDraftModel, SkyStatusData>(request)
            .map { it.transformViewModel() }
    }

    suspend fun getDraftMeta(
        storyUuid: String
    ): DraftMetaFlow {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/meta")
            .apply {
                params = EmptyRequestBuilder().apply {
                    addStringParam("story_uuid", storyUuid)
                }
            }
            .get()
        // Only successful responses are emitted, so a failed meta request completes the flow with
        // no value instead of surfacing an error status.
        return SkyHttpClient.wrapByFlow<DraftMetaModel, SkyStatusData>(request)
            .transform { response ->
                if (response.isSuccess) {
                    // The force unwrap assumes a successful response always carries a result. A
                    // null result here throws.
                    emit(response.result!!)
                }
            }
    }

}
