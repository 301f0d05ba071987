package com.velvoto.crucio.network.api

import app.user.UserProfile
import com.velvoto.crucio.network.request.JsonRequestParams
import f9.SubscribedTagList
import unnamed.BalanceInfo
import ga.ProfileInfo
import unnamed.ProfileSettingBean as ProfileSetting
import unnamed.ProfileTabResponse as ProfileTabs
import g9.FollowingRole
import unnamed.RequestBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import n9.LotteryDrawRecord
import n9.LotteryWinningRecord
import app.image.ImageUrlBuilder
import moment.TopMomentFeedPage
import app.collection.BaseContentList
import app.collection.TopStoryList
import java.util.Locale
import unnamed.QueryParams

object ProfileApi {

    /**
     * The request runs only when the flow is collected, and each new collection sends it again.
     * Callers that need a single update should collect once.
     */
    suspend fun updateAnyPersonalInfo(parameters: JsonRequestParams): Flow<UserProfile> {
        return flow { emit(Api.getSync(ImageUrlBuilder.buildApiDomain("/v6/profile/update_any_personal_info"), UserProfile::class.java, params = parameters)) }
    }

    suspend fun updateLoginPersonalInfo(parameters: JsonRequestParams): Flow<UserProfile> {
        return flow { emit(Api.getSync(ImageUrlBuilder.buildApiDomain("/v10/profile/update_login_personal_info"), UserProfile::class.java, params = parameters)) }
    }

    /**
     * The response must contain a "profile" object. If it is missing, the non-null assertion
     * throws inside the flow.
     */
    suspend fun updateNameInfo(): Flow<ProfileInfo> {
        return SkyHttpClient.executeRequest(ImageUrlBuilder.buildRequest("/v6/profile/update_name/info").b()).map {
            val profile: UserProfile = ParseJson.parseJsonElement("profile", it!!.toJSONObject())!!
            ProfileInfo().apply {
                this.profile = profile
            }
        }
    }

    /**
     * Avatar, profile image, name and signature go through the login personal-info endpoint. Era,
     * gender and location use the any personal-info endpoint instead.
     */
    suspend fun updateAvatar(avatarUuid: String): Flow<UserProfile> {
        val parameters = JsonRequestParams()
        parameters["avatar_uuid"] = avatarUuid
        return updateLoginPersonalInfo(parameters)
    }

    suspend fun updateEra(era: String): Flow<UserProfile> {
        val parameters = JsonRequestParams()
        parameters["era"] = era
        return updateAnyPersonalInfo(parameters)
    }

    suspend fun updateGender(gender: String): Flow<UserProfile> {
        val parameters = JsonRequestParams()
        parameters["gender"] = gender
        return updateAnyPersonalInfo(parameters)
    }

    suspend fun updateProfileImage(profileImageUuid: String): Flow<UserProfile> {
        val parameters = JsonRequestParams()
        parameters["profile_image_uuid"] = profileImageUuid
        return updateLoginPersonalInfo(parameters)
    }

    /**
     * The response's "settings" object is parsed as a UserProfile. Only reading_orientation and
     * personalize_recommendation are copied into the cached profile, and all its other fields stay
     * as they were.
     */
    suspend fun updatePersonalInfo(parameters: JsonRequestParams): Flow<Unit> {
        val request = ImageUrlBuilder.buildRequest("/v4/profile/update_personal_info")
                .g(parameters.toJSONString())
        return SkyHttpClient.executeRequest(request).map {
            val profile = UserProfile.parse(it!!.toJSONObject().getJSONObject("settings"))
            AccountManager.updateProfile {
                copy(
                        reading_orientation = profile.settings?.reading_orientation,
                        personalize_recommendation = profile.settings?.personalize_recommendation
                )
            }
        }
    }

    suspend fun updateLocation(location: String): Flow<UserProfile> {
        val parameters = JsonRequestParams()
        parameters["location"] = location
        return updateAnyPersonalInfo(parameters)
    }

    suspend fun updateName(name: String): Flow<UserProfile> {
        val parameters = JsonRequestParams()
        parameters["name"] = name
        return updateLoginPersonalInfo(parameters)
    }

    suspend fun updateReadingOrientation(orientation: String): Flow<Unit> {
        val parameters = JsonRequestParams()
        parameters["reading_orientation"] = orientation
        return updatePersonalInfo(parameters)
    }

