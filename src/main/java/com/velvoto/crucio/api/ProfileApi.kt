/*
 * Wraps the app's user-profile and user-settings HTTP endpoints as Kotlin flows. Each method
 * builds a request from ApiUrl.buildUri with a path, adds query parameters or a JSON body, and
 * hands it to SkyHttpClient.execute. The resulting flow is returned as is, mapped, or wrapped in a
 * checking flow class. Several updaters share the /v11/user/settings PATCH endpoint, and each
 * sends its own set of keys. regeoCode leaves this path and calls an external geocoder through
 * DownloadApi. The object holds no state, so calls need no particular order.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.SkyHttpClient
import java.util.Locale
import unnamed.JsonObjectBuilder2 as JsonBodyBuilder
import unnamed.ProfileBalanceBean
import unnamed.ProfileSettingBean
import unnamed.RequestBuilder

object ProfileApi {

    /**
     * Built inside flow { }, so the request is created and executed only when a collector starts,
     * and again for each new collector.
     */
    fun profileSetting()= flow {
        val request = ApiUrl
            .buildUri("/v11/user/settings")
            .get()

        // emitAll relays every value and error of the client's flow into this one unchanged.
        emitAll(SkyHttpClient.execute(request))
    }

    /**
     * jsonBody.toString() runs only when the flow is collected, so edits made to the builder
     * before collection are included in the PATCH body.
     */
    fun updateAnyPersonalInfo(jsonBody: JsonBodyBuilder) = flow {
        val request = ApiUrl
            .buildUri("/v10/users/update_any_personal_info")
            .request(jsonBody.toString(), "PATCH")

        emitAll(SkyHttpClient.execute(request))
    }

    /**
     * Same lazy PATCH as updateAnyPersonalInfo, sent to the login-info path instead.
     */
    fun updateLoginPersonalInfo(jsonBody: JsonBodyBuilder) = flow {
        val request = ApiUrl
            .buildUri("/v10/users/update_login_personal_info")
            .request(jsonBody.toString(), "PATCH")

        emitAll(SkyHttpClient.execute(request))
    }

    // The answer is checked (DelReadLogMapFlow): a refused delete fails with the server's message.
    suspend fun delReadLog(collectionUuids: Set<String>) = DelReadLogMapFlow(SkyHttpClient.execute(
        ApiUrl.buildUri("/v1/profile/del_read_log").apply {
            // The uuids travel as one comma-joined parameter of the POST rather than as repeated
            // keys.
            params = RequestParams().apply {
                val uuidsStr = StringBuilder()

                // Each uuid gets a trailing comma, so {"a","b"} builds "a,b," before the last
                // character is cut, in the set's iteration order. An empty set leaves the builder
                // empty, which makes the substring end -1, so at least one uuid is required.
                collectionUuids.forEach {
                    uuidsStr.append(it).append(",")
                }

                // drop the trailing separator
                val uuidsStrResult = uuidsStr.toString().substring(0, uuidsStr.length - 1)
                addString("collection_uuids", uuidsStrResult)
            }
        }.post()
    ))

    /**
     * The cursor is added only when non-empty, so null and "" both ask for the first page. The
     * other paged calls below follow the same rule.
     */
    suspend fun likeStories(uuid: String, cursor: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v6/profile/$uuid/liked_stories").apply {
            params = RequestParams().apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
            }
        }.get()
    ).map { it }

    /**
     * Unlike the pass-through calls, each response is turned into the ProfileBalanceBean itself,
     * so collectors receive the bean, not the raw response.
     */
    suspend fun profileBalance() = SkyHttpClient.execute(ApiUrl.buildUri("/v10/profile/balance").get()).map {
        // The balance itself; an answer without data fails as a data-null error.
        val response = it.toApiResponse<ProfileBalanceBean>()
        response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
    }

    /**
     * limit is sent as count only when it is non-null. Without it, no count parameter appears in
     * the query.
     */
    suspend fun profileFollowingRoles(limit: Int?, uuid: String, cursor: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v10/profile/$uuid/following_roles").apply {
            params = RequestParams().apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
                if (limit != null) {
                    addInt("count", limit)
                }
            }
        }.get()
    ).map { it }

    suspend fun profileMoments(uuid: String, cursor: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v6/profile/$uuid/moments").apply {
            params = RequestParams().apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
            }
        }.get()
    ).map { it }

    suspend fun profileStories(uuid: String, cursor: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v6/profile/$uuid/stories").apply {
            params = RequestParams().apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
            }
        }.get()
    ).map { it }

    suspend fun profileSubscribedTags(uuid: String, cursor: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v10/users/$uuid/subscribed_tags").apply {
            params = RequestParams().apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
            }
        }.get()
    ).map { it }

    suspend fun profileTabs(uuid: String) = SkyHttpClient.execute(ApiUrl.buildUri("/v11/users/$uuid/tabs").get()).map { it }

    /**
     * Returns the geocoder's raw body text, or null for an unsuccessful response. Parsing is left
     * to the caller.
     */
    suspend fun regeoCode(lon: Double, lat: Double): Flow<String?> {
        // Locale.US fixes the decimal point, and %.5f keeps five places: lon 116.4 becomes
        // 116.40000 even on devices whose locale writes 116,40000.
        val queryArgs = "postStr={'lon':${String.format(Locale.US, "%.5f", lon)},'lat':${String.format(Locale.US, "%.5f", lat)},'ver':1}"
        val request = RequestBuilder(
            "http://api.tianditu.gov.cn/geocoder?${queryArgs}&type=geocode&tk=YOUR_TIANDITU_TOKEN", null
        ).get()

        // takeIf drops unsuccessful responses before the body is read, so an error page is never
        // returned as text.
        return DownloadApi.fetch(request).map { response ->
            response.takeIf { it.isSuccessful }?.body?.string()
        }
    }

    /**
     * This shares the /v11/user/settings PATCH endpoint with the other setting updaters, and each
     * sends only its own keys.
     */
    // The answer is read and checked (ProfileApiSettingGreenModeUpdateFlow): a refused password fails with the server's message.
    suspend fun settingGreenModeUpdate(settingGreenMode: String?) = ProfileApiSettingGreenModeUpdateFlow(SkyHttpClient.execute(
        ApiUrl.buildUri("/v11/user/settings").request(
            JsonBodyBuilder().apply {
                // Both null and "" send "green_mode": null instead of an empty string. Any other
                // value is sent as a JSON string.
                if (settingGreenMode.isNullOrEmpty()) {
                    put("green_mode", JsonNull)
                } else {
                    putString("green_mode", settingGreenMode)
                }
            }.toString(), "PATCH"
        )
    ))

    /**
     * The body carries eight privacy booleans plus message_privacy_type, so every field of the
     * bean must hold its intended value, not just the one being changed.
     */
    suspend fun settingPrivacyUpdate(bean: ProfileSettingBean) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v11/user/settings").request(
            JsonBodyBuilder().apply {
                putBoolean("privacy_switch_for_collections", bean.privacySwitchForCollections)
                putBoolean("privacy_switch_for_moments", bean.privacySwitchForMoments)
                putBoolean("privacy_switch_for_donated_collections", bean.privacySwitchForDonatedCollections)
                putBoolean("privacy_switch_for_liked_collections", bean.privacySwitchForLikedCollections)
                putBoolean("privacy_switch_for_collection_role_cards", bean.privacySwitchForCollectionRoleCards)
                putBoolean("privacy_switch_for_decorations", bean.privacySwitchForDecorations)
                putBoolean("privacy_switch_for_joined_fishponds", bean.privacySwitchForJoinedFishponds)
                putBoolean("privacy_switch_for_ai_characters", bean.privacySwitchForAiCharacters)
                putString("message_privacy_type", bean.messagePrivacyType)
            }.toString(), "PATCH"
        )
    ).map { it }

    /**
     * Like the privacy update, this sends every push switch at once. A bean filled with stale
     * values resets the others.
     */
    // The answer is checked (SettingPushUpdateFlow): a refused update fails with the server's message.
    suspend fun settingPushUpdate(bean: ProfileSettingBean) = SettingPushUpdateFlow(SkyHttpClient.execute(
        ApiUrl.buildUri("/v11/user/settings").request(
            JsonBodyBuilder().apply {
                putBoolean("push_switch_for_comment", bean.pushSwitchForComment)
                putBoolean("push_switch_for_message", bean.pushSwitchForMessage)
                putBoolean("push_switch_for_like", bean.pushSwitchForLike)
                putBoolean("push_switch_for_new_follower", bean.pushSwitchForNewFollower)
                putBoolean("push_switch_for_following_collection_update", bean.pushSwitchForFollowingCollectionUpdate)
                putBoolean("push_switch_for_following_new_moment", bean.pushSwitchForFollowingNewMoment)
                putBoolean("push_switch_for_subscribed_collection_update", bean.pushSwitchForSubscribedCollectionUpdate)
                putBoolean("push_switch_for_ai_chat_message", bean.pushSwitchForAiChatMessage)
            }.toString(), "PATCH"
        )
    ))

    /**
     * Only one arbitrary key is sent per call, and the value is always sent as a JSON string. Keys
     * that need a boolean or null value must use the typed updaters instead.
     */
    // The answer is checked (SettingUpdateKVFlow): a refused update fails with the server's message.
    suspend fun settingUpdateKV(key: String, value: String) = SettingUpdateKVFlow(SkyHttpClient.execute(
        ApiUrl.buildUri("/v11/user/settings").request(
            buildJsonObject { put(key, value) }.toString(), "PATCH"
        )
    ))

    /**
     * url is a caller-supplied path passed straight to ApiUrl.buildUri, so one method serves
     * several story lists under the same cursor and count rules.
     */
    suspend fun storiesPage(limit: Int?, url: String, cursor: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri(url).apply {
            params = RequestParams().apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
                if (limit != null) {
                    addInt("count", limit)
                }
            }
        }.get()
    ).map { it }

    // The answer is checked (SvipRegisterRewardMapFlow): a refused claim fails with the server's message.
    suspend fun svipRegisterReward() = SvipRegisterRewardMapFlow(SkyHttpClient.execute(ApiUrl.buildUri("/svip/receive_register_reward").post()))

    suspend fun updateNameInfo() = SkyHttpClient.execute(ApiUrl.buildUri("/v6/profile/update_name/info").get()).map { it }

    /**
     * Unlike the v10 updaters, this POSTs to an older path, and json.toString() is evaluated when
     * the function is called rather than when the flow is collected.
     */
    suspend fun updatePersonalInfo(json: JsonBodyBuilder) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v4/profile/update_personal_info").request(json.toString(), "POST")
    ).map { it }

    /**
     * Only customize_story_background_image goes into the body, so the other keys on the shared
     * settings endpoint are not part of this request.
     */
    suspend fun updateStoryBackgroundImage(bgImage: String) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v11/user/settings").request(
            JsonBodyBuilder().apply {
                putString("customize_story_background_image", bgImage)
            }.toString(), "PATCH"
        )
    ).map { it }
}
