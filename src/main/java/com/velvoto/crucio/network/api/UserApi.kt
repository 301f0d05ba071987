/*
 * Wraps the user-related server endpoints as suspend functions that each return a Flow of a typed
 * result. Each method builds a request with ApiRequest.create and a path: query-string values go
 * through QueryParams, and JSON bodies go through JsonRequestParams serialized by toJSONString.
 * The request is handed to SkyHttpClient.execute, and each response is mapped to a value by
 * ResponseParser, or to Unit when only success matters. Optional inputs such as cursor, captcha,
 * token and count are left out entirely when null or empty. Some pairs of methods share one path
 * and differ only in the HTTP verb or the body. Boolean flags choose between the logged-in and
 * guest variants of a path.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.post
import com.velvoto.crucio.api.query
import com.velvoto.crucio.api.patch
import com.velvoto.crucio.api.delete
import unnamed.TicketBean as LoginTicket
import app.config.MobileCaptcha
import app.config.WechatAuth
import com.velvoto.crucio.network.request.ApiRequest
import unnamed.CardsPageResponse as Card
import unnamed.Collection2PageResponse as UserCollection
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.RequestBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ProfileCardResponse as CardType
import unnamed.VerifyInfo as RewardVideoPreflightResult
import relation.RelationPage
import responses.UserListResponse
import unnamed.ApiResult
import unnamed.RoleDetailCardResponse as CardCollectionData
import unnamed.RoleCardsResponse as CardCountData
import app.user.TextContent
import unnamed.UserEntranceResponse as UserHomeInfo
import app.user.UserProfile
import unnamed.ApiResponse
import unnamed.QueryParams

/**
 * Holds no fields, so there is no shared state between calls; every method builds a fresh request
 * each time it is invoked.
 */
object UserApi {