    suspend fun updatePersonalizeRecommendation(status: Boolean): Flow<Unit> {
        val parameters = JsonRequestParams()
        parameters["personalize_recommendation"] = status
        return updatePersonalInfo(parameters)
    }

    suspend fun updateSignature(signature: String): Flow<UserProfile> {
        val parameters = JsonRequestParams()
        parameters["signature"] = signature
        return updateLoginPersonalInfo(parameters)
    }

    /**
     * A null or empty uuid clears the background. It is sent as an explicit JSON null rather than
     * an absent key. The flow emits the uuid the server reports back.
     */
    suspend fun updateStoryBackgroundImage(editImageUuid: String?): Flow<String> {
        val parameters = JsonRequestParams()
        if (editImageUuid.isNullOrEmpty()) {
            parameters.putNull("customize_story_background_image")
        } else {
            parameters["customize_story_background_image"] = editImageUuid
        }
        val request = ImageUrlBuilder.buildRequest("/v11/user/settings").e(parameters.toJSONString())
        return SkyHttpClient.executeRequest(request).map {
            BackgroundImage.parse(it!!.toJSONObject().optJSONObject("customize_story_background_image")).image_uuid
        }.map {
            // The cached setting is written only when clearing, or when the server echoed the uuid
            // that was sent. A null uuid from the server is cached as "".
            if (editImageUuid.isNullOrEmpty() || editImageUuid == it) {
                AccountManager.updateProfileSetting("customize_story_background_image") {
                    BackgroundImage(image_uuid = it ?: "")
                }
            }
            it
        }
    }

    /**
     * The uuids must be non-empty. The trailing comma is cut with substring(0, length - 1), so an
     * empty set gives substring(0, -1) and throws. For example, {"a", "b"} becomes "a,b," and then
     * "a,b".
     */
    suspend fun delReadLog(uuids: Set<String>): Flow<Unit> {
        val queryParams = QueryParams()
        queryParams.i("collection_uuids", StringBuilder().apply { uuids.forEach { append(it).append(",") } }
                .toString().let { it.substring(0, it.length - 1) })
        val request = ImageUrlBuilder.buildRequest("/v1/profile/del_read_log")
                .d(queryParams)
                .f()
        return SkyHttpClient.executeRequest(request).map {}
    }

    suspend fun likeStories(userUuid: String, cursor: String?): Flow<BaseContentList> {
        val queryParams = QueryParams()
        // A null or empty cursor leaves the parameter out and requests the first page. The same
        // rule applies to every paged call below.
        if (!cursor.isNullOrEmpty()) {
            queryParams.i("cursor", cursor)
        }
        val request = ImageUrlBuilder.buildRequest("/v6/profile/$userUuid/liked_stories")
                .d(queryParams)
                .b()
        return SkyHttpClient.executeRequest(request).map { BaseContentList.parse(it!!.toJSONObject()) }
    }

    suspend fun personalizeRecommendation(): Flow<Boolean> {
        val request = ImageUrlBuilder.buildRequest("/v10/profile/personalize_recommendation")
                .b()

        return SkyHttpClient.executeRequest(request).map {
            it!!.toJSONObject().optBoolean("value")
        }
    }

    suspend fun profileBalance(): Flow<BalanceInfo> {
        return SkyHttpClient.executeRequest(ImageUrlBuilder.buildRequest("/v10/profile/balance").b()).map {
            BalanceInfo.parse(it!!.toJSONObject())
        }
    }

