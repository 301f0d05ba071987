/*
 * Wraps the collection, role, tag, discussion and donation endpoints as suspend functions that
 * each return a Flow of a typed result. Every method follows one path: it builds a versioned path,
 * gets a builder from ImageUrlBuilder.instance.buildRequest, optionally attaches QueryParams or a
 * JsonRequestParams body, and finalises the request with get(), post() or postJson(). It then
 * passes the request to SkyHttpClient.executeRequest and maps each emitted response through
 * ResponseParser.parse into the target class. The object holds no fields, so calls share no state
 * and need no order. Argument checks and request building run when the function is called, before
 * the Flow is returned, so the IllegalArgumentException and NullPointerException thrown here reach
 * the caller directly rather than through the flow.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import unnamed.StoryCollectionPageResponse as CollectionDetail
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.RoleCardsResponse as CollectionRoleCard
import unnamed.CollectionUserBadgeResponse as CollectionUserBadge
import unnamed.DecorationItemBean as DecorationItem
import unnamed.DiscussNewResponse as AddDiscussionResult
import unnamed.DiscussPageResponse as Discussion
import unnamed.DiscussInfoResponse as DiscussionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.RoleUserLeaderBoardRankResponse as BoostSummary
import unnamed.RoleDetailCardResponse
import unnamed.RoleLeaderBoardResponse as CollectionRoles
import unnamed.RoleLikeResponse
import unnamed.RoleBean as Role
import unnamed.RoleActiveResponse as RoleBoostResult
import unnamed.RoleDetailResponse as RoleDetail
import unnamed.RoleDonationGift as RoleStory
import unnamed.RoleTagList
import unnamed.RoleTagResponse as RoleTagStats
import unnamed.MomentEditorAllStoriesResponse as StoryIndex
import unnamed.CoWritersResponse as CollectionUsers
import unnamed.StoryCollection
import app.image.ImageUrlBuilder
import unnamed.ImageBean
import unnamed.QueryParams

/**
 * Stateless holder of endpoint functions; every method builds its own request and shares nothing
 * with the others.
 */
object CollectionApi {
    /**
     * 订阅段集
     *
     * @param collectionUuid collectionUuid
     * @param isSubscribe 是否订阅
     */
    suspend fun subscribe(collectionUuid: String, isSubscribe: Boolean): Flow<StoryCollection> {
        // Picks the path suffix from the desired state, e.g. isSubscribe=true with uuid "abc"
        // gives "/v1/collection/abc/subscribe", and false gives ".../abc/unsubscribe".
        val action = if (isSubscribe) "/subscribe" else "/unsubscribe"
        // No slash is inserted between the uuid and the action because each action string already
        // starts with one; post() is called with no body.
        val request = ImageUrlBuilder.instance.buildRequest("/v1/collection/$collectionUuid$action").post()
        // Each emitted response is parsed into a StoryCollection; the same shape of map ends every
        // method that returns parsed data.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, StoryCollection::class.java) }
    }

