/*
 * Builds HTTP requests for role and collection endpoints and wraps each
 * `SkyHttpClient.requestFlow` result in a typed flow wrapper for the caller to collect. GET calls
 * build a URI through `ApiUrl.buildUri(...)`, optionally attach a `MultipartRequestBuilder` as
 * `params`, then call `build()`. POST calls serialise a JSON body from `buildJsonObject` or
 * `JsonObjectBuilder2` and pass it to `request(body, "POST")`. The object holds no state, so calls
 * are independent and may run in any order. Optional string arguments are added only when non-null
 * and non-empty.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ErrorLogger
import unnamed.JsonObjectBuilder2
import unnamed.Logger2
import unnamed.MultipartRequestBuilder
import unnamed.ThrowUtil

object CollectionRoleApi {

    /**
     * The path places the collection uuid before `roles`; `roleCards` further down places it after
     * `roles`, so the two reach different endpoints.
     */
    suspend fun collectionRoleCards(collectionUuid: String): CollectionRoleCardsFlow {
        val request = ApiUrl.buildUri("/v11/collections/${collectionUuid}/roles/cards").build()
        return CollectionRoleCardsFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 获取打赏礼物列表
     */
    suspend fun donationGifts(roleUuid: String?, characterUuid: String?): DonationGiftsMapFlow? {
        // The builder is created before the branch so the `by_character` flag can be added only
        // when the character uuid is chosen.
        val builder = MultipartRequestBuilder()
        // `roleUuid` wins when both ids are non-empty: with role "r1" and character "c1", the path
        // uses "r1" and no `by_character` flag is sent.
        val uuid: String = if (!roleUuid.isNullOrEmpty()) {
            roleUuid
        } else if (!characterUuid.isNullOrEmpty()) {
            builder.addIntParam("by_character", 1)
            characterUuid
        } else {
            // The method returns null only if `throwIllegalArgument` returns normally, so callers
            // must still handle a null result.
            ThrowUtil.throwIllegalArgument()
            return null
        }

        // Both branches share one path segment, so only the `by_character=1` parameter tells a
        // character uuid apart from a role uuid.
        val request = ApiUrl.buildUri("/v11/collections/roles/${uuid}/donation-gifts")
            .apply { params = builder }
            .build()

        return DonationGiftsMapFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 提交请补AI角色申请
     */
    suspend fun petitionAiCharacter(roleName: String?, roleUuid: String?): PetitionAiCharacterFlow {
        // Each key is written only for a non-empty argument; with both arguments empty the body is
        // "{}" and the POST is still sent.
        val obj = buildJsonObject {
            if (!roleName.isNullOrEmpty()) {
                put("character_uuid", roleName)
            }

            if (!roleUuid.isNullOrEmpty()) {
                put("role_uuid", roleUuid)
            }
        }.toString()

        val request =
            ApiUrl.buildUri("/v10/collection/role/ai-character-petition").request(obj, "POST")

        return PetitionAiCharacterFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 获取角色信息
     */
    suspend fun role(roleUuid: String): RoleMappingFlow {
        val request = ApiUrl.buildUri("/v10/collection/role/${roleUuid}").build()
        return RoleMappingFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色的助力排行榜
     */
    suspend fun roleBoostLeaderBoard(characterUuid: String, cursor: String?): RoleBoostLeaderBoardFlow2 {
        // A missing or empty cursor leaves the builder without parameters, so the request carries
        // no `cursor` at all.
        val builder = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
        }

        val request = ApiUrl.buildUri("/v10/collection/role/${characterUuid}/boost_leaderboard")
            .apply { params = builder }
            .build()

        return RoleBoostLeaderBoardFlow2(SkyHttpClient.requestFlow(request))
    }

    /**
     * 获取角色简要信息
     */
    suspend fun roleByCharacter(characterUuid: String): RoleByCharacterFlow {
        val request = ApiUrl.buildUri("/v10/collection/role/by_character/${characterUuid}").build()
        return RoleByCharacterFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色的助力排行榜
     */
    suspend fun roleByCharacterBoostLeaderBoard(characterUuid: String, cursor: String?): RoleBoostLeaderBoardFlow {
        // Same cursor handling as `roleBoostLeaderBoard`, but the path goes through `by_character`
        // and the result is wrapped in `RoleBoostLeaderBoardFlow`, not
        // `RoleBoostLeaderBoardFlow2`.
        val builder = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
        }
        val request =
            ApiUrl.buildUri("/v10/collection/role/by_character/${characterUuid}/boost_leaderboard")
                .apply { params = builder }
                .build()

        return RoleBoostLeaderBoardFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色标签
     */
    suspend fun roleByCharacterTags(characterUuid: String, cursor: String?): RoleByTagsFlow {
        val builder = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
        }
        val request = ApiUrl.buildUri("/v10/collection/role/by_character/${characterUuid}/tags")
            .apply { params = builder }
            .build()

        return RoleByTagsFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 获取角色卡片信息列表
     */
    suspend fun roleCards(collectionUuid: String): RoleCardsMappingFlow {
        // `roleCardsByCharacter` uses this same URL shape, so the absence of the `by_character`
        // flag is what makes the id here count as a collection uuid.
        val request = ApiUrl.buildUri("/v11/collections/roles/${collectionUuid}/cards").build()
        return RoleCardsMappingFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 按 character 获取角色卡片信息列表
     */
    suspend fun roleCardsByCharacter(characterUuid: String): RoleCardsFlow {
        val request = ApiUrl.buildUri("/v11/collections/roles/${characterUuid}/cards")
            .apply {
                // A fresh builder holds the fixed flag `by_character=1`; no other parameters are
                // sent.
                params = MultipartRequestBuilder().apply {
                    addIntParam("by_character", 1)
                }
            }
            .build()

        return RoleCardsFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色讨论列表
     */
    suspend fun roleDiscussions(collectionUuid: String?, characterUuid: String?, cursor: String?, filter: String?): RoleDiscussionsFlow2? {
        val builder = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }

            if (!filter.isNullOrEmpty()) {
                addStringParam("filter", filter)
            }
        }

        // `collectionUuid` is checked first: with collection "c1" and character "x" the path is
        // `/v10/collections/roles/c1/discussions` and the character is ignored.
        val url = if (!collectionUuid.isNullOrEmpty()) {
            "/v10/collections/roles/${collectionUuid}/discussions"
        } else if (!characterUuid.isNullOrEmpty()) {
            "/v10/collections/roles/by_character/${characterUuid}/discussions"
        } else {
            // As with `donationGifts`, null is returned only if this logger call returns instead
            // of throwing.
            ErrorLogger.throwIllegalArgument("无效参数")
            return null
        }

        val request = ApiUrl.buildUri(url).apply {
            params = builder
        }.build()

        return RoleDiscussionsFlow2(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色讨论列表
     */
    suspend fun roleDiscussions(roleUuid: String, cursor: String?, filter: String?): RoleDiscussionsFlow {
        // The cursor and filter parameters are built exactly as in the other `roleDiscussions`
        // overload.
        val builder = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }

            if (!filter.isNullOrEmpty()) {
                addStringParam("filter", filter)
            }
        }

        // This overload puts the role uuid straight under `collections` with a `role_discussions`
        // segment and returns a non-null `RoleDiscussionsFlow`.
        val request = ApiUrl.buildUri("/v10/collections/${roleUuid}/role_discussions")
            .apply { params = builder }
            .build()

        return RoleDiscussionsFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 打赏
     */
    suspend fun roleDonate(
        giftUuid: String,
        amount: Int,
        roleUuid: String?,
        characterUuid: String?
    ): CollectionRoleDonateFlow {

        // Both id keys are optional, while `gift_uuid` and `amount` are always written; with both
        // ids empty the body holds only the gift and the amount.
        val jsonBuilder = JsonObjectBuilder2().apply {
            if (!roleUuid.isNullOrEmpty()) {
                putString("role_uuid", roleUuid)
            }

            if (!characterUuid.isNullOrEmpty()) {
                putString("character_uuid", characterUuid)
            }

            putString("gift_uuid", giftUuid)
            // This call passes the value before the key, unlike `putString`.
            putNumber(amount, "amount")
        }

        val request = ApiUrl.buildUri("/v10/collection/role/donate")
            .request(jsonBuilder.toString(), "POST")

        return CollectionRoleDonateFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 点亮角色
     */
    suspend fun roleLightUp(
        characterUuid: String?,
        roleUuid: String?
    ): RoleLightUpFlow {
        // The POST is sent even when both ids are empty, in which case the body has no keys.
        val jsonBuilder = JsonObjectBuilder2()

        if (!characterUuid.isNullOrEmpty()) {
            jsonBuilder.putString("character_uuid", characterUuid)
        }

        if (!roleUuid.isNullOrEmpty()) {
            jsonBuilder.putString("role_uuid", roleUuid)
        }

        val request = ApiUrl.buildUri("/v10/collection/role/light_up")
            .request(jsonBuilder.toString(), "POST")

        return RoleLightUpFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色打标签
     */
    suspend fun rolePostTag(
        characterUuid: String?,
        roleUuid: String?,
        tagName: String
    ): RolePostTagMapFlow {

        val jsonBuilder = JsonObjectBuilder2().apply {
            if (!characterUuid.isNullOrEmpty()) {
                putString("character_uuid", characterUuid)
            }

            if (!roleUuid.isNullOrEmpty()) {
                putString("role_uuid", roleUuid)
            }

            // `tag_name` is written on every call, whichever ids are present.
            putString("tag_name", tagName)
        }

        val request = ApiUrl.buildUri("/v10/collection/role/post_tag")
            .request(jsonBuilder.toString(), "POST")

        return RolePostTagMapFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色标签删除
     */
    suspend fun roleRemoveTag(
        roleTagUuid: String,
        roleUuid: String
    ): RoleRemoveTagMapFlow {
        // Both ids are required parameters and are written unconditionally.
        val jsonBuilder = JsonObjectBuilder2().apply {
            putString("role_tag_uuid", roleTagUuid)
            putString("role_uuid", roleUuid)
        }

        val request = ApiUrl.buildUri("/v10/collection/role/remove_tag")
            .request(jsonBuilder.toString(), "POST")

        return RoleRemoveTagMapFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 角色标签列表
     */
    suspend fun roleTags(roleUuid: String, cursor: String?): RoleTagsMappingFlow {
        // The cursor is added only when it is non-empty.
        val builder = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
        }
        val request = ApiUrl.buildUri("/v10/collection/role/${roleUuid}/tags")
            .apply { params = builder }
            .build()

        return RoleTagsMappingFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 更新喜欢或者不喜欢标签状态
     */
    suspend fun roleUpdateLikeStatus(roleTagUuid: String, likeStatus: String): RoleUpdateLikeStatusFlow {
        // `likeStatus` is sent as the given string, with no check in this method.
        val jsonBuilder = JsonObjectBuilder2().apply {
            putString("role_tag_uuid", roleTagUuid)
            putString("like_status", likeStatus)
        }

        val request = ApiUrl.buildUri("/v10/collection/role/tag/update_like_status")
            .request(jsonBuilder.toString(), "POST")

        return RoleUpdateLikeStatusFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 修改角色资料
     */
    suspend fun roleUpdateProfile(requestParams: JsonObjectBuilder2): RoleUpdateProfileFlow? {
        // An empty builder logs a message and returns null without sending a request, so callers
        // must handle null.
        if (requestParams.entries.isEmpty()) {
            Logger2.info("requestParams Empty")
            return null
        }

        val request = ApiUrl.buildUri("/v10/collection/role/update_profile")
            .request(requestParams.toString(), "POST")

        return RoleUpdateProfileFlow(SkyHttpClient.requestFlow(request))
    }


    /**
     * 关注或取消关注角色
     */
    suspend fun toggleRoleFollow(
        characterUuid: String?,
        roleUuid: String?,
        followed: Boolean
    ): Any {
        // The body holds whichever of the two ids are non-empty.
        val jsonBuilder = JsonObjectBuilder2().apply {
            if (!characterUuid.isNullOrEmpty()) {
                putString("character_uuid", characterUuid)
            }
            if (!roleUuid.isNullOrEmpty()) {
                putString("role_uuid", roleUuid)
            }
        }

        // With no id, an empty `flow<Unit>` is returned instead of a `ToggleRoleFollowFlow`; the
        // declared type is `Any`, so callers must check the type before using the result.
        if (jsonBuilder.entries.isEmpty()) {
            // 没有可用的 uuid 时不发请求
            return flow<Unit> { }
        } else {
            // `followed = true` posts to `follow`, and `false` posts to `unfollow`, using the same
            // body.
            val url = if (followed) {
                "/v10/collection/role/follow"
            } else {
                "/v10/collection/role/unfollow"
            }
            val request = ApiUrl.buildUri(url).request(jsonBuilder.toString(), "POST")
            return ToggleRoleFollowFlow(SkyHttpClient.requestFlow(request))
        }
    }

    /**
     * 角色排行榜
     */
    suspend fun topRoles(collectionUuid: String, cursor: String?): TopRolesFlow {
        val builder = MultipartRequestBuilder().apply {
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
        }

        // This endpoint uses the `v9` prefix and the singular `collection` segment, unlike the
        // `v11` collection calls above.
        val request = ApiUrl.buildUri("/v9/collection/${collectionUuid}/top_roles")
            .apply { params = builder }
            .build()

        return TopRolesFlow(SkyHttpClient.requestFlow(request))
    }
}