    /**
     * 获取用户关注的角色列表
     *
     * @param userUuid 用户UUID
     * @param cursor 分页游标
     * @param count 每页数量
     */
    suspend fun profileFollowingRoles(userUuid: String, cursor: String?, count: Int? = null): Flow<FollowingRole> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.i("cursor", cursor)
        }
        // The count is sent only when given.
        if (count != null) {
            queryParams.f("count", count)
        }
        val request = ImageUrlBuilder.buildRequest("/v10/profile/$userUuid/following_roles")
                .d(queryParams)
                .b()
        return SkyHttpClient.executeRequest(request).map {
            FollowingRole.parse(it!!.toJSONObject())
        }
    }

    suspend fun profileLotteryDrawRecord(cursor: String?): Flow<LotteryDrawRecord> {
        return SkyHttpClient.executeRequest(ImageUrlBuilder.buildRequest("/v10/profile/live_lottery/draw_records").d(QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                i("cursor", cursor)
            }
        }).b()).map {
            // The records are read from the nested "cursor_pagination" object. getJSONObject
            // throws if that object is missing.
            LotteryDrawRecord.parse(it!!.toJSONObject().getJSONObject("cursor_pagination"))
        }
    }

    suspend fun profileLotteryWinningRecord(cursor: String?): Flow<LotteryWinningRecord> {
        return SkyHttpClient.executeRequest(ImageUrlBuilder.buildRequest("/v10/profile/live_lottery/winning_records").d(QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                i("cursor", cursor)
            }
        }).b()).map {
            LotteryWinningRecord.parse(it!!.toJSONObject().getJSONObject("cursor_pagination"))
        }
    }

    suspend fun profileMoments(userUuid: String, cursor: String?): Flow<TopMomentFeedPage> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.i("cursor", cursor)
        }
        val request = ImageUrlBuilder.buildRequest("/v6/profile/$userUuid/moments")
                .d(queryParams)
                .b()
        return SkyHttpClient.executeRequest(request).map { TopMomentFeedPage.parse(it!!.toJSONObject()) }
    }

    suspend fun profileSetting(): Flow<ProfileSetting> {
        return SkyHttpClient.executeRequest(ImageUrlBuilder.buildRequest("/v11/user/settings").b()).map {
            ProfileSetting.parse(it!!.toJSONObject())
        }
    }

    suspend fun profileStories(userUuid: String, cursor: String?): Flow<TopStoryList> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.i("cursor", cursor)
        }
        val request = ImageUrlBuilder.buildRequest("/v6/profile/$userUuid/stories")
                .d(queryParams)
                .b()
        return SkyHttpClient.executeRequest(request).map { TopStoryList.parse(it!!.toJSONObject()) }
    }

    /**
     * 获取用户订阅的标签列表
     *
     * @param userUuid 用户UUID
     * @param cursor 分页游标
     */
    suspend fun profileSubscribedTags(userUuid: String, cursor: String?): Flow<SubscribedTagList> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.i("cursor", cursor)
        }
        // The page size is fixed at 40 for subscribed tags.
        queryParams.f("count", 40)
        val request = ImageUrlBuilder.buildRequest("/v10/users/$userUuid/subscribed_tags")
                .d(queryParams)
                .b()
        return SkyHttpClient.executeRequest(request).map {
            SubscribedTagList.parse(it!!.toJSONObject())
        }
    }

    suspend fun profileTabs(userUuid: String): Flow<ProfileTabs> {
        return SkyHttpClient.executeRequest(ImageUrlBuilder.buildRequest("/v11/users/$userUuid/tabs").b()).map {
            ProfileTabs.parse(it!!.toJSONObject())
        }
    }

    /**
     * This delegates to storiesPage, so it uses the same cursor and count rules.
     */
    suspend fun profileReadLog(cursor: String?, count: Int? = null): Flow<BaseContentList> {
        return storiesPage("/v6/profile/read_log", cursor, count)
    }

    /**
     * Both coordinates are sent with five decimals. For example, lon 116.3974 becomes "116.39740".
     */
    suspend fun regeoCode(lon: Double, lat: Double): Flow<String> {
        // Coordinates need a dot as decimal separator whatever the device locale
        val request = RequestBuilder.g("http://api.tianditu.gov.cn/geocoder?postStr={'lon':" +
                "${String.format(Locale.US, "%.5f", lon)},'lat':${String.format(Locale.US, "%.5f", lat)},'ver':1}" +
                "&type=geocode&tk=TIANDITU_API_KEY").b()
        return SkyHttpClient.executeRequest(request).map {
            // The address is read from result.formatted_address. A missing "result" object or
            // address key throws inside the flow.
            it!!.getJSONObject("result").getString("formatted_address")
        }
    }

    suspend fun settingGreenModeUpdate(greenMode: String?): Flow<Unit> {
        val queryParams = JsonRequestParams()
        // A null or empty mode is sent as a JSON null. The cached "green_mode" still stores the
        // argument exactly as passed, so "" is cached as "" while null is cached as null.
        if (greenMode.isNullOrEmpty()) {
            queryParams.putNull("green_mode")
        } else {
            queryParams["green_mode"] = greenMode
        }
        val json = queryParams.toJSONString()
        val request = ImageUrlBuilder.buildRequest("/v11/user/settings").e(json)
        return SkyHttpClient.executeRequest(request).map {
            AccountManager.updateProfileSetting("green_mode") {
                greenMode
            }
        }
    }

    /**
     * Every privacy switch and message_privacy_type is sent on each call, so the setting passed in
     * must carry the full current state. A field left at its default overwrites the server value.
     * The cached profile settings are not updated here.
     */
    suspend fun settingPrivacyUpdate(setting: ProfileSetting): Flow<Unit> {
        val queryParams = JsonRequestParams()
        queryParams["privacy_switch_for_collections"] = setting.privacy_switch_for_collections
        queryParams["privacy_switch_for_moments"] = setting.privacy_switch_for_moments
        queryParams["privacy_switch_for_donated_collections"] = setting.privacy_switch_for_donated_collections
        queryParams["privacy_switch_for_liked_collections"] = setting.privacy_switch_for_liked_collections
        queryParams["privacy_switch_for_collection_role_cards"] = setting.privacy_switch_for_collection_role_cards
        queryParams["privacy_switch_for_decorations"] = setting.privacy_switch_for_decorations
        queryParams["privacy_switch_for_joined_fishponds"] = setting.privacy_switch_for_joined_fishponds
        queryParams["privacy_switch_for_ai_characters"] = setting.privacy_switch_for_ai_characters
        queryParams["message_privacy_type"] = setting.message_privacy_type
        val json = queryParams.toJSONString()
        val request = ImageUrlBuilder.buildRequest("/v11/user/settings").e(json)
        return SkyHttpClient.executeRequest(request).map {}
    }

    /**
     * All seven push switches are sent together, so the bean must hold the complete state. This
     * call does not touch the cached settings either.
     */
    suspend fun settingPushUpdate(profileSettingBean: ProfileSetting): Flow<Unit> {
        return SkyHttpClient.executeRequest(ImageUrlBuilder.buildRequest("/v11/user/settings")
                .e(JsonRequestParams().apply {
                    put("push_switch_for_comment", profileSettingBean.push_switch_for_comment)
                    put("push_switch_for_message", profileSettingBean.push_switch_for_message)
                    put("push_switch_for_like", profileSettingBean.push_switch_for_like)
                    put("push_switch_for_new_follower", profileSettingBean.push_switch_for_new_follower)
                    put("push_switch_for_following_collection_update", profileSettingBean.push_switch_for_following_collection_update)
                    put("push_switch_for_following_new_moment", profileSettingBean.push_switch_for_following_new_moment)
                    put("push_switch_for_subscribed_collection_update", profileSettingBean.push_switch_for_subscribed_collection_update)
                }.toJSONString())).map {}
    }

    suspend fun userStoriesPage(userUuid: String, cursor: String?): Flow<BaseContentList> {
        return storiesPage("/v6/profile/$userUuid/stories", cursor)
    }

    /**
     * This is the shared pager for story lists. Its result is parsed as BaseContentList, while
     * profileStories parses the same path as TopStoryList.
     */
    suspend fun storiesPage(urlPath: String, cursor: String?, count: Int? = null): Flow<BaseContentList> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.i("cursor", cursor)
        }
        if (count != null) {
            queryParams.f("count", count)
        }
        val request = ImageUrlBuilder.buildRequest(urlPath)
                .d(queryParams)
                .b()
        return SkyHttpClient.executeRequest(request).map {
            BaseContentList.parse(it!!.toJSONObject())
        }
    }

    suspend fun subscribedStories(cursor: String?): Flow<BaseContentList> {
        return storiesPage("/v6/profile/subscribed_stories", cursor)
    }

    /**
     * The flow emits Unit once the request completes, and the response body is ignored.
     */
    suspend fun svipRegisterReward(): Flow<Unit> {
        val request = ImageUrlBuilder.buildRequest("/svip/receive_register_reward")
                .f()
        return SkyHttpClient.executeRequest(request).map {}
    }
}
