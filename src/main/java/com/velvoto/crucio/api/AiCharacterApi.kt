/*
 * Builds and sends HTTP requests for AI characters: listing, create, update, publish and delete,
 * comments, likes, follows, and portrait sketch and video generation. Each method turns a relative
 * path into a request with toUri, optionally attaches query parameters through RequestParams or a
 * JSON body string, and runs it with SkyHttpClient.CallExecutor.execute, suspending until that
 * call returns. The raw result is then wrapped in a type specific to the endpoint. The object
 * holds no state, and list calls take an optional cursor that is attached only when it is
 * non-empty.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ImageBean
import unnamed.JsonObjectBuilder2

object AiCharacterApi {

    /**
     * The tab parameter is always sent, while the cursor is dropped when null or empty, so tab
     * "hot" with a null cursor yields only tab=hot.
     */
    suspend fun getAiCharacters(tab: String, cursor: String?): AiCharacterApiGetAiCharactersFlow {
        val uri = "/v13/ai/characters".toUri()
        val params = RequestParams()
        params.put("tab", tab)
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        uri.params = params
        val request = uri.get()

        return AiCharacterApiGetAiCharactersFlow(
            SkyHttpClient.CallExecutor.execute(request)
        )
    }

    /**
     * Same paging shape as getAiCharacters, but the required query key is name on the tag path
     * instead of tab.
     */
    suspend fun getAiCharactersByTag(name: String, cursor: String?): AiCharacterApiGetAiCharactersByTagFlow {
        val uri = "/v13/tag/ai-characters".toUri()
        val params = RequestParams()
        params.put("name", name)
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        uri.params = params
        val request = uri.get()

        return AiCharacterApiGetAiCharactersByTagFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun getCategoryNames(): CategoryNamesFlow {
        return CategoryNamesFlow(SkyHttpClient.CallExecutor.execute("/v13/ai/characters/category-tag-names".toUri().get()))
    }

    suspend fun getIndexCategories(): IndexCategoriesFlow {
        return IndexCategoriesFlow(SkyHttpClient.CallExecutor.execute("/v13/ai/characters/index-categories".toUri().get()))
    }

    /**
     * A plain GET on the character's preflight path, separate from the POST in refineProfile,
     * which carries the refine type.
     */
    suspend fun preflightRefineProfile(aiCharacterUuid: String): PreflightRefineProfileFlow {
        return PreflightRefineProfileFlow(SkyHttpClient.CallExecutor.execute("/v13/ai/characters/$aiCharacterUuid/preflight-refine-profile".toUri().get()))
    }

    suspend fun refineProfile(aiCharacterUuid: String, refineType: String): RefineProfileFlow {
        // buildJsonObject escapes refineType as a JSON string, so the value "x" produces
        // {"refine_type":"x"}.
        val data = buildJsonObject {
            put("refine_type", refineType)
        }.toString()

        return RefineProfileFlow(SkyHttpClient.CallExecutor.execute("/v13/ai/characters/$aiCharacterUuid/refine-profile".toUri().request(data, "POST")))
    }

    /**
     * Both fields are put unconditionally, so empty strings are still sent as keys, unlike
     * videoGenerate, which drops an empty prompt.
     */
    suspend fun sketchGenerate(aiCharacterUuid: String, userPrompt: String, style: String): AiCharacterSketchMapFlow {
        val body = JsonObjectBuilder2()
        body.put("user_prompt", userPrompt)
        body.put("style", style)
        val data = body.toString()

        val uri = "/v13/ai/characters/$aiCharacterUuid/portrait-draft-sketches".toUri()
        val request = uri.request(data, "POST")
        return AiCharacterSketchMapFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun sketchGenerationEstimation(): SketchEstimationFlow {
        return SketchEstimationFlow(SkyHttpClient.CallExecutor.execute("/v13/ai/characters/status/generation-estimation".toUri().get()))
    }

    suspend fun sketchPreflight(): SketchPreflightFlow {
        return SketchPreflightFlow(SkyHttpClient.CallExecutor.execute("/v13/ai/characters/portrait-draft-sketches/preflight".toUri().get()))
    }

    suspend fun videoGenerate(aiCharacterUuid: String, userPrompt: String, playInReverse: Boolean): VideoGenerateFlow {
        val body = JsonObjectBuilder2()
        // An empty prompt leaves the key out entirely rather than sending "".
        if (userPrompt.isNotEmpty()) {
            body.put("user_prompt", userPrompt)
        }
        // The flag is inverted on the wire: playInReverse true sends no key, and false sends
        // no_play_in_reverse=true, so ("", true) posts the empty builder's output.
        if (!playInReverse) {
            body.putBoolean("no_play_in_reverse", true)
        }
        val data = body.toString()

        return VideoGenerateFlow(
            SkyHttpClient.CallExecutor.execute(
                "/v13/ai/characters/$aiCharacterUuid/portrait-sketch-video".toUri().request(data, "POST")
            )
        )
    }

    suspend fun videoPreflight(): VideoPreflightFlow {
        return VideoPreflightFlow(SkyHttpClient.CallExecutor.execute("/v13/ai/characters/portrait-sketch-video/preflight".toUri().get()))
    }

    /**
     * The caller's JSON object is serialized as given; no fields are added or checked here.
     */
    suspend fun createAiCharacter(data: JsonObject): CreateAiCharacterFlow {
        val request = "/v13/ai/characters".toUri().request(data.toString(), "POST")
        return CreateAiCharacterFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun updateAiCharacter(aiCharacterUuid: String, data: JsonObject): UpdateAiCharacterFlow {
        // The path is the same as in getAiCharacter and deleteAiCharacter; only the PATCH verb
        // separates an update from a read or a delete.
        val request = "/v13/ai/characters/$aiCharacterUuid".toUri().request(data.toString(), "PATCH")
        return UpdateAiCharacterFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun publishAiCharacter(aiCharacterUuid: String): AiCharacterPublishFlow {
        // The POST carries no body; the character uuid in the path is the only input.
        val request = "/v13/ai/characters/$aiCharacterUuid/submit".toUri().post()
        val result = SkyHttpClient.CallExecutor.execute(request)
        return AiCharacterPublishFlow(result)
    }

    suspend fun deleteAiCharacter(aiCharacterUuid: String): DeleteAiCharacterFlow {
        val request = "/v13/ai/characters/$aiCharacterUuid".toUri().delete()
        val result = SkyHttpClient.CallExecutor.execute(request)
        return DeleteAiCharacterFlow(result)
    }

    suspend fun getAiCharacter(aiCharacterUuid: String): AiCharacterFlow {
        val request = "/v13/ai/characters/$aiCharacterUuid".toUri().get()
        val result = SkyHttpClient.CallExecutor.execute(request)
        return AiCharacterFlow(result)
    }

    /**
     * The cursor is the only possible parameter, and the params object is attached even when it
     * stays empty.
     */
    suspend fun getComments(aiCharacterUuid: String, cursor: String?): CharacterCommentsFlow {
        val params = RequestParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val uri = "/v13/ai/characters/$aiCharacterUuid/comments".toUri()
        uri.params = params
        val request = uri.get()
        return CharacterCommentsFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * Replies are addressed by both the character uuid and the parent comment uuid, and paged with
     * the same optional cursor rule.
     */
    suspend fun getCommentReplies(aiCharacterUuid: String, commentUuid: String, cursor: String?): CommentRepliesFlow2 {
        val params = RequestParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val uri = "/v13/ai/characters/$aiCharacterUuid/comments/$commentUuid/replies".toUri()
        uri.params = params
        val request = uri.get()
        return CommentRepliesFlow2(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun addComment(
        aiCharacterUuid: String,
        replyCommentUuid: String?,
        text: String?,
        image: ImageBean?
    ): AiCharacterCommentFlow {
        // Every field is optional: the strings go in only when non-null and non-empty, and the
        // image only when non-null. Only the image's uuid is sent, not the rest of the ImageBean.
        val uri = "/v13/ai/characters/${aiCharacterUuid}/comments".toUri()
        val body = JsonObjectBuilder2()
        if (!replyCommentUuid.isNullOrEmpty()) {
            body.put("reply_comment_uuid", replyCommentUuid)
        }
        if (!text.isNullOrEmpty()) {
            body.put("text", text)
        }
        if (image != null) {
            body.put("image_uuid", image.uuid)
        }
        val data = body.toString()

        val request = uri.request(data, "POST")
        return AiCharacterCommentFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun deleteComment(commentUuid: String): ResponseMappingFlow {
        // Deletion is addressed by the comment uuid alone under ai-character-comments, without the
        // character uuid used when adding comments.
        val request = "/v13/ai-character-comments/${commentUuid}".toUri().delete()
        return ResponseMappingFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * The path is keyed by a user uuid, not a character, and lists the AI characters that user
     * follows.
     */
    suspend fun getFollowings(userUuid: String, cursor: String?): FollowingsMappedFlow {
        val uri = "/v13/users/$userUuid/following-ai-characters".toUri()
        val params = RequestParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        uri.params = params
        val request = uri.get()
        return FollowingsMappedFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun commentLike(commentUuid: String, deleted: Boolean): CommentLikeMapFlow {
        val uri = "/v13/ai-character-comments/${commentUuid}/like".toUri()
        // Here "deleted" is the target state. True removes the like with DELETE, and false sets it
        // with a body-less PUT.
        val request = if (deleted) uri.delete() else uri.request(null, "PUT")
        return CommentLikeMapFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * Like and unlike are separate methods on the same path, POST here and DELETE in unlike,
     * whereas comment likes use a single method with PUT in commentLike.
     */
    suspend fun like(aiCharacterUuid: String): AiCharacterLikeFlow {
        val request = "/v13/ai/characters/${aiCharacterUuid}/like".toUri().post()
        return AiCharacterLikeFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    suspend fun unlike(aiCharacterUuid: String): UnlikeFlow {
        val request = "/v13/ai/characters/$aiCharacterUuid/like".toUri().delete()
        return UnlikeFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * Uses the same deleted-as-target-state convention as commentLike, but the set case is a
     * body-less POST rather than a PUT.
     */
    suspend fun toggleFollow(aiCharacterUuid: String, deleted: Boolean): ToggleFollowFlow {
        val uri = "/v13/ai/characters/$aiCharacterUuid/follow".toUri()
        val request =
            if (deleted) {
                uri.delete()
            } else {
                uri.post()
            }
        val result = SkyHttpClient.CallExecutor.execute(request)
        return ToggleFollowFlow(result)
    }
}
