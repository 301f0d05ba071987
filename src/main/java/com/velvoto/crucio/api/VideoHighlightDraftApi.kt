/*
 * Builds requests against the /v13/story-highlight-drafts endpoints and returns the response flows
 * from SkyHttpClient.requestFlow. Each flow is then mapped to a typed result, either by a
 * dedicated wrapper flow or by transform with VideoHighlightDraftResponseMapper. The object keeps
 * no state, so its calls can be made in any order.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.MultipartRequestBuilder
import unnamed.VideoHighlightDraftResponse

// 剧情高光视频草稿
object VideoHighlightDraftApi {

    /**
     * The Set drops duplicate dialog UUIDs before they are sent. For example, {"a","b"} becomes
     * {"dialog_uuids":["a","b"]}, and an empty set sends an empty array.
     */
    suspend fun createDraft(
        dialogUuidSet: Set<String>
    ): Flow<String> {
        val jsonObject = buildJsonObject {
            putJsonArray("dialog_uuids") {
                dialogUuidSet.forEach { add(it) }
            }
        }
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts")
            .request(jsonObject.toString(), "POST")
        return CreateDraftMappedFlow(SkyHttpClient.requestFlow(request))
    }

    suspend fun getDraft(
        uuid: String
    ): Flow<VideoHighlightDraftResponse> {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}")
            .get()
        // Each Response gets a new VideoHighlightDraftResponseMapper bound to this transform's
        // collector, and that mapper's emit does the decoding; updateDraft and publishDraft map
        // their responses the same way.
        return SkyHttpClient.requestFlow(request).transform { VideoHighlightDraftResponseMapper(this).emit(it) }
    }

    suspend fun updateDraft(
        uuid: String,
        requestData: JsonObject
    ): Flow<VideoHighlightDraftResponse> {
        // The caller's JsonObject is sent unchanged as the PATCH body.
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}")
            .request(requestData.toString(), "PATCH")
        return SkyHttpClient.requestFlow(request).transform { VideoHighlightDraftResponseMapper(this).emit(it) }
    }

    suspend fun getDrafts(
        cursor: String?
    ): DraftsFlow {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts")
            .apply {
                params = MultipartRequestBuilder().apply {
                    // A null or empty cursor leaves out the cursor parameter, so both cases
                    // produce the same request.
                    if (!cursor.isNullOrEmpty()) {
                        addStringParam("cursor", cursor)
                    }
                }
            }
            .get()
        return DraftsFlow(SkyHttpClient.requestFlow(request))
    }

    suspend fun deleteDraft(
        uuid: String
    ): Flow<Unit> {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}")
            .delete()
        return DeleteDraftMappedFlow(SkyHttpClient.requestFlow(request))
    }

    suspend fun generateDraftVideo(
        uuid: String
    ): GenerateDraftVideoFlow {
        // This POST is built with no JSON body.
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}/generate-video").post()
        return GenerateDraftVideoFlow(SkyHttpClient.requestFlow(request))
    }

    suspend fun publishDraft(
        uuid: String
    ): Flow<VideoHighlightDraftResponse> {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/${uuid}/publish").post()
        return SkyHttpClient.requestFlow(request).transform { VideoHighlightDraftResponseMapper(this).emit(it) }
    }

    suspend fun getDraftMeta(
        storyUuid: String
    ): DraftMetaFlow {
        val request = ApiUrl.buildUri("/v13/story-highlight-drafts/meta")
            .apply {
                params = MultipartRequestBuilder().apply {
                    // story_uuid is always added, even when storyUuid is empty.
                    addStringParam("story_uuid", storyUuid)
                }
            }
            .get()
        // A failed meta request (error code, or no data) throws from collect, like the draft calls.
        return DraftMetaFlow(SkyHttpClient.requestFlow(request))
    }

}
