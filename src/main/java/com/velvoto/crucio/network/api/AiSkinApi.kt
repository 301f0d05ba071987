/*
 * Wraps the AI character-skin endpoints as suspend functions that each build one request with
 * ApiUrl.builder, hand it to SkyHttp.execute and return the resulting Flow. Endpoints that return
 * data map each response through ResponseParser.parse into a typed bean. Action endpoints map
 * every emission to Unit, so callers learn only whether the call completed or failed. Request
 * bodies are collected in JsonRequestParams and serialized with toJSONString, while the list
 * endpoints build QueryParams for cursor paging. The object keeps no state, and skin, character
 * and story UUIDs are placed directly into the request paths.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import com.velvoto.crucio.api.SketchVideoPreflightResult
import aiskin.AiSkinDetail
import unnamed.AISkinGenerationEstimationBean as CostEstimation
import unnamed.AiSkinPageResponse as DraftSkinsResponse
import aiskin.Skin
import unnamed.AiSkinSketchPreflightBean
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.query
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData
import li.etc.skyhttpclient.SkyHttp
import unnamed.QueryParams
import unnamed.UgcStoryResponse
import unnamed.AiChatStoryResponse

/**
 * AI 换皮相关的 API 接口。
 *
 * 该接口提供 AI 换皮的预检查、草稿生成、视频生成、我的列表、皮肤使用、皮肤操作等功能。
 */
internal object AiSkinApi {