    /**
     * 获取个人数据文本
     */
    suspend fun getPersonalDataTxt(): Flow<TextContent> {
        // Read calls in this object finish the request with build() and no body, while writes use
        // post(), put(), postJson() or delete().
        val request = ApiRequest.create("/v13/user/personal-data-txt").build()

        // Each response emitted by the client is turned into a TextContent by ResponseParser; any
        // parse failure surfaces through the returned Flow.
        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, TextContent::class.java)
        }
    }

    /**
     * 获取个人信息
     */
    suspend fun getUser(userUuid: String): Flow<UserProfile> {
        val request = ApiRequest.create("/v11/users/$userUuid").build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, UserProfile::class.java)
        }
    }

    /**
     * 使用手机号码登录
     */
    suspend fun loginMobile(mobile: String, code: String): Flow<LoginTicket> {
        // Although this is a POST, both the mobile number and the SMS code travel in the query
        // string, not in a JSON body.
        val params = QueryParams().apply {
            put("mobile", mobile)
            put("code", code)
        }
        val request = ApiRequest.create("/v1/user/login/mobile").query(params).post()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, LoginTicket::class.java)
        }
    }

    /**
     * 发送登录手机验证码
     */
    suspend fun loginMobileCaptcha(mobile: String, imageCaptcha: String?): Flow<ApiResult<MobileCaptcha>> {
        val params = QueryParams().apply {
            put("mobile", mobile)
            // isNullOrEmpty treats null and "" alike, so passing either sends only the mobile
            // parameter. For example, imageCaptcha = "" produces just mobile=….
            if (!imageCaptcha.isNullOrEmpty()) {
                put("captcha", imageCaptcha)
            }
        }
        val request = ApiRequest.create("/v1/user/login/mobile/captcha").query(params).post()

        return SkyHttpClient.execute(request).map {
            // parseApiResponse is used instead of parse, so callers receive the ApiResult wrapper
            // around MobileCaptcha rather than the bare payload.
            ResponseParser.parseApiResponse(it, MobileCaptcha::class.java)
        }
    }

    /**
     * 手机一键验证
     */
    suspend fun loginPnv(token: String): Flow<LoginTicket> {
        val params = QueryParams().apply {
            // The single token is the only input this login path needs.
            put("token", token)
        }
        val request = ApiRequest.create("/v1/user/login/pnv").query(params).post()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, LoginTicket::class.java)
        }
    }

    /**
     * 使用QQ登录
     */
    suspend fun loginQQ(openId: String, unionId: String, accessToken: String): Flow<LoginTicket> {
        val params = QueryParams().apply {
            // The three QQ identifiers are sent under the server's snake_case keys openid, unionid
            // and access_token; bindQQRequest sends the same three keys to its bind path.
            put("openid", openId)
            put("unionid", unionId)
            put("access_token", accessToken)
        }
        val request = ApiRequest.create("/v1/user/login/qq").query(params).post()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, LoginTicket::class.java)
        }
    }

    /**
     * 使用微信登录
     */
    suspend fun loginWeixin(code: String): Flow<LoginTicket> {
        val params = QueryParams().apply {
            // Only the code is sent here; bindWeixinRequest sends the same parameter to the bind
            // path.
            put("code", code)
        }
        val request = ApiRequest.create("/v1/user/login/weixin").query(params).post()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, LoginTicket::class.java)
        }
    }

    /**
     * 登出
     */
    suspend fun logout(): Flow<Unit> {
        val request = ApiRequest.create("/v1/user/logout").post()

        // The empty lambda discards the response and emits Unit for it, so the caller learns only
        // that the call completed or failed.
        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 使用QQ get unionid
     */
    suspend fun qqUnionId(accessToken: String): Flow<WechatAuth> {
        // These parameters go to the QQ graph endpoint, not to the app server: unionid is sent as
        // the integer 1 through putInt, and fmt is the literal json.
        val params = QueryParams().apply {
            put("access_token", accessToken)
            putInt("unionid", 1)
            put("fmt", "json")
        }
        // An absolute URL is given to RequestBuilder directly, bypassing ApiRequest.create, which
        // every other method here uses for server paths.
        val request = RequestBuilder("https://graph.qq.com/oauth2.0/me", null).query(params).build()

        return SkyHttpClient.execute(request).map {
            // ResponseParser is bypassed: the raw body text is read as a string and mapped
            // straight onto WechatAuth by fastjson.
            JSON.parseObject(it.body.string(), WechatAuth::class.java)
        }
    }

    /**
     * 获取阅读方向
     */
    suspend fun readingOrientation(isLogin: Boolean): Flow<String> {
        // isLogin true selects the user path and false selects the guest path; the rest of the
        // request is identical.
        val request = ApiRequest.create(
            if (isLogin) {
                "/v10/user/reading_orientation"
            } else {
                "/v10/guest/reading_orientation"
            }
        ).build()

        return SkyHttpClient.execute(request).map {
            // The body is parsed into a generic JSONObject, and only its reading_orientation
            // string is passed on.
            ResponseParser.parse(it, JSONObject::class.java).getString("reading_orientation")
        }
    }

    /**
     * 获取关注用户
     */
    private suspend fun relationPage(urlPath: String, cursor: String?): Flow<RelationPage> {
        // Shared by getFollowers and getFollowings. A null or empty cursor means the first page,
        // so no cursor parameter is sent at all.
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
        // urlPath is used as given; the callers interpolate the user uuid into it beforehand.
        val request = ApiRequest.create(urlPath).query(params).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, RelationPage::class.java)
        }
    }

    // Path not in the tree: follows its siblings' convention.
    suspend fun shareUserList(userUuid: String, cursor: String?): Flow<UserListResponse> {
        // Paging follows the same rule as relationPage: cursor is sent only when it is non-null
        // and non-empty.
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
        val request = ApiRequest.create("/v11/users/$userUuid/share-users").query(params).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, UserListResponse::class.java)
        }
    }

    /**
     * 搜索用户
     */
    private suspend fun relationSearchPage(urlPath: String, q: String): Flow<RelationPage> {
        // Shared by searchFollowers and searchFollowings. Unlike cursor, q is always sent, even
        // when empty.
        val params = QueryParams().apply {
            put("q", q)
        }
        val request = ApiRequest.create(urlPath).query(params).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, RelationPage::class.java)
        }
    }

    /**
     * 更新用户备注
     */
    suspend fun remarks(userUuid: String, remarkName: String): Flow<UserProfile> {
        // The params and the request are built inside flow { }, so nothing is constructed until
        // collection, and each new collection builds and sends a fresh request.
        return flow {
            val params = JsonRequestParams().apply {
                put("remark_name", remarkName)
            }
            // This is the same path that getUser reads, but it is written with put and a JSON body
            // carrying remark_name.
            val request = ApiRequest.create("/v11/users/$userUuid").put(params.toJSONString())
            emitAll(SkyHttpClient.execute(request).map {
                ResponseParser.parse(it, UserProfile::class.java)
            })
        }
    }

    /**
     * 删除点赞过的合集
     */
    suspend fun removeUserLikedCollection(collectionUuid: String): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("collection_uuid", collectionUuid)
        }
        // The collection to remove is named in a JSON body on a DELETE request, not in the path.
        val request = ApiRequest.create("/v10/user/liked_collections").delete(params.toJSONString())

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 获取角色卡
     */
    suspend fun roleCards(userUuid: String): Flow<CardCollectionData> {
        // Fetches role cards for any user through the uuid in the path; selfRoleCards reads the
        // logged-in user's own cards from a path without a uuid and parses a different type.
        val request = ApiRequest.create("/v11/users/$userUuid/role-cards").build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, CardCollectionData::class.java)
        }
    }

    /**
     * 获取自己角色卡
     */
    suspend fun selfRoleCards(): Flow<CardCountData> {
        val request = ApiRequest.create("/v11/user/role-cards").build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, CardCountData::class.java)
        }
    }

    /**
     * 解绑QQ
     */
    suspend fun unbindQQRequest(): Flow<Unit> {
        val request = ApiRequest.create("/v1/user/unbind/qq").post()

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 解绑微信
     */
    suspend fun unbindWeixinRequest(): Flow<Unit> {
        val request = ApiRequest.create("/v1/user/unbind/weixin").post()

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 更新登录用户资料
     */
    suspend fun updateLoginProfile(): Flow<ApiResponse<*>> {
        // This reads the same /v12/user path as getLoginUser, but keeps the raw ApiResponse
        // instead of parsing it into a UserProfile.
        return flow {
            val request = ApiRequest.create("/v12/user").build()
            emitAll(SkyHttpClient.execute(request).map {
                ResponseParser.parse(it, ApiResponse::class.java)
            })
        }
    }

    /**
     * 使用普通卡片
     */
    suspend fun useCardNormal(cardUuid: String): Flow<Unit> {
        // The card is identified only by the uuid in the path, and put(null) sends no body.
        // useCardRename and useCardStoryFree put to the same path with JSON bodies.
        val request = ApiRequest.create("/v10/user/cards/$cardUuid").put(null)

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 使用改名卡
     */
    suspend fun useCardRename(cardUuid: String, name: String): Flow<UserProfile> {
        return flow {
            val params = JsonRequestParams().apply {
                put("name", name)
            }
            // The new name travels as the name field, and the response is parsed back into the
            // updated UserProfile.
            val request = ApiRequest.create("/v10/user/cards/$cardUuid").put(params.toJSONString())
            emitAll(SkyHttpClient.execute(request).map {
                ResponseParser.parse(it, UserProfile::class.java)
            })
        }
    }

    /**
     * 使用故事免费卡片
     */
    suspend fun useCardStoryFree(cardUuid: String, storyUuid: String, permissionLockTrack: JSONObject?): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("story_uuid", storyUuid)
            // permission_lock_track is added as a nested JSON object only when it is non-null;
            // story_uuid is always sent.
            if (permissionLockTrack != null) {
                put("permission_lock_track", permissionLockTrack)
            }
        }
        val request = ApiRequest.create("/v10/user/cards/$cardUuid").put(params.toJSONString())

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 获取用户入口
     */
    suspend fun userEntrances(userUuid: String): Flow<UserHomeInfo> {
        // This overload takes a String uuid and reads another user's entrances; the Boolean
        // overload below reads the caller's own.
        val request = ApiRequest.create(
            "/v11/users/$userUuid/entrances"
        ).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, UserHomeInfo::class.java)
        }
    }

    /**
     * 获取自己入口
     */
    suspend fun userEntrances(isGuest: Boolean): Flow<UserHomeInfo> {
        // isGuest true picks the guest path. Note the inverted sense compared with the isLogin
        // flag in readingOrientation and clearReadLogs.
        val request = ApiRequest.create(
            if (isGuest) "/v11/guest/entrances" else "/v11/user/entrances"
        ).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, UserHomeInfo::class.java)
        }
    }

    /**
     * 获取用户功能
     */
    suspend fun userFeatures(): Flow<List<String>> {
        val request = ApiRequest.create("/v11/user/features").build()

        return SkyHttpClient.execute(request).map {
            // The body is parsed as a fastjson JSONArray and converted element by element to a
            // List<String>.
            ResponseParser.parse(it, com.alibaba.fastjson.JSONArray::class.java).toJavaList(String::class.java)
        }
    }

    /**
     * 验证手机号码
     */
    suspend fun verifyMobile(mobile: String, code: String): Flow<RewardVideoPreflightResult> {
        val params = QueryParams().apply {
            // Both values go in the query string; the result is parsed into the type imported as
            // RewardVideoPreflightResult.
            put("code", code)
            put("mobile", mobile)
        }
        val request = ApiRequest.create("/v1/user/verify/mobile").query(params).post()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, RewardVideoPreflightResult::class.java)
        }
    }

    /**
     * 绑定手机号码
     */
    suspend fun bindMobile(mobile: String, code: String, token: String?): Flow<Unit> {
        val params = QueryParams().apply {
            put("mobile", mobile)
            put("code", code)
            // Like the captcha rule, a null or empty token is omitted, so only mobile and code are
            // sent.
            if (!token.isNullOrEmpty()) {
                put("token", token)
            }
        }
        val request = ApiRequest.create("/v1/user/bind/mobile").query(params).post()

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 绑定手机号码 - 图片验证码
     */
    suspend fun bindMobileCaptcha(mobile: String, imageCaptcha: String?): Flow<ApiResult<MobileCaptcha>> {
        // This mirrors loginMobileCaptcha but posts to the bind path; it still returns the
        // ApiResult wrapper.
        val params = QueryParams().apply {
            put("mobile", mobile)
            if (!imageCaptcha.isNullOrEmpty()) {
                put("captcha", imageCaptcha)
            }
        }
        val request = ApiRequest.create("/v1/user/bind/mobile/captcha").query(params).post()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parseApiResponse(it, MobileCaptcha::class.java)
        }
    }

    /**
     * 手机一键绑定
     */
    suspend fun bindPnv(token: String): Flow<Unit> {
        val params = QueryParams().apply {
            // The token is the only value needed to bind through this path.
            put("token", token)
        }
        val request = ApiRequest.create("/v1/user/bind/pnv").query(params).post()

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 绑定QQ
     */
    suspend fun bindQQRequest(openId: String, unionId: String, accessToken: String): Flow<Unit> {
        val params = QueryParams().apply {
            put("openid", openId)
            put("unionid", unionId)
            put("access_token", accessToken)
        }
        val request = ApiRequest.create("/v1/user/bind/qq").query(params).post()

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 绑定微信
     */
    suspend fun bindWeixinRequest(code: String): Flow<Unit> {
        val params = QueryParams().apply {
            put("code", code)
        }
        val request = ApiRequest.create("/v1/user/bind/weixin").query(params).post()

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 获取黑名单
     */
    suspend fun blackList(cursor: String?): Flow<RelationPage> {
        // The cursor rule matches relationPage, and the result is parsed into the same
        // RelationPage type.
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
        // The same /v4/user/blacklist path is read here with build(), added to by blockAdd with
        // postJson, and removed from by blockRemove with delete.
        val request = ApiRequest.create("/v4/user/blacklist").query(params).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, RelationPage::class.java)
        }
    }

    /**
     * 拉黑
     */
    suspend fun blockAdd(userUuid: String): Flow<UserProfile> {
        return flow {
            val params = JsonRequestParams().apply {
                put("user_uuid", userUuid)
            }
            // postJson sends user_uuid in a JSON body, and the response is parsed into the blocked
            // user's UserProfile.
            val request = ApiRequest.create("/v4/user/blacklist").postJson(params.toJSONString())
            emitAll(SkyHttpClient.execute(request).map {
                ResponseParser.parse(it, UserProfile::class.java)
            })
        }
    }

    /**
     * 去除拉黑
     */
    suspend fun blockRemove(userUuid: String): Flow<UserProfile> {
        return flow {
            val params = JsonRequestParams().apply {
                put("user_uuid", userUuid)
            }
            // The DELETE carries user_uuid in a JSON body rather than in the path.
            val request = ApiRequest.create("/v4/user/blacklist").delete(params.toJSONString())
            emitAll(SkyHttpClient.execute(request).map {
                ResponseParser.parse(it, UserProfile::class.java)
            })
        }
    }

    /**
     * 获取卡片类型
     */
    suspend fun cardTypes(): Flow<CardType> {
        val request = ApiRequest.create("/v10/user/cards/types").build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, CardType::class.java)
        }
    }

    /**
     * 获取卡片
     */
    suspend fun cards(cursor: String?, status: String, types: Array<String>, count: Int? = null): Flow<Card> {
        // The types are joined with commas, for example ["a","b"] becomes "a,b". An empty array
        // yields "", and the types parameter is still sent.
        val typesStr = types.joinToString(",")

        val params = QueryParams().apply {
            put("status", status)
            put("types", typesStr)
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
            // count is added as an integer only when the caller passes one; the default null
            // leaves the page size to the server.
            if (count != null) {
                putInt("count", count)
            }
        }
        val request = ApiRequest.create("/v10/user/cards").query(params).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, Card::class.java)
        }
    }

    /**
     * 清除阅读记录
     */
    suspend fun clearReadLogs(isLogin: Boolean): Flow<Unit> {
        // isLogin picks the user or guest read-log path, and delete(null) sends no body.
        val request = ApiRequest.create(
            if (isLogin) "/v10/user/read_logs" else "/v10/guest/read_logs"
        ).delete(null)

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 认证结果
     */
    suspend fun faceVerificationResult(certifyId: String): Flow<Unit> {
        // The certify_id sent here is the value returned by faceVerifyPreflightByCard or
        // faceVerifyPreflightStandalone.
        val request = ApiRequest.create("/v11/user/face-verification/result").postJson(JsonRequestParams().apply {
            put("certify_id", certifyId)
        }.toJSONString())

        return SkyHttpClient.execute(request).map { }
    }

    /**
     * 人脸验证前置（身份证）
     */
    suspend fun faceVerifyPreflightByCard(idCardName: String, idCardNumber: String, metaInfos: String): Flow<String> {
        // The ID card name, the ID card number and the client meta info go in one JSON body; only
        // certify_id is read from the reply.
        val request = ApiRequest.create("/v11/user/face-verification/preflight").postJson(JsonRequestParams().apply {
            put("id_card_name", idCardName)
            put("id_card_number", idCardNumber)
            put("client_meta_info", metaInfos)
        }.toJSONString())

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, JSONObject::class.java).getString("certify_id")
        }
    }

    /**
     * 人脸验证
     */
    suspend fun faceVerifyPreflightStandalone(metaInfos: String): Flow<String> {
        // This posts to the same preflight path as faceVerifyPreflightByCard, but sends only
        // client_meta_info without the ID card fields.
        val request = ApiRequest.create("/v11/user/face-verification/preflight").postJson(JsonRequestParams().apply {
            put("client_meta_info", metaInfos)
        }.toJSONString())

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, JSONObject::class.java).getString("certify_id")
        }
    }

    // follow

    /**
     * 关注用户
     */
    suspend fun followUser(userUuid: String, isFollowing: Boolean): Flow<UserProfile> {
        return flow {
            val builder = ApiRequest.create("/v11/users/$userUuid/followers")
            // isFollowing true sends a POST to the followers path, and false sends a bodiless
            // DELETE to that same path. Both are parsed into the target's UserProfile.
            val request = if (isFollowing) builder.post() else builder.delete(null)
            emitAll(SkyHttpClient.execute(request).map {
                ResponseParser.parse(it, UserProfile::class.java)
            })
        }
    }

    /**
     * 获取粉丝
     */
    suspend fun getFollowers(userUuid: String, cursor: String?): Flow<RelationPage> {
        // Delegates to relationPage with the user's followers path, so a null or empty cursor
        // fetches the first page.
        return relationPage(
            urlPath = "/v11/users/$userUuid/followers",
            cursor = cursor
        )
    }

    /**
     * 搜索用户
     */
    suspend fun searchFollowers(q: String): Flow<RelationPage> {
        // The search path carries no uuid, so only the logged-in user's own followers are
        // searched.
        return relationSearchPage(
            urlPath = "/v11/user/followers/search",
            q = q
        )
    }

    /**
     * 获取关注用户
     */
    suspend fun getFollowings(userUuid: String, cursor: String?): Flow<RelationPage> {
        // This is the followings counterpart of getFollowers, with the same cursor rule.
        return relationPage(
            urlPath = "/v11/users/$userUuid/followings",
            cursor = cursor
        )
    }

    /**
     * 搜索用户
     */
    suspend fun searchFollowings(q: String): Flow<RelationPage> {
        // This is the followings counterpart of searchFollowers, again without a uuid in the path.
        return relationSearchPage(
            urlPath = "/v11/user/followings/search",
            q = q
        )
    }

    /**
     * 获取收藏合集
     */
    suspend fun getCollections(userUuid: String, cursor: String?): Flow<UserCollection> {
        // The cursor is omitted when null or empty, which fetches the first page of the user's
        // collections.
        val params = QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
        val request = ApiRequest.create("/v11/users/$userUuid/collections").query(params).build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, UserCollection::class.java)
        }
    }

    /**
     * 获取直播用户
     */
    suspend fun getLiveUser(userUuid: String): Flow<UserProfile> {
        // Reads the user under the /v12/live path and parses the reply into the same UserProfile
        // type as getUser.
        val request = ApiRequest.create("/v12/live/users/$userUuid").build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, UserProfile::class.java)
        }
    }

    /**
     * 获取用户信息
     *
     * [autoSaveUser] 是否自动保存
     */
    suspend fun getLoginUser(autoSaveUser: Boolean = true): Flow<UserProfile> {

        // This reads the /v12/user path that updateLoginProfile also reads, but parses the result
        // into a UserProfile.
        val request = ApiRequest.create("/v12/user").build()

        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, UserProfile::class.java)
        }
    }

    /**
     * The logged-in user (/v12/user) as the newer [com.velvoto.crucio.api.UserApi] reads it;
     * [updateCache] stores it into the saved profile, as getLoginUser's autoSaveUser.
     */
    suspend fun fetchCurrentUser(updateCache: Boolean = true): Flow<unnamed.User> =
        com.velvoto.crucio.api.UserApi.getLoginUser(updateCache)

    /** The older callers' name for [fetchCurrentUser]. */
    suspend fun currentUser(updateCache: Boolean = true): Flow<unnamed.User> = fetchCurrentUser(updateCache)

    /** The older callers' name for [fetchCurrentUser]. */
    suspend fun fetchUser(updateCache: Boolean): Flow<unnamed.User> = fetchCurrentUser(updateCache)

    /** One user (/v11/users/{uuid}) as the newer [com.velvoto.crucio.api.UserApi] reads it. */
    suspend fun fetchUser(userUuid: String): Flow<unnamed.User> = com.velvoto.crucio.api.UserApi.getUser(userUuid)

    /** The user's feature names (/v11/user/features) as the newer [com.velvoto.crucio.api.UserApi] reads them. */
    suspend fun fetchFeatures(): Flow<List<String>> = com.velvoto.crucio.api.UserApi.userFeatures()

    /** The user read back after a block change, so its block state is the server's. */
    suspend fun getBlockState(userUuid: String): Flow<unnamed.User> = fetchUser(userUuid)
}
