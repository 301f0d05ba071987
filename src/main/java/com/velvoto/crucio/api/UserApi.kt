/*
 * Wraps the user-related HTTP endpoints in one object. Most methods are suspend functions: each
 * builds a request from a path through ApiUrl, adds optional form params or a JSON body, runs it
 * with SkyHttpClient.execute, and passes the result to a dedicated flow type for the caller to
 * collect. The @JvmStatic methods instead return cold flows, so nothing is sent until a collector
 * subscribes; they drain the response and then emit Unit or a profile. The object keeps no mutable
 * state. Only updateLoginProfile chains calls: it fetches the login user, then the account, and
 * stores the combined profile.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import unnamed.ProfileInfoBean
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.PlainHttpClient
import li.etc.skyhttpclient.SkyHttpClient
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.RequestFactory as RequestBuilder

object UserApi {

    /**
     * The uid is interpolated into the path as given, so uid "42" produces GET /v11/users/42 with
     * no query params.
     */
    suspend fun getUser(uid: String): UserDataFlow {
        val request = ApiUrl.builder("/v11/users/$uid").get()
        return UserDataFlow(SkyHttpClient.execute(request))
    }

    /**
     * Both fields are always sent as request params on a POST. Unlike bindMobile, there is no
     * optional token.
     */
    suspend fun verifyMobile(mobile: String, code: String): VerifyMobileFlow {
        val params = RequestParams()
        params.add("code", code)
        params.add("mobile", mobile)
        val builder = ApiUrl.builder("/v1/user/verify/mobile")
        builder.params = params
        val request = builder.post()
        return VerifyMobileFlow(SkyHttpClient.execute(request))
    }

    suspend fun bindMobile(mobile: String, code: String, token: String?): BindMobileFlow {
        val params = RequestParams()
        params.add("mobile", mobile)
        params.add("code", code)
        // isNullOrEmpty treats null and "" alike, so the token field is left out entirely rather
        // than sent blank.
        if (!token.isNullOrEmpty()) {
            params.add("token", token)
        }
        val builder = ApiUrl.builder("/v1/user/bind/mobile")
        builder.params = params
        val request = builder.post()
        return BindMobileFlow(SkyHttpClient.execute(request))
    }

    suspend fun bindMobileCaptcha(mobile: String, captcha: String?): BindMobileCaptchaFlow {
        val params = RequestParams()
        params.add("mobile", mobile)
        // The captcha is only attached when present, so a first call can go out with just the
        // mobile number.
        if (!captcha.isNullOrEmpty()) {
            params.add("captcha", captcha)
        }
        val builder = ApiUrl.builder("/v1/user/bind/mobile/captcha")
        builder.params = params
        val request = builder.post()
        return BindMobileCaptchaFlow(SkyHttpClient.execute(request))
    }

    /**
     * The single token is posted as a form param. The result type is BindPnvMapFlow, unlike
     * loginPnv, which posts the same field to the login route.
     */
    suspend fun bindPnv(token: String): BindPnvMapFlow {
        val params = RequestParams()
        params.add("token", token)
        val builder = ApiUrl.builder("/v1/user/bind/pnv")
        builder.params = params
        val request = builder.post()
        return BindPnvMapFlow(SkyHttpClient.execute(request))
    }

    /**
     * The three QQ credentials travel as form params, with accessToken sent under the snake_case
     * key access_token, matching loginQQ.
     */
    suspend fun bindQQRequest(openid: String, unionid: String, accessToken: String): BindQqFlow {
        val params = RequestParams()
        params.add("openid", openid)
        params.add("unionid", unionid)
        params.add("access_token", accessToken)
        val builder = ApiUrl.builder("/v1/user/bind/qq")
        builder.params = params
        val request = builder.post()
        return BindQqFlow(SkyHttpClient.execute(request))
    }

    /**
     * Posts only the code to the bind route. loginWeixin sends the same field to the login route
     * and wraps the result in a different flow type.
     */
    suspend fun bindWeixinRequest(code: String): BindWeixinFlow {
        val params = RequestParams()
        params.add("code", code)
        val builder = ApiUrl.builder("/v1/user/bind/weixin")
        builder.params = params
        val request = builder.post()
        return BindWeixinFlow(SkyHttpClient.execute(request))
    }

    suspend fun loginWeixin(code: String): LoginWeixinFlow {
        val params = RequestParams()
        params.add("code", code)
        val builder = ApiUrl.builder("/v1/user/login/weixin")
        builder.params = params
        val request = builder.post()
        return LoginWeixinFlow(SkyHttpClient.execute(request))
    }

    suspend fun loginMobileCaptcha(mobile: String, captcha: String?): LoginMobileCaptchaFlow {
        val params = RequestParams()
        params.add("mobile", mobile)

        if (!captcha.isNullOrEmpty()) {
            params.add("captcha", captcha)
        }
        val builder = ApiUrl.builder("/v1/user/login/mobile/captcha")
        builder.params = params
        val request = builder.post()
        return LoginMobileCaptchaFlow(SkyHttpClient.execute(request))
    }

    suspend fun loginMobile(mobile: String, code: String): LoginMobileFlow {
        val params = RequestParams()
        params.add("mobile", mobile)
        params.add("code", code)
        val builder = ApiUrl.builder("/v1/user/login/mobile")
        builder.params = params
        val request = builder.post()
        return LoginMobileFlow(SkyHttpClient.execute(request))
    }

    suspend fun loginPnv(token: String): LoginPnvFlow {
        val params = RequestParams()
        params.add("token", token)
        val builder = ApiUrl.builder("/v1/user/login/pnv")
        builder.params = params
        val request = builder.post()
        return LoginPnvFlow(SkyHttpClient.execute(request))
    }

    suspend fun loginQQ(openid: String, unionid: String, accessToken: String): LoginQQFlow {
        val params = RequestParams()
        params.add("openid", openid)
        params.add("unionid", unionid)
        params.add("access_token", accessToken)
        val builder = ApiUrl.builder("/v1/user/login/qq")
        builder.params = params
        val request = builder.post()
        return LoginQQFlow(SkyHttpClient.execute(request))
    }

    /**
     * types is collapsed into one comma-separated param, so ["a","b"] becomes types=a,b. An empty
     * array still sends types as an empty string. The cursor is added only when non-empty, so a
     * first page is requested without one.
     */
    suspend fun cards(cursor: String?, status: String, types: Array<String>): CardListFlow {
        val typeParams = types.joinToString(",")
        val params = RequestParams()
        params.add("status", status)
        params.add("types", typeParams)

        if (!cursor.isNullOrEmpty()) {
            params.add("cursor", cursor)
        }
        val builder = ApiUrl.builder("/v10/user/cards")
        builder.params = params
        val request = builder.get()
        return CardListFlow(SkyHttpClient.execute(request))
    }

    /**
     * A plain GET with no params, wrapped in CardTypesResponseFlow.
     */
    suspend fun cardTypes(): CardTypesResponseFlow {
        val request = ApiUrl.builder("/v10/user/cards/types").get()
        return CardTypesResponseFlow(SkyHttpClient.execute(request))
    }

    /**
     * Sends a PUT through jsonRequest with a null body to the card's path. useCardStoryFree and
     * useCardRename hit the same path and differ only in the JSON body.
     */
    suspend fun useCardNormal(cardUuid: String): UseCardFlow {
        val request = ApiUrl.builder("/v10/user/cards/$cardUuid").jsonRequest(null, "PUT")
        return UseCardFlow(SkyHttpClient.execute(request))
    }

    suspend fun useCardStoryFree(cardUuid: String, storyUuid: String, permissionLockTrack: JsonObject?): CardStoryFreeFlow {
        val requestBody = buildJsonObject {
            put("story_uuid", storyUuid)
            // permission_lock_track is written only when non-null. Without it the body is just
            // {"story_uuid": storyUuid}.
            permissionLockTrack?.let {
                put("permission_lock_track", it)
            }
        }

        val request = ApiUrl.builder("/v10/user/cards/$cardUuid").jsonRequest(requestBody.toString(), "PUT")
        return CardStoryFreeFlow(SkyHttpClient.execute(request))
    }

    /**
     * This overload is picked by a String argument and reads another user's entrances under
     * /v11/users.
     */
    suspend fun userEntrances(uid: String): UserEntrancesByUidFlow {
        val request = ApiUrl.builder("/v11/users/$uid/entrances").get()
        return UserEntrancesByUidFlow(SkyHttpClient.execute(request))
    }

    /**
     * This overload is picked by a Boolean: true reads the guest path, false the signed-in user's
     * path.
     */
    suspend fun userEntrances(isGuest: Boolean): UserEntrancesFlow {
        val path = if (isGuest) {
            "/v11/guest/entrances"
        } else {
            "/v11/user/entrances"
        }

        val request = ApiUrl.builder(path).get()
        return UserEntrancesFlow(SkyHttpClient.execute(request))
    }

    suspend fun userFeatures(): UserFeaturesFlow {
        val request = ApiUrl.builder("/v11/user/features").get()
        return UserFeaturesFlow(SkyHttpClient.execute(request))
    }

    /**
     * A POST with no params or body; the account to unbind is not passed by the caller.
     */
    suspend fun unbindWeixinRequest(): UnbindWeixinRequestFlow {
        val request = ApiUrl.builder("/v1/user/unbind/weixin").post()
        return UnbindWeixinRequestFlow(SkyHttpClient.execute(request))
    }

    suspend fun unbindQQRequest(): UnbindQqFlow {
        val request = ApiUrl.builder("/v1/user/unbind/qq").post()
        return UnbindQqFlow(SkyHttpClient.execute(request))
    }

    /**
     * A params object is attached even when empty, so the first page goes out with no query string
     * added.
     */
    suspend fun getCollections(uid: String, cursor: String?): CollectionsFlow {
        val params = RequestParams()
        if (!cursor.isNullOrEmpty()) {
            params.add("cursor", cursor)
        }
        val builder = ApiUrl.builder("/v11/users/$uid/collections")
        builder.params = params
        val request = builder.get()
        return CollectionsFlow(SkyHttpClient.execute(request))
    }

    /**
     * api is a full path chosen by the caller, for example the one getFollowings builds. Every
     * relation list shares this paging logic and result type.
     */
    suspend fun relationPage(api: String, cursor: String?): RelationPageFlow {
        val params = RequestParams()
        if (!cursor.isNullOrEmpty()) {
            params.add("cursor", cursor)
        }
        val builder = ApiUrl.builder(api)
        builder.params = params
        val request = builder.get()
        return RelationPageFlow(SkyHttpClient.execute(request))
    }

    /**
     * q is always sent. cursor defaults to null, so a call without it asks for the first page of
     * results.
     */
    suspend fun relationSearchPage(api: String, keyword: String, cursor: String? = null): RelationSearchPageFlow {
        val params = RequestParams()
        params.add("q", keyword)
        if (!cursor.isNullOrEmpty()) {
            params.add("cursor", cursor)
        }
        val builder = ApiUrl.builder(api)
        builder.params = params
        val request = builder.get()
        return RelationSearchPageFlow(SkyHttpClient.execute(request))
    }

    /**
     * Delegates to relationPage with /v11/users/$uid/followings, so uid "7" and no cursor becomes
     * GET /v11/users/7/followings.
     */
    suspend fun getFollowings(uid: String, cursor: String?): RelationPageFlow {
        val api = "/v11/users/$uid/followings"
        return relationPage(api, cursor)
    }

    /**
     * filterEmpty is passed to LoginUserFlow rather than to the request, so the HTTP call is the
     * same either way. fetchCurrentUser and its aliases pass their updateCache through as this
     * argument.
     */
    suspend fun getLoginUser(filterEmpty: Boolean): LoginUserFlow {
        val request = ApiUrl.builder("/v12/user").get()
        return LoginUserFlow(SkyHttpClient.execute(request), filterEmpty)
    }

    suspend fun getPersonalDataTxt(): PersonalDataFlow {
        val request = ApiUrl.builder("/v13/user/personal-data-txt").get()
        return PersonalDataFlow(SkyHttpClient.execute(request))
    }

    /**
     * Pages with the same optional cursor rule as getCollections, on an older versioned path.
     */
    suspend fun blackList(cursor: String?): BlackListMapFlow {
        val params = RequestParams()
        if (!cursor.isNullOrEmpty()) {
            params.add("cursor", cursor)
        }
        val builder = ApiUrl.builder("/v4/user/blacklist")
        builder.params = params
        val request = builder.get()
        return BlackListMapFlow(SkyHttpClient.execute(request))
    }

    /**
     * The request is built inside the flow block, so each new collection sends a fresh POST.
     */
    @JvmStatic
    fun blockAdd(uid: String): Flow<Unit> {
        return flow {
            val request = ApiUrl.builder("/v3/user/block/$uid").post()
            // The answer is checked (BlockAddResponseCollector): a refused block fails with the
            // server's message before Unit is emitted.
            SkyHttpClient.execute(request).collect(BlockAddResponseCollector { })
            emit(Unit)
        }
    }

    @JvmStatic
    fun blockRemove(uid: String): Flow<Unit> {
        return flow {
            val request = ApiUrl.builder("/v3/user/block/$uid").jsonRequest(null, "DELETE")
            // collect() with no action drains the response. If execute's flow throws, the
            // exception reaches the collector and Unit is never emitted.
            SkyHttpClient.execute(request).collect()
            emit(Unit)
        }
    }

    /** Removes [uid] from the signed-in user's followers. */
    @JvmStatic
    fun removeFollower(uid: String): Flow<Unit> {
        return flow {
            // Path not in the tree: follows its siblings' convention.
            val request = ApiUrl.builder("/v3/user/follower/$uid").jsonRequest(null, "DELETE")
            SkyHttpClient.execute(request).collect()
            emit(Unit)
        }
    }

    /**
     * One path serves both directions: isFollow true sends POST, false sends DELETE, each with a
     * null JSON body.
     */
    @JvmStatic
    fun followUser(uid: String, isFollow: Boolean): Flow<Unit> {
        return flow {
            val method = if (isFollow) "POST" else "DELETE"
            val request = ApiUrl.builder("/v3/user/follow/$uid").jsonRequest(null, method)
            SkyHttpClient.execute(request).collect()
            emit(Unit)
        }
    }

    /**
     * A POST with no params. Any local sign-out work is left to whoever collects LogoutFlow.
     */
    suspend fun logout(): LogoutFlow {
        val request = ApiUrl.builder("/v1/user/logout").post()
        return LogoutFlow(SkyHttpClient.execute(request))
    }

    /**
     * Here true selects the user path. userEntrances(isGuest) uses the opposite sense, where true
     * selects the guest path.
     */
    suspend fun clearReadLogs(isUser: Boolean): UserClearReadLogsFlow {
        val path = if (isUser) {
            "/v10/user/read_logs"
        } else {
            "/v10/guest/read_logs"
        }

        val request = ApiUrl.builder(path).jsonRequest(null, "DELETE")
        return UserClearReadLogsFlow(SkyHttpClient.execute(request))
    }

    /**
     * Puts {"name": name} to the card's path. Like blockRemove, it emits Unit only after the
     * response has been fully collected.
     */
    @JvmStatic
    fun useCardRename(cardUuid: String, name: String): Flow<Unit> {
        return flow {
            val requestBody = buildJsonObject {
                put("name", name)
            }

            val request = ApiUrl.builder("/v10/user/cards/$cardUuid").jsonRequest(requestBody.toString(), "PUT")
            SkyHttpClient.execute(request).collect()
            emit(Unit)
        }
    }

    /**
     * The id goes in a JSON body under certify_id rather than as a form param, sent with POST
     * through jsonRequest.
     */
    suspend fun faceVerificationResult(certifyId: String): FaceVerificationResultFlow {
        val requestBody = buildJsonObject {
            put("certify_id", certifyId)
        }.toString()

        val request = ApiUrl.builder("/v11/user/face-verification/result").jsonRequest(requestBody, "POST")
        return FaceVerificationResultFlow(SkyHttpClient.execute(request))
    }

    /**
     * Posts to the same preflight path as faceVerifyPreflightStandalone, but adds the two id-card
     * fields, and the result is read by a different flow type.
     */
    suspend fun faceVerifyPreflightByCard(idCardName: String, idCardNumber: String, clientMetaInfo: String): FaceVerifyPreflightFlow {
        val requestBody = buildJsonObject {
            put("id_card_name", idCardName)
            put("id_card_number", idCardNumber)
            put("client_meta_info", clientMetaInfo)
        }.toString()

        val request = ApiUrl.builder("/v11/user/face-verification/preflight").jsonRequest(requestBody, "POST")
        return FaceVerifyPreflightFlow(SkyHttpClient.execute(request))
    }

    /**
     * Only client_meta_info is sent, so the body is {"client_meta_info": clientMetaInfo}.
     */
    suspend fun faceVerifyPreflightStandalone(clientMetaInfo: String): UserFaceVerifyPreflightFlow {
        val requestBody = buildJsonObject {
            put("client_meta_info", clientMetaInfo)
        }.toString()

        val request = ApiUrl.builder("/v11/user/face-verification/preflight").jsonRequest(requestBody, "POST")
        return UserFaceVerifyPreflightFlow(SkyHttpClient.execute(request))
    }

    /**
     * Reads another user's role cards by uid. selfRoleCards reads the signed-in user's cards from
     * the /v11/user path without a uid.
     */
    suspend fun roleCards(uid: String): RoleCardsFlow {
        val request = ApiUrl.builder("/v11/users/$uid/role-cards").get()
        return RoleCardsFlow(SkyHttpClient.execute(request))
    }

    suspend fun selfRoleCards(): SelfRoleCardsMapFlow {
        val request = ApiUrl.builder("/v11/user/role-cards").get()
        return SelfRoleCardsMapFlow(SkyHttpClient.execute(request))
    }

    /**
     * true selects the user path and false the guest path, the same sense as clearReadLogs.
     */
    suspend fun readingOrientation(isUser: Boolean): ReadingOrientationFlow {
        val path = if (isUser) {
            "/v10/user/reading_orientation"
        } else {
            "/v10/guest/reading_orientation"
        }

        val request = ApiUrl.builder(path).get()
        return ReadingOrientationFlow(SkyHttpClient.execute(request))
    }

    suspend fun removeUserLikedCollection(collectionUuid: String): RemoveLikedCollectionFlow {
        val requestBody = buildJsonObject {
            put("collection_uuid", collectionUuid)
        }

        // A DELETE that carries a JSON body, {"collection_uuid": collectionUuid}, instead of
        // putting the id in the path.
        val request = ApiUrl.builder("/v10/user/liked_collections").jsonRequest(requestBody.toString(), "DELETE")
        return RemoveLikedCollectionFlow(SkyHttpClient.execute(request))
    }

    // Asks QQ's open platform directly, so it bypasses the app's API client.
    suspend fun qqUnionId(accessToken: String): QqUnionIdFlow {
        val params = RequestParams()
        params.add("access_token", accessToken)
        // unionid is added through addInt as the integer 1, while the other two params are
        // strings.
        params.addInt("unionid", 1)
        params.add("fmt", "json")
        // The full external URL is given here, so nothing from ApiUrl's base path applies. The
        // request is then run by PlainHttpClient instead of SkyHttpClient.
        val builder = RequestBuilder("https://graph.qq.com/oauth2.0/me", null)
        builder.params = params
        val request = builder.get()
        return QqUnionIdFlow(PlainHttpClient.execute(request))
    }

    /** The logged-in user; [updateCache] stores it into the saved profile (see [getLoginUser]). */
    suspend fun fetchCurrentUser(updateCache: Boolean = true): Flow<unnamed.User> = getLoginUser(updateCache)

    /** The older callers' name for [fetchCurrentUser]. */
    suspend fun fetchUser(updateCache: Boolean): Flow<unnamed.User> = fetchCurrentUser(updateCache)

    /** The older callers' name for [fetchCurrentUser]. */
    suspend fun currentUser(updateCache: Boolean = true): Flow<unnamed.User> = fetchCurrentUser(updateCache)

    /** The older callers' name for [getUser]. */
    suspend fun fetchUser(uid: String): Flow<unnamed.User> = getUser(uid)

    /** The user read back after a block change, so its block state is the server's. */
    suspend fun getBlockState(uid: String): Flow<unnamed.User> = getUser(uid)

    @JvmStatic
    fun updateLoginProfile() = flow {
        // 获取最新的用户信息 and the account's state, then saved as the signed-in profile (as UpdateLoginProfileFlow
        // does): after a first login there is no stored profile that getLoginUser(true) would update.
        val user = getLoginUser(false).single()
        // The account is requested only after the user arrives, so the two calls run one after the
        // other, not in parallel.
        val account = AccountApi.fetchAccount().single()
        val profile = ProfileInfoBean(user, account)
        // The profile is stored before it is emitted, so a collector that receives it can already
        // read it back from AuthStore.
        AuthStore.instance.setProfileInfo(profile)
        emit(profile)
    }

    @JvmStatic
    fun remarks(uid: String, remark: String?) = flow {
        val requestBody = buildJsonObject {
            // With a null remark the body is an empty JSON object, {}. With "x" it is
            // {"remark":"x"}.
            remark?.let {
                put("remark", it)
            }
        }

        val request = ApiUrl.builder("/v11/user/remarks/$uid").jsonRequest(requestBody.toString(), "PUT")
        // The answer is checked (RemarksMapFlow): a refused remark fails with the server's message.
        RemarksMapFlow(SkyHttpClient.execute(request)).collect()
        emit(Unit)
    }
}
