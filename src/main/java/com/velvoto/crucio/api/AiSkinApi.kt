/*
 * Wraps the AI character-skin endpoints as suspend functions that each build one HTTP request
 * against ApiUrl, run it through SkyHttpClient.execute and wrap the result in an endpoint-specific
 * flow type. JSON bodies come from kotlinx buildJsonObject or JsonObjectBuilder2, and list queries
 * put their parameters in a MultipartRequestBuilder that is attached before get(). The object
 * keeps no state, so the calls are independent and can be made in any order.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2
import unnamed.JsonObjectBuilder2
import unnamed.MultipartRequestBuilder

object AiSkinApi {
    /**
     * The autoRegenerate flag is sent under the polish_prompt key, so ("c1", "red coat", true)
     * posts {"character_uuid":"c1","user_prompt":"red coat","polish_prompt":true}.
     */
    suspend fun createSkinSketch(characterUuid: String, userPrompt: String, autoRegenerate: Boolean): SkinSketchFlow {
        val request = buildJsonObject {
            put("character_uuid", characterUuid)
            put("user_prompt", userPrompt)
            put("polish_prompt", autoRegenerate)
        }
        // The JsonObject is turned into JSON text by toString() and sent as the POST body.
        val httpRequest = ApiUrl.buildUri("/v13/ai/character-skins")
            .request(request.toString(), "POST")
        return SkinSketchFlow(SkyHttpClient.execute(httpRequest))
    }

    /**
     * The uuid is put into the path as given, with no encoding in this method.
     */
    suspend fun deleteSkin(uuid: String): DeleteSkinFlow {
        val httpRequest = ApiUrl.buildUri("/v13/ai/character-skins/${uuid}")
            .delete()
        return DeleteSkinFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun draftGenerationEstimation(): DraftGenerationEstimationFlow {
        // Only ApiUrl.INSTANCE and a fixed path are passed, so this request carries no body or
        // query parameters.
        val httpRequest = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v13/ai/character-skins/status/generation-estimation")
        return DraftGenerationEstimationFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun editSkinSketch(skinUuid: String, prompt: String, autoRegenerate: Boolean): EditSkinSketchFlow {
        val json = buildJsonObject {
            put("user_prompt", prompt)
            put("polish_prompt", autoRegenerate)
        }
        // The path is passed in three pieces, with the skin uuid between a prefix ending in a
        // slash and a suffix starting with one.
        val request = CommonUtils2.createApiCall("/v13/ai/character-skins/", skinUuid, "/drafts", ApiUrl.INSTANCE)
            .request(json.toString(), "POST")
        return EditSkinSketchFlow(SkyHttpClient.execute(request))
    }

    /**
     * A null or empty cursor is left out of the query, which requests the first page; "scope" is
     * always "draft".
     */
    suspend fun getDraftSkins(characterUuid: String, cursor: String?): DraftSkinsFlow {
        val builder = MultipartRequestBuilder()
        builder.addStringParam("ai_character_uuid", characterUuid)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }
        builder.addStringParam("scope", "draft")

        // apply attaches the builder as params before get() builds the request, so the query goes
        // out with it.
        val httpRequest = ApiUrl.buildUri("/v13/user/ai/character-skins")
            .apply { params = builder }
            .get()
        return DraftSkinsFlow(SkyHttpClient.execute(httpRequest))
    }

    /**
     * A null pageSize sends no count, and pageSize 20 adds count=20; this list uses the /v13/ai
     * path and sends no scope.
     */
    suspend fun getRecommendSkins(pageSize: Int?, characterUuid: String, cursor: String?): RecommendSkinsMapFlow {
        val builder = MultipartRequestBuilder()
        builder.addStringParam("ai_character_uuid", characterUuid)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }
        if (pageSize != null) {
            builder.addIntParam("count", pageSize)
        }

        val httpRequest = ApiUrl.buildUri("/v13/ai/character-skins")
            .apply { params = builder }
            .get()
        return RecommendSkinsMapFlow(SkyHttpClient.execute(httpRequest))
    }

    /**
     * Uses the same path and parameters as getDraftSkins, except that scope is "owned".
     */
    suspend fun getSelfSkins(characterUuid: String, cursor: String?): SelfSkinsFlow {
        val builder = MultipartRequestBuilder()
        builder.addStringParam("ai_character_uuid", characterUuid)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }
        builder.addStringParam("scope", "owned")

        val httpRequest = ApiUrl.buildUri("/v13/user/ai/character-skins")
            .apply { params = builder }
            .get()
        return SelfSkinsFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun getSkin(skinUuid: String): SkinFlowMapper {
        val httpRequest = ApiUrl.buildUri("/v13/ai/character-skins/${skinUuid}")
            .get()
        return SkinFlowMapper(SkyHttpClient.execute(httpRequest))
    }

    /**
     * The Long price is sent as xyg_price, and the path is
     * /v13/user/ai/character-skin/<uuid>/purchase, with "character-skin" in the singular.
     */
    suspend fun purchase(uuid: String, price: Long): CollectorWrapFlow {
        val request = JsonObjectBuilder2().apply {
            // putNumber takes the value first and the key second.
            putNumber(price, "xyg_price")
        }
        val httpRequest = CommonUtils2.createApiCall("/v13/user/ai/character-skin/", uuid, "/purchase", ApiUrl.INSTANCE)
            .request(request.toString(), "POST")
        return CollectorWrapFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun salePreflight(): ApiResponseFlow {
        val httpRequest = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v13/ai/character-skins/publish/preflight")
        return ApiResponseFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun sketchPreflight(): ResponseDataFlow {
        val httpRequest = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v13/ai/character-skins/draft/preflight")
        return ResponseDataFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun sketchVideoPreflight(): SketchVideoPreflightMapFlow {
        val httpRequest = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v13/ai/character-skins/video/preflight")
        return SketchVideoPreflightMapFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun skinLike(skinUuid: String): SkinLikeFlow {
        // Liking uses createRequestC on the /like path, while skinUnlike sends DELETE to the same
        // path.
        val httpRequest = CommonUtils2.createRequestC("/v13/ai/character-skins/", skinUuid, "/like", ApiUrl.INSTANCE)
        return SkinLikeFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun skinUnlike(skinUuid: String): SkinUnlikeFlow {
        val httpRequest = ApiUrl.buildUri("/v13/ai/character-skins/${skinUuid}/like")
            .delete()
        return SkinUnlikeFlow(SkyHttpClient.execute(httpRequest))
    }

    /**
     * The price here is an Int, whereas purchase takes a Long, and both send it as xyg_price.
     */
    suspend fun startSale(skinUuid: String, xygPrice: Int): MappingFlow3 {
        val request = JsonObjectBuilder2().apply {
            putNumber(xygPrice, "xyg_price")
        }
        val httpRequest = CommonUtils2.createApiCall("/v13/ai/character-skins/", skinUuid, "/publish", ApiUrl.INSTANCE)
            .request(request.toString(), "POST")
        return MappingFlow3(SkyHttpClient.execute(httpRequest))
    }

    suspend fun stopSale(skinUuid: String): StopSaleFlow {
        val httpRequest = CommonUtils2.createApiCall("/v13/ai/character-skins/", skinUuid, "/unpublish", ApiUrl.INSTANCE)
            .request(null, "POST")
        return StopSaleFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun submitSkin(skinUuid: String): SubmitSkinFlow {
        val httpRequest = CommonUtils2.createRequestC("/v13/ai/character-skins/", skinUuid, "/submit", ApiUrl.INSTANCE)
        return SubmitSkinFlow(SkyHttpClient.execute(httpRequest))
    }

    /**
     * The caller builds the whole PATCH body, so only the fields it puts in the builder are sent.
     */
    suspend fun updateSkin(skinUuid: String, body: JsonObjectBuilder2): UpdateSkinFlow {
        val httpRequest = ApiUrl.buildUri("/v13/ai/character-skins/${skinUuid}")
            .request(body.toString(), "PATCH")
        return UpdateSkinFlow(SkyHttpClient.execute(httpRequest))
    }

    suspend fun videoSketch(skinUuid: String, prompt: String, autoRegenerate: Boolean): VideoSketchMapFlow {
        // An empty prompt leaves out user_prompt, and no_play_in_reverse is only added, as true,
        // when autoRegenerate is false. ("", true) therefore posts an empty object, and ("wave",
        // false) posts both keys.
        val body = JsonObjectBuilder2().apply {
            if (prompt.isNotEmpty()) {
                putString("user_prompt", prompt)
            }
            if (!autoRegenerate) {
                putBoolean("no_play_in_reverse", true)
            }
        }
        val httpRequest = CommonUtils2.createApiCall("/v13/ai/character-skins/", skinUuid, "/video", ApiUrl.INSTANCE)
            .request(body.toString(), "POST")
        return VideoSketchMapFlow(SkyHttpClient.execute(httpRequest))
    }
}