    /**
     * 生成草稿预检查
     */
    suspend fun sketchPreflight(): Flow<AiSkinSketchPreflightBean> {
        val request = ApiUrl.builder("/v13/ai/character-skins/draft/preflight").get()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, AiSkinSketchPreflightBean::class.java) }
    }

    /**
     * 生成草稿预估
     */
    suspend fun draftGenerationEstimation(): Flow<CostEstimation> {
        // Same GET-and-parse shape as sketchPreflight; only the path and the target class differ,
        // and that class is the imported CostEstimation alias.
        val request = ApiUrl.builder("/v13/ai/character-skins/status/generation-estimation").get()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, CostEstimation::class.java) }
    }

    /**
     * 创建 AI 皮肤草稿
     *
     * @param aiCharacterUuid AI character UUID
     * @param prompt 生图提示词
     */
    suspend fun createSkinSketch(
        aiCharacterUuid: String,
        prompt: String,
    ): Flow<Skin> {
        // The body always carries both keys, and the prompt is sent even when empty, unlike
        // videoSketch, which drops an empty prompt.
        val requestParams = JsonRequestParams().apply {
            put("character_uuid", aiCharacterUuid)
            put("user_prompt", prompt)
        }
        val request = ApiUrl.builder("/v13/ai/character-skins").postJson(requestParams.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, Skin::class.java) }
    }

    /**
     * 编辑皮肤草稿
     *
     * @param skinUuid 草稿 UUID
     * @param prompt 生图提示词
     */
    suspend fun editSkinSketch(
        skinUuid: String,
        prompt: String,
    ): Flow<Unit> {
        val requestParams = JsonRequestParams().apply {
            put("user_prompt", prompt)
        }
        // The draft is named by skinUuid in the path, and only the new prompt goes in the body.
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid/drafts").postJson(requestParams.toJSONString())
        // The empty lambda discards the parsed response and turns each emission into Unit, so
        // callers observe only completion or an error.
        return SkyHttp.execute(request).map { }
    }

    /**
     * 视频生成预检查
     */
    suspend fun sketchVideoPreflight(): Flow<SketchVideoPreflightResult> {
        val request = ApiUrl.builder("/v13/ai/character-skins/video/preflight").get()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, SketchVideoPreflightResult::class.java) }
    }

    /**
     * 生成预览视频
     *
     * @param skinUuid 皮肤草稿 UUID
     * @param userPrompt 提示词，为空时不提交
     * @param allowReverse 是否允许倒放
     */
    suspend fun videoSketch(
        skinUuid: String,
        userPrompt: String,
        allowReverse: Boolean,
    ): Flow<Unit> {
        // Both keys are optional. For example, userPrompt "" with allowReverse true sends an empty
        // JSON object, while userPrompt "rain" with allowReverse false sends user_prompt "rain"
        // and no_play_in_reverse true. The flag is the inverse of allowReverse.
        val requestParams = JsonRequestParams().apply {
            if (userPrompt.isNotEmpty()) {
                put("user_prompt", userPrompt)
            }
            if (!allowReverse) {
                put("no_play_in_reverse", true)
            }
        }
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid/video").postJson(requestParams.toJSONString())
        return SkyHttp.execute(request).map { }
    }

    /**
     * 皮肤购买
     *
     * @param skinUuid 皮肤 UUID
     * @param price 用户出价
     */
    suspend fun purchase(skinUuid: String, price: Long): Flow<Unit> {
        val requestParams = JsonRequestParams().apply {
            // The bid is sent as a Long under xyg_price, while startSale sends the same key from
            // an Int.
            put("xyg_price", price)
        }
        // This path sits under /v13/user and uses the singular character-skin segment, unlike the
        // other skin paths here.
        val request = ApiUrl.builder("/v13/user/ai/character-skin/$skinUuid/purchase")
            .postJson(requestParams.toJSONString())
        return SkyHttp.execute(request).map { }
    }

    /**
     * 用户获取自己使用过的皮肤信息
     *
     * @param aiCharacterUuid AI character UUID
     */
    suspend fun getUsedSkinData(
        aiCharacterUuid: String,
    ): Flow<AiChatStoryResponse> {
        // no_dialogs is sent as the string "true" through putString, not as a boolean.
        val queryParams = QueryParams().apply {
            putString("no_dialogs", "true")
        }
        // Query parameters are attached with the query extension before the GET is built.
        val request = ApiUrl.builder("/v13/ai/ugc/stories/by-ai-character/$aiCharacterUuid").query(queryParams).get()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, AiChatStoryResponse::class.java) }
    }

    /**
     * 获取皮肤草稿详情数据
     *
     * @param skinUuid 皮肤 UUID
     */
    suspend fun getSkin(skinUuid: String): Flow<AiSkinDetail> {
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid").get()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, AiSkinDetail::class.java) }
    }

    /**
     * 更新皮肤草稿信息
     *
     * @param skinUuid 皮肤 UUID
     * @param requestParams 皮肤修改信息
     */
    suspend fun updateSkin(skinUuid: String, requestParams: JsonRequestParams): Flow<Skin> {
        // The caller assembles the whole body, so which fields change is up to the caller. The
        // reply is parsed as a Skin, like createSkinSketch.
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid").putJson(requestParams.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, Skin::class.java) }
    }

    /**
     * 上架草稿
     *
     * @param skinUuid 草稿 UUID
     * @param price 售价
     */
    suspend fun startSale(skinUuid: String, price: Int): Flow<Unit> {
        val requestParams = JsonRequestParams().apply {
            put("xyg_price", price)
        }
        // The price goes in the body, and the draft is named only by the path.
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid/publish").postJson(requestParams.toJSONString())
        return SkyHttp.execute(request).map { }
    }

    /**
     * 下架草稿
     *
     * @param skinUuid 草稿 UUID
     */
    suspend fun stopSale(skinUuid: String): Flow<Unit> {
        // A POST whose body argument is null, because only the path carries the skin.
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid/unpublish").postJson(null)
        return SkyHttp.execute(request).map { }
    }

    /**
     * 提交皮肤草稿
     *
     * @param skinUuid 草稿 UUID
     */
    suspend fun submitSkin(skinUuid: String): Flow<Unit> {
        // Submission uses PUT with a null body, not POST like publish and unpublish.
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid/submit").put(null)
        return SkyHttp.execute(request).map { }
    }

    /**
     * 删除皮肤草稿
     *
     * @param skinUuid 草稿 UUID
     */
    suspend fun deleteSkin(skinUuid: String): Flow<Unit> {
        // DELETE on the same path that getSkin reads and updateSkin writes.
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid").delete()
        return SkyHttp.execute(request).map { }
    }

    /**
     * 上架预检查
     */
    suspend fun salePreflight(): Flow<String> {
        val request = ApiUrl.builder("/v13/ai/character-skins/publish/preflight").get()
        // The response is parsed as a plain String, not as a bean.
        return SkyHttp.execute(request).map { ResponseParser.parse(it, String::class.java) }
    }

    /**
     * 皮肤草稿列表
     *
     * @param aiCharacterUuid AI character UUID
     * @param cursor 分页标识
     * @param count 分页数量
     */
    suspend fun getDraftSkins(
        aiCharacterUuid: String,
        cursor: String?,
        count: Int? = null,
    ): Flow<PagingData<List<Skin>>> {
        val queryParams = QueryParams().apply {
            putString("ai_character_uuid", aiCharacterUuid)
            // A null cursor and an empty cursor both leave the key out. For example, cursor "" or
            // null requests the same query as a first page, while "abc" adds cursor=abc.
            if (cursor?.isNotEmpty() == true) {
                putString("cursor", cursor)
            }
            // When count is null, no count key is sent at all.
            count?.let { putInt("count", it) }
            // The scope value "draft" is what separates this query from getSelfSkins, which calls
            // the same path with "owned".
            putString("scope", "draft")
        }
        val request = ApiUrl.builder("/v13/user/ai/character-skins").query(queryParams).get()
        // DraftSkinsFlow parses the skin page and orders the skins by the page's uuid list.
        return DraftSkinsFlow(SkyHttp.execute(request))
    }

    /**
     * 推荐列表
     *
     * @param aiCharacterUuid AI character UUID
     * @param cursor 分页标识
     * @param count 分页数量
     */
    suspend fun getRecommendSkins(
        aiCharacterUuid: String,
        cursor: String?,
        count: Int? = null,
    ): Flow<PagingData<List<Skin>>> {
        val queryParams = QueryParams().apply {
            putString("ai_character_uuid", aiCharacterUuid)
            if (cursor?.isNotEmpty() == true) {
                putString("cursor", cursor)
            }
            count?.let { putInt("count", it) }
        }
        // Uses the path without /user and no scope key, yet feeds the result through the same
        // DraftSkinsFlow as getDraftSkins.
        val request = ApiUrl.builder("/v13/ai/character-skins").query(queryParams).get()
        return DraftSkinsFlow(SkyHttp.execute(request))
    }

    /**
     * 自己拥有的皮肤列表
     *
     * @param aiCharacterUuid AI character UUID
     * @param cursor 分页标识
     * @param count 分页数量
     */
    suspend fun getSelfSkins(
        aiCharacterUuid: String,
        cursor: String?,
        count: Int? = null,
    ): Flow<DraftSkinsResponse> {
        val queryParams = QueryParams().apply {
            putString("ai_character_uuid", aiCharacterUuid)
            if (cursor?.isNotEmpty() == true) {
                putString("cursor", cursor)
            }
            count?.let { putInt("count", it) }
            putString("scope", "owned")
        }
        val request = ApiUrl.builder("/v13/user/ai/character-skins").query(queryParams).get()
        // Unlike the other two list calls, this one parses the whole page into the
        // DraftSkinsResponse alias instead of wrapping it in DraftSkinsFlow.
        return SkyHttp.execute(request).map { ResponseParser.parse(it, DraftSkinsResponse::class.java) }
    }

    /**
     * 皮肤点赞
     *
     * @param skinUuid 草稿 UUID
     */
    suspend fun skinLike(skinUuid: String): Flow<Unit> {
        // Liking is a PUT with a null body on the like path, and skinUnlike sends DELETE to the
        // same path.
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid/like").put(null)
        return SkyHttp.execute(request).map { }
    }

    /**
     * 皮肤取消点赞
     *
     * @param skinUuid 草稿 UUID
     */
    suspend fun skinUnlike(skinUuid: String): Flow<Unit> {
        val request = ApiUrl.builder("/v13/ai/character-skins/$skinUuid/like").delete()
        return SkyHttp.execute(request).map { }
    }

    /**
     * 设置 UGC 故事使用的皮肤
     *
     * @param ugcStoryUuid ugc story uuid
     * @param skinUuid 皮肤 UUID，为空时提交空字符串
     */
    suspend fun useSkin(ugcStoryUuid: String, skinUuid: String?): Flow<Unit> {
        val requestParams = JsonRequestParams().apply {
            // A null skinUuid is sent as an empty string, so the key is always present. For
            // example, useSkin("s1", null) sends ai_character_skin_uuid "".
            put("ai_character_skin_uuid", skinUuid ?: "")
        }
        val request = ApiUrl.builder("/v13/ai/ugc/stories/$ugcStoryUuid").putJson(requestParams.toJSONString())
        return SkyHttp.execute(request).map { }
    }
}