    /**----- 讨论 ------*/
    /**
     * 获取讨论信息
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun discussionInfo(collectionUuid: String): Flow<DiscussionInfo> {
        val request = ImageUrlBuilder.instance.buildRequest("/v9/collection/${collectionUuid}/discussion_info").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, DiscussionInfo::class.java) }
    }

    /**
     * 获取讨论列表
     *
     * @param collectionUuid collectionUuid
     * @param cursor cursor
     */
    suspend fun discussions(collectionUuid: String, cursor: String?, filter: String?): Flow<Discussion> {
        // Cursor and filter are added only when non-null and non-empty, so a first page can pass
        // null for both; e.g. cursor=null, filter="hot" sends only filter=hot.
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            if (!filter.isNullOrEmpty()) {
                put("filter", filter)
            }
        }
        // The same path is used with POST in addDiscussion; this GET reads the list.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collections/${collectionUuid}/discussions").queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, Discussion::class.java) }
    }

    /**
     * 最近是否有新讨论
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun hasNewDiscussion(collectionUuid: String): Flow<Boolean> {
        val request = ImageUrlBuilder.instance.buildRequest("/v9/collection/${collectionUuid}/has_new_discussion").get()
        // The body is parsed straight to Boolean instead of a response class.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, Boolean::class.java) }
    }

    /**
     * 获取角色信息
     *
     * @param roleUuid roleUuid
     */
    suspend fun role(roleUuid: String): Flow<RoleDetail> {
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/$roleUuid").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleDetail::class.java) }
    }

    /**
     * 获取角色信息
     *
     * @param characterUuid characterUuid
     */
    suspend fun roleByCharacter(characterUuid: String): Flow<RoleDetail> {
        // Returns the same RoleDetail type as role(), but the path is keyed by a character uuid
        // under by_character.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/by_character/$characterUuid").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleDetail::class.java) }
    }

    /**
     * 获取角色卡片列表
     *
     * @param roleUuid roleUuid
     */
    suspend fun roleCards(roleUuid: String): Flow<RoleDetailCardResponse> {
        val request = ImageUrlBuilder.instance.buildRequest("/v11/collections/roles/$roleUuid/cards").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleDetailCardResponse::class.java) }
    }

    /**
     * 获取角色卡片列表（按人物）
     *
     * @param characterUuid characterUuid
     */
    suspend fun roleCardsByCharacter(characterUuid: String): Flow<RoleDetailCardResponse> {
        // The path has the same shape as roleCards, with the character uuid in the role slot; only
        // the by_character=1 query parameter added below distinguishes this call from
        // roleCards(characterUuid).
        val builder = ImageUrlBuilder.instance.buildRequest("/v11/collections/roles/$characterUuid/cards")
        val params = QueryParams().apply {
            putInt("by_character", 1)
        }
        val request = builder.queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleDetailCardResponse::class.java) }
    }

    /**
     * 获取角色讨论列表
     *
     * @param roleUuid roleUuid
     */
    suspend fun roleDiscussions(roleUuid: String?, characterUuid: String?, cursor: String?, filter: String?): Flow<Discussion> {
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            if (!filter.isNullOrEmpty()) {
                put("filter", filter)
            }
        }
        // roleUuid wins when both ids are usable; e.g. roleUuid="" and characterUuid="c1" falls
        // through to the by_character path. When neither is usable the throw happens at call time,
        // so the caller must catch it around the call rather than in the flow.
        val requestUrl = when {
            !roleUuid.isNullOrEmpty() -> "/v10/collections/roles/${roleUuid}/discussions"
            !characterUuid.isNullOrEmpty() -> "/v10/collections/roles/by_character/${characterUuid}/discussions"
            else -> throw IllegalArgumentException("无效参数")
        }
        val request = ImageUrlBuilder.instance.buildRequest(requestUrl).queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, Discussion::class.java) }
    }

    /**--------角色-----------*/
    /**
     * 获取所有角色讨论
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun roleDiscussions(collectionUuid: String, cursor: String?, filter: String?): Flow<Discussion> {
        // This overload takes three parameters, against four for the role-scoped one above, which
        // is how Kotlin tells the two roleDiscussions apart; it lists role discussions for a whole
        // collection.
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            if (!filter.isNullOrEmpty()) {
                put("filter", filter)
            }
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collections/$collectionUuid/role_discussions").queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, Discussion::class.java) }
    }

    /**--------角色视图-----------*/
    /**
     * 点亮角色
     */
    suspend fun roleLightUp(characterUuid: String?, roleUuid: String?): Flow<RoleBoostResult> {
        // Either id, both or neither may go into the body; unlike toggleRoleFollow, an empty body
        // is still posted here.
        val json = JsonRequestParams().apply {
            if (!characterUuid.isNullOrEmpty()) {
                put("character_uuid", characterUuid)
            }
            if (!roleUuid.isNullOrEmpty()) {
                put("role_uuid", roleUuid)
            }
        }
        // The body is sent as the JSON string from toJSONString, and the response is parsed into
        // RoleBoostResult.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/light_up").postJson(json.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleBoostResult::class.java) }
    }

    /**
     * 增加标签
     *
     * @param roleUuid roleUuid
     * @param tagName tagName
     */
    suspend fun rolePostTag(characterUuid: String?, roleUuid: String?, tagName: String): Flow<RoleTagList> {
        val json = JsonRequestParams().apply {
            if (!characterUuid.isNullOrEmpty()) {
                put("character_uuid", characterUuid)
            }
            if (!roleUuid.isNullOrEmpty()) {
                put("role_uuid", roleUuid)
            }
            // tag_name is always sent, while the two ids follow the same optional rules as in
            // roleLightUp.
            put("tag_name", tagName)
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/post_tag").postJson(json.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleTagList::class.java) }
    }

    /**
     * 移除标签
     *
     * @param roleTagUuid roleTagUuid
     * @param roleUuid roleUuid
     */
    suspend fun roleRemoveTag(roleTagUuid: String, roleUuid: String): Flow<Unit> {
        val json = JsonRequestParams().apply {
            put("role_tag_uuid", roleTagUuid)
            put("role_uuid", roleUuid)
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/remove_tag").postJson(json.toJSONString())
        // The map { } body discards the response and emits Unit for each one, so no field of the
        // reply is read or parsed.
        return SkyHttpClient.executeRequest(request).map { }
    }

    /**
     *  标签列表
     *
     * @param roleUuid roleUuid
     * @param cursor   cursor
     */
    suspend fun roleTags(roleUuid: String, cursor: String?): Flow<RoleTagStats> {
        // Cursor paging: an empty or null cursor sends no query parameter and so asks for the
        // first page.
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/$roleUuid/tags").queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleTagStats::class.java) }
    }

    /**
     *  人物标签列表
     *
     * @param characterUuid   characterUuid
     * @param cursor   cursor
     */
    suspend fun roleByCharacterTags(characterUuid: String, cursor: String?): Flow<RoleTagStats> {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        // Same paging as roleTags, but the path is keyed by character uuid under by_character.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/by_character/$characterUuid/tags").queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleTagStats::class.java) }
    }

    /**
     *  更新标签点赞状态
     *
     * @param roleTagUuid   roleTagUuid
     * @param likeStatus   likeStatus
     */
    suspend fun roleUpdateLikeStatus(roleTagUuid: String, likeStatus: String): Flow<RoleLikeResponse> {
        // Both fields are always sent; likeStatus is passed through as a string with no check on
        // its value here.
        val json = JsonRequestParams().apply {
            put("role_tag_uuid", roleTagUuid)
            put("like_status", likeStatus)
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/tag/update_like_status").postJson(json.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleLikeResponse::class.java) }
    }

    /**
     * 助力榜
     *
     * @param roleUuid roleUuid
     * @param cursor   cursor
     */
    suspend fun roleBoostLeaderBoard(roleUuid: String?, cursor: String?): Flow<BoostSummary> {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        // Only null is rejected; the check runs when the function is called, after the params are
        // built and before any request exists.
        if (roleUuid == null) {
            throw IllegalArgumentException("无效参数")
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/$roleUuid/boost_leaderboard")
            .queryParams(params)
            .get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, BoostSummary::class.java) }
    }

    /**
     * 人物助力榜
     *
     * @param characterUuid characterUuid
     * @param cursor        cursor
     */
    suspend fun roleByCharacterBoostLeaderBoard(characterUuid: String, cursor: String?): Flow<BoostSummary> {
        // Unlike roleBoostLeaderBoard, characterUuid is non-null in the signature, so no runtime
        // check is needed.
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/by_character/$characterUuid/boost_leaderboard")
            .queryParams(params)
            .get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, BoostSummary::class.java) }
    }

    /**
     * 关注角色
     *
     * @param roleUuid roleUuid
     */
    suspend fun toggleRoleFollow(characterUuid: String?, roleUuid: String?, isFollowed: Boolean): Flow<RoleBoostResult> {
        // Same optional-id rules as roleLightUp, but the emptiness check below decides whether a
        // request is made at all.
        val json = JsonRequestParams().apply {
            if (!characterUuid.isNullOrEmpty()) {
                put("character_uuid", characterUuid)
            }
            if (!roleUuid.isNullOrEmpty()) {
                put("role_uuid", roleUuid)
            }
        }
        // 没有任何uuid时不发起请求
        if (json.isEmpty()) {
            // The empty flow completes without emitting, so collectors get neither a
            // RoleBoostResult nor an error and must not wait for a value.
            return flow { }
        }

        // isFollowed is the state to move to: true posts to follow, false posts to unfollow, with
        // the same body.
        val type = if (isFollowed) {
            "/v10/collection/role/follow"
        } else {
            "/v10/collection/role/unfollow"
        }
        val request = ImageUrlBuilder.instance.buildRequest(type).postJson(json.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleBoostResult::class.java) }
    }

    /**
     * 赠送礼物
     *
     * @param roleUuid  roleUuid
     * @param giftUuid  giftUuid
     * @param amount amount
     */
    suspend fun roleDonate(giftUuid: String, amount: Int, roleUuid: String?, characterUuid: String?): Flow<RoleBoostResult> {
        // Both ids are added when both are present, with no precedence between them. gift_uuid and
        // amount are always sent, and amount goes as an Int with no range check here.
        val json = JsonRequestParams().apply {
            if (!roleUuid.isNullOrEmpty()) {
                put("role_uuid", roleUuid)
            }
            if (!characterUuid.isNullOrEmpty()) {
                put("character_uuid", characterUuid)
            }

            put("gift_uuid", giftUuid)
            put("amount", amount)
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/donate").postJson(json.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, RoleBoostResult::class.java) }
    }

    /**
     * 获取打赏礼物列表
     *
     * @param characterUuid    characterUuid
     * @param roleUuid roleUuid
     */
    suspend fun donationGifts(roleUuid: String?, characterUuid: String?): Flow<List<RoleStory>> {
        val params = QueryParams()
        // Declared without a value; each branch below assigns it exactly once, or throws, which
        // Kotlin's definite-assignment check requires before use.
        val receiverUuid: String
        // roleUuid takes precedence; e.g. roleUuid=null, characterUuid="c9" builds
        // "/v11/collections/roles/c9/donation-gifts?by_character=1", and with neither an
        // IllegalArgumentException with no message is thrown.
        if (!roleUuid.isNullOrEmpty()) {
            receiverUuid = roleUuid
        } else if (!characterUuid.isNullOrEmpty()) {
            params.putInt("by_character", 1)
            receiverUuid = characterUuid
        } else {
            throw IllegalArgumentException()
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v11/collections/roles/${receiverUuid}/donation-gifts").queryParams(params).get()
        // The body is parsed as a fastjson JSONArray, then toJavaList converts each element into
        // RoleStory to give the list.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, com.alibaba.fastjson.JSONArray::class.java).toJavaList(RoleStory::class.java) }
    }

    /**
     * 根据段集id获取剧的uuid
     *
     * @param collectionId collectionId
     */
    suspend fun getStoryUuid(collectionId: String): Flow<String> {
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/$collectionId/story_uuid").get()
        // The body is parsed directly as a String holding the story uuid.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, String::class.java) }
    }

    /**
     * 更新角色简介
     *
     * @param requestParams requestParams
     */
    suspend fun roleUpdateProfile(requestParams: JsonRequestParams): Flow<Role> {
        // The caller fills requestParams with the profile fields; an empty object is refused at
        // call time with a NullPointerException rather than posted.
        if (requestParams.isEmpty()) {
            throw NullPointerException("requestParams Empty")
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/role/update_profile").postJson(requestParams.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, Role::class.java) }
    }

    /**
     * 获取段集信息
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun collection(collectionUuid: String): Flow<CollectionDetail> {
        // An older v6 path; the response is parsed into the collection detail type.
        val request = ImageUrlBuilder.instance.buildRequest("/v6/collection/$collectionUuid").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CollectionDetail::class.java) }
    }

    /**
     * 添加讨论
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun addDiscussion(
        collectionUuid: String,
        text: String?,
        imageList: List<ImageBean>,
        roleUuid: String?,
        characterUuid: String?,
        syncRoleImage: Boolean?
    ): Flow<AddDiscussionResult> {
        val json = JsonRequestParams().apply {
            // Every field is optional. images only when the list is non-empty, text only when
            // non-empty, and sync_to_role_images only when non-null, so false is sent but null is
            // omitted.
            if (imageList.isNotEmpty()) {
                put("images", imageList)
            }
            if (!text.isNullOrEmpty()) {
                put("text", text)
            }
            if (syncRoleImage != null) {
                put("sync_to_role_images", syncRoleImage)
            }
            // At most one target is sent: collection_role_uuid when roleUuid is usable, otherwise
            // story_character_uuid, and neither when both are empty.
            if (!roleUuid.isNullOrEmpty()) {
                put("collection_role_uuid", roleUuid)
            } else if (!characterUuid.isNullOrEmpty()) {
                put("story_character_uuid", characterUuid)
            }
        }
        // POST to the same path that discussions() reads with GET.
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collections/${collectionUuid}/discussions").postJson(json.toJSONString())
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, AddDiscussionResult::class.java) }
    }

    /**
     * 段集根据id获取剧的所有uuids
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun allStoryUuids(collectionUuid: String): Flow<StoryIndex> {
        val request = ImageUrlBuilder.instance.buildRequest("/v6/collection/$collectionUuid/all_story_uuids").get()
        // Returns every story uuid of the collection in one response, parsed into StoryIndex, with
        // no paging parameters.
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, StoryIndex::class.java) }
    }

    /**
     * 切换置顶
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun toggleSticky(collectionUuid: String, isSticky: Boolean): Flow<Unit> {
        // isSticky=true calls "/sticky_on_top" and false calls "/unstick"; like subscribe, the
        // suffix carries its own slash.
        val action = if (isSticky) "/sticky_on_top" else "/unstick"
        val request = ImageUrlBuilder.instance.buildRequest("/v10/collection/$collectionUuid$action").post()
        // The reply is discarded and Unit is emitted per response.
        return SkyHttpClient.executeRequest(request).map { }
    }

    /**
     * 写手列表
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun writers(collectionUuid: String): Flow<CollectionUsers> {
        val request = ImageUrlBuilder.instance.buildRequest("/v1/collection/$collectionUuid/writers").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CollectionUsers::class.java) }
    }

    /**
     * 用户徽章
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun collectionUserBadges(collectionUuid: String): Flow<CollectionUserBadge> {
        val request = ImageUrlBuilder.instance.buildRequest("/v11/collections/$collectionUuid/user-badges").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CollectionUserBadge::class.java) }
    }

    /**
     * 装饰道具
     *
     * @param collectionUuid collectionUuid
     */
    suspend fun collectionDecorationItems(collectionUuid: String, type: String?): Flow<DecorationItem> {
        val params = QueryParams()
        // Unlike the cursor parameters elsewhere, type is put without a null or empty check, so a
        // null value is passed straight to QueryParams.put.
        params.put("type", type)
        val request = ImageUrlBuilder.instance.buildRequest("/v11/collections/$collectionUuid/decoration-items").queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, DecorationItem::class.java) }
    }

    /**
     * 角色卡片
     *
     * @param collectionUuid Uuid
     */
    suspend fun collectionRoleCards(collectionUuid: String): Flow<CollectionRoleCard> {
        val request = ImageUrlBuilder.instance.buildRequest("/v11/collections/$collectionUuid/roles/cards").get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CollectionRoleCard::class.java) }
    }

    /**
     * 置顶角色
     *
     * @param collectionUuid collection collectionUuid
     */
    suspend fun topRoles(collectionUuid: String, cursor: String?): Flow<CollectionRoles> {
        // Cursor paging as in roleTags: a null or empty cursor requests the first page.
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val request = ImageUrlBuilder.instance.buildRequest("/v9/collection/$collectionUuid/top_roles").queryParams(params).get()
        return SkyHttpClient.executeRequest(request).map { ResponseParser.parse(it, CollectionRoles::class.java) }
    }
}
