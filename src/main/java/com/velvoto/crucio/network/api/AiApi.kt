/*
 * AiApi turns the server's AI endpoints into suspend functions. These cover images, characters,
 * chat threads, story settings, story dialogs and moments. Each function builds one request with
 * ApiUrl.newBuilder, runs it through SkyHttp.execute, and maps each emitted okhttp Response to a
 * model with ResponseParser inside the returned Flow's map. The object keeps no state of its own,
 * so its functions can be called in any order. Paged reads send the cursor only when it is
 * non-empty, join the response's parallel arrays by uuid, and wrap the result in a PageComposite
 * with the server's cursor and hasMore. Calls whose body is not needed map to Unit.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import app.chat.BookUserPair
import app.chat.ConfigPair
import http.RequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PageComposite
import li.etc.skyhttpclient.SkyHttp
import app.model.AiCharacterListResponse
import app.model.AiCharacterSkinResponse
import app.model.CharacterCollectionResponse
import app.model.CharacterDetailResponse
import app.model.CharacterInfo
import app.model.CharacterSearchResult
import app.model.ChatContextLimit
import app.model.ChatModeSettings
import app.model.AiImageListResponse
import app.model.ImageListResponse
import app.model.ImageStyle
import app.model.OfferPricing
import app.model.PaymentChannel
import app.model.PinnedCharactersResponse
import app.model.PriceDescription
import app.model.SketchTimings
import app.model.StylePricing
import unnamed.MomentPageResponse
import okhttp3.Response
import app.network2.ResponseParser
import app.model.ugc.InteractiveStoryState
import app.model.ugc.TransactionList

object AiApi {
    /**
     * GETs one AI image by uuid and pairs it with its image record through parseImageResult, so a
     * response missing either record fails the flow.
     */
    suspend fun getImage(aiImageUuid: String): Flow<ConfigPair?> {
        val request = ApiUrl.newBuilder("/v13/ai/images/$aiImageUuid").buildGet()
        return SkyHttp.execute(request).map { parseImageResult(it) }
    }

    /**
     * GET with no parameters; the whole body is parsed as a PriceDescription.
     */
    suspend fun getImageFreeCounts(): Flow<PriceDescription?> {
        val request = ApiUrl.newBuilder("/v13/ai/images/free-counts").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, PriceDescription::class.java) }
    }

    /**
     * The body is a JSON array, so it is parsed as an Array class and then converted to a List for
     * callers.
     */
    suspend fun getImagePaymentSizeTypes(): Flow<List<PaymentChannel>?> {
        val request = ApiUrl.newBuilder("/v13/ai/images/size-types").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, Array<PaymentChannel>::class.java).toList() }
    }

    suspend fun getImageStyles(): Flow<List<ImageStyle>?> {
        val request = ApiUrl.newBuilder("/v13/ai/images/styles").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, Array<ImageStyle>::class.java).toList() }
    }

    /**
     * statuses is a comma-separated filter sent as is and defaults to all three states. A null or
     * empty cursor leaves the parameter out, which asks for the first page.
     */
    suspend fun getImages(cursor: String?, statuses: String = "pending,failed,succeed"): Flow<PageComposite<List<ConfigPair>>?> {
        val params = RequestParams().apply {
            addString("statuses", statuses)
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }
        }
        val request = ApiUrl.newBuilder("/v13/ai/images").params(params).buildGet()
        return SkyHttp.execute(request).map { response ->
            val result = ResponseParser.parse(response, AiImageListResponse::class.java)
            // Indexes the image records by uuid so that each AI image can find its record in
            // constant time. If uuids repeat, the last record wins.
            val images = result.images.associateBy { it.uuid }
            // AI images whose imageUuid has no matching record are dropped, so a page can hold
            // fewer items than aiImages. The order follows aiImages.
            val list = result.aiImages.mapNotNull { aiImage ->
                images[aiImage.imageUuid]?.let { ConfigPair(aiImage, it) }
            }
            // Paging state comes from the aiImageUuids block, not from the list built above.
            PageComposite(list, result.aiImageUuids.cursor, result.aiImageUuids.hasMore)
        }
    }

    suspend fun getSucceedImages(cursor: String?): Flow<PageComposite<List<ConfigPair>>?> {
        // The same request as getImages, narrowed to the single status "succeed".
        return getImages(cursor, "succeed")
    }

    /**
     * count is sent only when given, so the server's default page size applies otherwise.
     */
    suspend fun getSelfAiCharacterLikes(cursor: String?, count: Int? = null): Flow<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>?> {
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }

            if (count != null) {
                addInt("count", count)
            }
        }

        val request = ApiUrl.newBuilder("/v13/user/ai/liked-characters").params(params).buildGet()
        return SkyHttp.execute(request).map { response ->
            val result = ResponseParser.parse(response, AiCharacterListResponse::class.java)
            // Authors are joined by uuid. A character whose authorUuid is missing from users is
            // still kept, with null as the user, unlike the image join, which drops unmatched
            // items.
            val users = result.users.associateBy { it.uuid }
            val list = result.aiCharacters.map { BookUserPair(it, users[it.authorUuid]) }
            // Returns the raw response next to the page so callers can read fields beyond the
            // joined list.
            PageComposite(list, result.aiCharacterUuids.cursor, result.aiCharacterUuids.hasMore) to result
        }
    }

    /**
     * Builds the same page shape as getSelfAiCharacterLikes but from the user's own characters.
     */
    suspend fun getSelfAiCharacters(
        cursor: String?,
        count: Int? = null,
        queryDraft: Boolean = false
    ): Flow<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>?> {
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }

            if (count != null) {
                addInt("count", count)
            }

            // query_draft is sent only as "true"; false adds nothing, so the request looks like
            // one that never set the flag.
            if (queryDraft) {
                addString("query_draft", "true")
            }
        }

        val request = ApiUrl.newBuilder("/v13/user/ai/characters").params(params).buildGet()
        return SkyHttp.execute(request).map { response ->
            val result = ResponseParser.parse(response, AiCharacterListResponse::class.java)
            val users = result.users.associateBy { it.uuid }
            val list = result.aiCharacters.map { BookUserPair(it, users[it.authorUuid]) }
            PageComposite(list, result.aiCharacterUuids.cursor, result.aiCharacterUuids.hasMore) to result
        }
    }

    suspend fun getUserAiCharacters(userUuid: String, cursor: String?): Flow<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>?> {
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }
        }

        val request = ApiUrl.newBuilder("/v13/users/$userUuid/ai/characters").params(params).buildGet()
        return SkyHttp.execute(request).map { response ->
            val result = ResponseParser.parse(response, AiCharacterListResponse::class.java)
            // Every character is paired with the one user whose uuid equals userUuid rather than
            // with its own authorUuid. If that user is absent from users, each pair gets null.
            val user = result.users.find { it.uuid == userUuid }
            val list = result.aiCharacters.map { BookUserPair(it, user) }
            PageComposite(list, result.aiCharacterUuids.cursor, result.aiCharacterUuids.hasMore) to result
        }
    }

    suspend fun moment(cursor: String?): Flow<MomentPageResponse?> {
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }
        }
        val request = ApiUrl.newBuilder("/v13/ai/moments").params(params).buildGet()
        // No joining is done; the page response is handed back whole.
        return SkyHttp.execute(request).map { ResponseParser.parse(it, MomentPageResponse::class.java) }
    }

    // Pairs the requested AI image with the image record it points to.
    fun parseImageResult(apiResponse: Response): ConfigPair {
        val response = ResponseParser.parse(apiResponse, ImageListResponse::class.java)
        // aiImageUuid in the response selects which AI image was asked for. requireNotNull throws
        // IllegalArgumentException if it is not in aiImages or if its image record is not in
        // images, and the exception reaches the flow's collector.
        val aiImage = requireNotNull(response.aiImages.find { it.uuid == response.aiImageUuid })
        val image = requireNotNull(response.images.find { it.uuid == aiImage.imageUuid })
        return ConfigPair(aiImage, image)
    }

    /**
     * PATCHes the same path that getImage reads, with a new style and prompt. The response has the
     * same shape, so it is parsed the same way.
     */
    suspend fun recreateImage(aiImageUuid: String, styleUuid: String, prompt: String): Flow<ConfigPair?> {
        val params = JsonRequestParams().apply {
            put("style_uuid", styleUuid)
            put("prompt", prompt)
        }
        val request = ApiUrl.newBuilder("/v13/ai/images/$aiImageUuid").patchWithBody(params.toJSONString())
        return SkyHttp.execute(request).map { parseImageResult(it) }
    }

    suspend fun resetDialogs(storyUuid: String): Flow<TransactionList?> {
        // A DELETE on the story's dialogs collection with no body. It answers with the
        // transactions to apply.
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$storyUuid/dialogs").deleteWithBody(null)
        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    suspend fun retainDialog(storyUuid: String, dialogUuid: String): Flow<TransactionList?> {
        // The same DELETE path as resetDialogs; the only difference is a body that names the
        // dialog in retained_to_dialog_uuid.
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$storyUuid/dialogs").deleteWithBody(
            JsonRequestParams().apply {
                put("retained_to_dialog_uuid", dialogUuid)
            }.toJSONString()
        )

        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    /** One dialog of the story with its transactions (the repository hands them on as they are). */
    // Path not in the tree: follows its siblings' convention.
    suspend fun fetchUgcDialog(storyUuid: String, dialogUuid: String): Flow<TransactionList> {
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$storyUuid/dialogs/$dialogUuid").buildGet()
        // requireNotNull makes the flow type non-nullable, so a null parse result throws inside
        // map instead of emitting null.
        return SkyHttp.execute(request).map { requireNotNull(ResponseParser.parse(it, TransactionList::class.java)) }
    }

    /**
     * POSTs the user's text to the story's dialogs collection. The text is sent even when empty.
     */
    suspend fun sendText(storyUuid: String, text: String): Flow<TransactionList?> {
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$storyUuid/dialogs").postJson(
            JsonRequestParams().apply {
                put("text", text)
            }.toJSONString()
        )

        return SkyHttp.execute(request).map { ResponseParser.parse(it, TransactionList::class.java) }
    }

    /**
     * One action on a dialog of the story ("edit_dialog", "regenerate_dialog",
     * "continue_generate_dialog", "generate_inspirations"): the same request as
     * AiChatApi.dialogAction, read as the transactions this screen applies. using_xyg is always
     * sent; text only when non-empty.
     */
    suspend fun dialogAction(storyUuid: String, dialogUuid: String, action: String, usingXyg: Boolean, text: String? = null): Flow<TransactionList> {
        // Goes to the single dialog's path, whereas sendText posts to the collection.
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$storyUuid/dialogs/$dialogUuid").postJson(
            JsonRequestParams().apply {
                put("action", action)
                put("using_xyg", usingXyg)
                if (!text.isNullOrEmpty()) {
                    put("text", text)
                }
            }.toJSONString()
        )

        // As in fetchUgcDialog, a null parse result throws, which keeps the non-nullable flow
        // type.
        return SkyHttp.execute(request).map { requireNotNull(ResponseParser.parse(it, TransactionList::class.java)) }
    }

    /**
     * The caller builds the JSON body and it is sent unchanged as a PATCH. Which fields change is
     * decided entirely by the caller.
     */
    suspend fun updateAiCharacter(characterUuid: String, requestParams: JsonRequestParams): Flow<CharacterCollectionResponse?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/$characterUuid").patchWithBody(requestParams.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, CharacterCollectionResponse::class.java) }
    }

    suspend fun aiCharacterLike(characterUuid: String): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/$characterUuid/like").buildPost()
        // An empty map discards the body. Success is seen only as one Unit emission, and failure
        // as whatever SkyHttp.execute raises.
        return SkyHttp.execute(request).map { }
    }

    /**
     * user_prompt and style are always put into the body, even when empty.
     */
    suspend fun aiCharacterNewSketchDraft(characterUuid: String, prompt: String, style: String): Flow<Unit?> {
        val request = ApiUrl
            .newBuilder("/v13/ai/characters/$characterUuid/portrait-draft-sketches")
            .postJson(
                JsonRequestParams().apply {
                    put("user_prompt", prompt)
                    put("style", style)
                }.toJSONString()
            )
        return SkyHttp.execute(request).map { }
    }

    /**
     * A POST with no body to the character's submit path.
     */
    suspend fun aiCharacterPublish(characterUuid: String): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/$characterUuid/submit").buildPost()
        return SkyHttp.execute(request).map { }
    }

    /**
     * GETs the story settings. aiCharacterSettingUpdate PATCHes the same path with a JSON object
     * built by the caller.
     */
    suspend fun aiCharacterSetting(ugcStoryUuid: String): Flow<ChatModeSettings?> {
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$ugcStoryUuid/settings").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, ChatModeSettings::class.java) }
    }

    suspend fun aiCharacterSettingUpdate(ugcStoryUuid: String, requestParams: JsonRequestParams): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$ugcStoryUuid/settings").patchWithBody(requestParams.toJSONString())
        return SkyHttp.execute(request).map { }
    }

    /**
     * Pre-checks, with no parameters, for a sketch draft. The video variant below uses a different
     * path and parses OfferPricing instead of StylePricing.
     */
    suspend fun aiCharacterSketchPreflight(): Flow<StylePricing?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/portrait-draft-sketches/preflight").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, StylePricing::class.java) }
    }

    suspend fun aiCharacterSketchVideoPreflight(): Flow<OfferPricing?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/portrait-sketch-video/preflight").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, OfferPricing::class.java) }
    }

    suspend fun aiCharacterUnlike(characterUuid: String): Flow<Unit?> {
        // The same path as aiCharacterLike; only the DELETE method undoes the like.
        val request = ApiUrl.newBuilder("/v13/ai/characters/$characterUuid/like").delete()
        return SkyHttp.execute(request).map { }
    }

    /**
     * The body carries only non-default options. For example, ("", true) sends {}, while ("smile",
     * false) sends user_prompt and no_play_in_reverse=true.
     */
    suspend fun aiCharacterVideoSketch(characterUuid: String, userPrompt: String, allowReverse: Boolean): Flow<Unit?> {
        val params = JsonRequestParams().apply {
            if (userPrompt.isNotEmpty()) {
                put("user_prompt", userPrompt)
            }
            if (!allowReverse) {
                put("no_play_in_reverse", true)
            }
        }

        val request = ApiUrl
            .newBuilder("/v13/ai/characters/$characterUuid/portrait-sketch-video")
            .postJson(params.toJSONString())
        return SkyHttp.execute(request).map { }
    }

    /**
     * tab is always sent, and cursor only when non-empty.
     */
    suspend fun aiCharacters(cursor: String?, tabValue: String): Flow<CharacterSearchResult?> {
        val request = ApiUrl
            .newBuilder("/v13/ai/characters")
            .params(
                RequestParams().apply {
                    addString("tab", tabValue)
                    if (!cursor.isNullOrEmpty()) {
                        addString("cursor", cursor)
                    }
                }
            )
            .buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, CharacterSearchResult::class.java) }
    }

    /**
     * Removes the chat thread for the character from the user's chat-characters list. It does not
     * touch the character itself, which deleteAiCharacter deletes.
     */
    suspend fun chatThreadDelete(characterUuid: String): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/user/ai/chat-characters/$characterUuid").delete()
        return SkyHttp.execute(request).map { }
    }

    /**
     * Pin and unpin share one path and differ only by POST versus DELETE.
     */
    suspend fun chatThreadPin(characterUuid: String): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/user/ai/chat-characters/$characterUuid/pin").buildPost()
        return SkyHttp.execute(request).map { }
    }

    suspend fun chatThreadUnpin(characterUuid: String): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/user/ai/chat-characters/$characterUuid/pin").delete()
        return SkyHttp.execute(request).map { }
    }

    suspend fun createAiCharacter(requestParams: JsonRequestParams): Flow<CharacterCollectionResponse?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters").postJson(requestParams.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, CharacterCollectionResponse::class.java) }
    }

    /**
     * All four fields are always sent. The response is read through parseImageResult, so the new
     * image must be present in both arrays or the flow fails.
     */
    suspend fun createImage(styleUuid: String, prompt: String, sizeType: String, paymentMethod: String): Flow<ConfigPair?> {
        val params = JsonRequestParams().apply {
            put("style_uuid", styleUuid)
            put("prompt", prompt)
            put("size_type", sizeType)
            put("payment_method", paymentMethod)
        }
        val request = ApiUrl.newBuilder("/v13/ai/images").postJson(params.toJSONString())
        return SkyHttp.execute(request).map { parseImageResult(it) }
    }

    suspend fun deleteAiCharacter(characterUuid: String): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/$characterUuid").delete()
        return SkyHttp.execute(request).map { }
    }

    suspend fun deleteImage(aiImageUuid: String): Flow<Unit?> {
        val request = ApiUrl.newBuilder("/v13/ai/images/$aiImageUuid").delete()
        return SkyHttp.execute(request).map { }
    }

    /**
     * GET with no parameters; parsed as SketchTimings.
     */
    suspend fun draftGenerationEstimation(): Flow<SketchTimings?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/status/generation-estimation").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, SketchTimings::class.java) }
    }

    /**
     * Reads the story's game-mode info as InteractiveStoryState.
     */
    suspend fun fetchGameInfo(storyUuid: String): Flow<InteractiveStoryState?> {
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories/$storyUuid/game-mode-info").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, InteractiveStoryState::class.java) }
    }

    /**
     * Uses a POST with character_uuid to the stories collection rather than a GET, and parses the
     * reply as AiCharacterSkinResponse.
     */
    suspend fun fetchStory(characterUuid: String): Flow<AiCharacterSkinResponse?> {
        val request = ApiUrl.newBuilder("/v13/ai/ugc/stories").postJson(
            JsonRequestParams().apply {
                put("character_uuid", characterUuid)
            }.toJSONString()
        )
        return SkyHttp.execute(request).map { ResponseParser.parse(it, AiCharacterSkinResponse::class.java) }
    }

    suspend fun getAiCharacter(characterUuid: String): Flow<CharacterDetailResponse?> {
        val request = ApiUrl.newBuilder("/v13/ai/characters/$characterUuid").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, CharacterDetailResponse::class.java) }
    }

    /**
     * Reads the user's chat limit info as ChatContextLimit.
     */
    suspend fun getAiChatLimitInfo(): Flow<ChatContextLimit?> {
        val request = ApiUrl.newBuilder("/v13/user/ai/chat-limit-info").buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, ChatContextLimit::class.java) }
    }

    /**
     * Reads the same endpoint as getChatThreads but keeps only aiCharacters plus the paging state.
     */
    suspend fun getChatAiCharacters(cursor: String?, count: Int? = null): Flow<PageComposite<List<CharacterInfo>>?> {
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }

            if (count != null) {
                addInt("count", count)
            }
        }

        val request = ApiUrl.newBuilder("/v13/user/ai/chat-characters").params(params).buildGet()
        return SkyHttp.execute(request).map { response ->
            val result = ResponseParser.parse(response, PinnedCharactersResponse::class.java)
            PageComposite(result.aiCharacters, result.aiCharacterUuids.cursor, result.aiCharacterUuids.hasMore)
        }
    }

    /**
     * Returns the whole PinnedCharactersResponse, including its paging block and any other fields
     * it has, without building a page.
     */
    suspend fun getChatThreads(cursor: String?, count: Int? = null): Flow<PinnedCharactersResponse?> {
        val params = RequestParams().apply {
            if (!cursor.isNullOrEmpty()) {
                addString("cursor", cursor)
            }
            if (count != null) {
                addInt("count", count)
            }
        }
        val request = ApiUrl.newBuilder("/v13/user/ai/chat-characters").params(params).buildGet()
        return SkyHttp.execute(request).map { ResponseParser.parse(it, PinnedCharactersResponse::class.java) }
    }
}
