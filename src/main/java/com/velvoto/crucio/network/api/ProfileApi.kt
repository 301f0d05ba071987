/*
 * Wraps the app's profile and user-settings HTTP endpoints as suspend functions that return cold
 * Flows. Each request is built from ApiUrl.path, or from a RequestBuilder for the external
 * geocoder, and handed to SkyHttpClient.execute. The raw Response is then mapped through
 * ResponseParser, read as a JSON data object by dataObject, or passed whole to a dedicated Flow
 * wrapper. Single-field updaters put one key into a JsonRequestParams and delegate to one of three
 * shared posting methods, so the delegate a field calls fixes its endpoint. Some calls write to
 * AuthStore.instance inside a map step, so those cache writes happen only when the returned flow
 * is collected and a response is emitted.
 */
package com.velvoto.crucio.network.api

import app.user.UserProfile
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.api.ProfileApiUpdateNameInfoFlow
import com.velvoto.crucio.api.query
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.FollowTagPageResponse as SubscribedTagList
import unnamed.BalanceInfo
import unnamed.ProfileEditNameTipBean as ProfileInfo
import unnamed.ProfileSettingBean as ProfileSetting
import unnamed.ProfileTabResponse as ProfileTabs
import unnamed.FollowRolePageResponse as FollowingRole
import unnamed.RequestBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp as SkyHttpClient
import lottery.LotteryResult as LotteryDrawRecord
import lottery.WinningRecordResult as LotteryWinningRecord
import okhttp3.Response
import unnamed.MomentList as TopMomentFeedPage
import unnamed.StoryStickyPageResponse as BaseContentList
import unnamed.StoryStickyPageResponse as TopStoryList
import java.util.Locale
import unnamed.QueryParams

object ProfileApi {

    /**
     * Posts the parameters as a JSON body and parses the reply into a UserProfile. updateEra,
     * updateGender and updateLocation route through here, while name, signature, avatar and
     * profile image go to updateLoginPersonalInfo instead.
     */
    suspend fun updateAnyPersonalInfo(parameters: JsonRequestParams): Flow<UserProfile> {
        return SkyHttpClient.execute(ApiUrl.path("/v6/profile/update_any_personal_info").postJson(parameters.toJSONString()))
                .map { ResponseParser.parse(it, UserProfile::class.java) }
    }

    /**
     * Same request and parse shape as updateAnyPersonalInfo, but against the login personal-info
     * path; the emitted UserProfile is not written to AuthStore here.
     */
    suspend fun updateLoginPersonalInfo(parameters: JsonRequestParams): Flow<UserProfile> {
        return SkyHttpClient.execute(ApiUrl.path("/v10/profile/update_login_personal_info").postJson(parameters.toJSONString()))
                .map { ResponseParser.parse(it, UserProfile::class.java) }
    }

    /**
     * Plain GET with no parameters; the response is handed as a whole to
     * ProfileApiUpdateNameInfoFlow instead of being mapped here.
     */
    suspend fun updateNameInfo(): Flow<ProfileInfo> {
        return ProfileApiUpdateNameInfoFlow(SkyHttpClient.execute(ApiUrl.path("/v6/profile/update_name/info").get()))
    }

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
     * Unlike the other update paths, this one emits Unit rather than a parsed profile. The map
     * reads data.settings and caches reading_orientation only when the server includes it there; a
     * missing settings object passes through the safe calls, so nothing is cached and Unit is
     * still emitted.
     */
    suspend fun updatePersonalInfo(parameters: JsonRequestParams): Flow<Unit> {
        val request = ApiUrl.path("/v4/profile/update_personal_info")
                .postJson(parameters.toJSONString())
        return SkyHttpClient.execute(request).map {
            val settings = dataObject(it).getJSONObject("settings")
            // The signed-in store caches the reading orientation; it keeps no personalize flag.
            settings?.getString("reading_orientation")?.let { orientation ->
                AuthStore.instance.setReadingOrientation(orientation)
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

    /**
     * Shares updatePersonalInfo, so if the reply carries settings.reading_orientation, toggling
     * this boolean also refreshes the cached orientation as a side effect.
     */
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
     * A null or empty uuid is sent as an explicit JSON null for customize_story_background_image
     * rather than as an omitted key; any other value is sent as given. The PATCH goes to the same
     * settings path that the setting* methods use.
     */
    suspend fun updateStoryBackgroundImage(editImageUuid: String?): Flow<String> {
        val parameters = JsonRequestParams()
        if (editImageUuid.isNullOrEmpty()) {
            parameters.putNull("customize_story_background_image")
        } else {
            parameters["customize_story_background_image"] = editImageUuid
        }
        val request = ApiUrl.path("/v11/user/settings").request(parameters.toJSONString(), "PATCH")
        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, ProfileSetting::class.java).backgroundImageUuid
        }.map {
            // The cache is updated only when the call cleared the image or the server echoed back
            // the requested uuid. Example: requesting "abc" and getting "abc" copies it into
            // AuthStore's setting, while getting "xyz" leaves the cache unchanged but still emits
            // "xyz" to the collector.
            if (editImageUuid.isNullOrEmpty() || editImageUuid == it) {
                val store = AuthStore.instance
                store.updateProfileSetting(store.setting.copy(backgroundImageUuid = it))
            }
            it
        }
    }

    suspend fun delReadLog(uuids: Set<String>): Flow<Unit> {
        val queryParams = QueryParams()
        // Joins the uuids with commas and drops the trailing one: {"a", "b"} builds "a,b," and the
        // substring yields "a,b". The order follows the set's iteration order.
        queryParams.put("collection_uuids", StringBuilder().apply { uuids.forEach { append(it).append(",") } }
                .toString().let { it.substring(0, it.length - 1) })
        // The uuids travel in the query string, even though the request is a POST.
        val request = ApiUrl.path("/v1/profile/del_read_log")
                .query(queryParams)
                .post()
        return DelReadLogFlow(SkyHttpClient.execute(request))
    }

    suspend fun likeStories(userUuid: String, cursor: String?): Flow<BaseContentList> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.put("cursor", cursor)
        }
        // Same cursor handling as storiesPage, but with the user uuid placed in the path; the
        // reply is parsed inline to BaseContentList.
        val request = ApiUrl.path("/v6/profile/$userUuid/liked_stories")
                .query(queryParams)
                .get()
        return SkyHttpClient.execute(request).map { ResponseParser.parse(it, BaseContentList::class.java) }
    }

    /**
     * Reads data.value with fastjson's getBooleanValue, which yields false rather than null when
     * the key is absent.
     */
    suspend fun personalizeRecommendation(): Flow<Boolean> {
        val request = ApiUrl.path("/v10/profile/personalize_recommendation")
                .get()

        return SkyHttpClient.execute(request).map {
            dataObject(it).getBooleanValue("value")
        }
    }

    suspend fun profileBalance(): Flow<BalanceInfo> {
        return ProfileBalanceFlow(SkyHttpClient.execute(ApiUrl.path("/v10/profile/balance").get()))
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
            queryParams.put("cursor", cursor)
        }
        // The count is optional here and left out of the query when null, whereas
        // profileSubscribedTags fixes it at 40.
        if (count != null) {
            queryParams.putInt("count", count)
        }
        val request = ApiUrl.path("/v10/profile/$userUuid/following_roles")
                .query(queryParams)
                .get()
        return ProfileFollowingRolesFlow(SkyHttpClient.execute(request))
    }

    suspend fun profileLotteryDrawRecord(cursor: String?): Flow<LotteryDrawRecord> {
        return SkyHttpClient.execute(ApiUrl.path("/v10/profile/live_lottery/draw_records").query(QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }).get()).map {
            // The !! makes a response without cursor_pagination throw a NullPointerException
            // inside map, which surfaces as an error when the flow is collected. Only that nested
            // object, not the whole data, is converted to LotteryDrawRecord.
            dataObject(it).getJSONObject("cursor_pagination")!!.toJavaObject(LotteryDrawRecord::class.java)
        }
    }

    suspend fun profileLotteryWinningRecord(cursor: String?): Flow<LotteryWinningRecord> {
        return SkyHttpClient.execute(ApiUrl.path("/v10/profile/live_lottery/winning_records").query(QueryParams().apply {
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }).get()).map {
            // Same cursor_pagination unwrapping as the draw records, converted to
            // LotteryWinningRecord instead.
            dataObject(it).getJSONObject("cursor_pagination")!!.toJavaObject(LotteryWinningRecord::class.java)
        }
    }

    suspend fun profileMoments(userUuid: String, cursor: String?): Flow<TopMomentFeedPage> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.put("cursor", cursor)
        }
        val request = ApiUrl.path("/v6/profile/$userUuid/moments")
                .query(queryParams)
                .get()
        return ProfileMomentsFlow(SkyHttpClient.execute(request))
    }

    suspend fun profileSetting(): Flow<ProfileSetting> {
        return ProfileSettingFlow(SkyHttpClient.execute(ApiUrl.path("/v11/user/settings").get()))
    }

    /**
     * Hits the same path that userStoriesPage builds, but hands the response to ProfileStoriesFlow
     * rather than parsing it as BaseContentList.
     */
    suspend fun profileStories(userUuid: String, cursor: String?): Flow<TopStoryList> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.put("cursor", cursor)
        }
        val request = ApiUrl.path("/v6/profile/$userUuid/stories")
                .query(queryParams)
                .get()
        return ProfileStoriesFlow(SkyHttpClient.execute(request))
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
            queryParams.put("cursor", cursor)
        }
        // The page size is fixed at 40 whatever the caller wants; a non-empty cursor selects the
        // following page.
        queryParams.putInt("count", 40)
        val request = ApiUrl.path("/v10/users/$userUuid/subscribed_tags")
                .query(queryParams)
                .get()
        return ProfileSubscribedTagsFlow(SkyHttpClient.execute(request))
    }

    suspend fun profileTabs(userUuid: String): Flow<ProfileTabs> {
        return ProfileTabsFlow(SkyHttpClient.execute(ApiUrl.path("/v11/users/$userUuid/tabs").get()))
    }

    /**
     * Delegates to storiesPage with the read log path, so count is passed through and left out
     * when null.
     */
    suspend fun profileReadLog(cursor: String?, count: Int? = null): Flow<BaseContentList> {
        return storiesPage("/v6/profile/read_log", cursor, count)
    }

    /**
     * Each coordinate is written with exactly five decimals, so lon 116.3912345 becomes 116.39123
     * and lat 39.9 becomes 39.90000. The request goes to the external geocoder through
     * RequestBuilder, not ApiUrl.
     */
    suspend fun regeoCode(lon: Double, lat: Double): Flow<String> {
        // Coordinates need a dot as decimal separator whatever the device locale
        val request = RequestBuilder("http://api.tianditu.gov.cn/geocoder?postStr={'lon':" +
                "${String.format(Locale.US, "%.5f", lon)},'lat':${String.format(Locale.US, "%.5f", lat)},'ver':1}" +
                "&type=geocode&tk=TIANDITU_API_KEY", null).get()
        // The body is parsed as raw JSON instead of being unwrapped through ResponseParser; the
        // address is result.formatted_address of the top-level object.
        return SkyHttpClient.execute(request).map {
            JSON.parseObject(it.body.string()).getJSONObject("result").getString("formatted_address")
        }
    }

    suspend fun settingGreenModeUpdate(greenMode: String?): Flow<Unit> {
        val queryParams = JsonRequestParams()
        // A null or empty value is sent as JSON null for green_mode; anything else is sent as
        // given.
        if (greenMode.isNullOrEmpty()) {
            queryParams.putNull("green_mode")
        } else {
            queryParams["green_mode"] = greenMode
        }
        val json = queryParams.toJSONString()
        val request = ApiUrl.path("/v11/user/settings").request(json, "PATCH")
        // After the wrapped response emits, the cached greenModePassword is set to the argument
        // exactly as passed. Null stays null and an empty string stays empty, even though both
        // went out as JSON null.
        return ProfileApiSettingGreenModeUpdateFlow(SkyHttpClient.execute(request)).map {
            val store = AuthStore.instance
            store.updateProfileSetting(store.setting.copy(greenModePassword = greenMode))
        }
    }

    /**
     * All nine fields are copied from the given setting into one PATCH, so any field the caller
     * left at its default is sent as that default. Unlike the green mode and background updates,
     * nothing is written to AuthStore here.
     */
    suspend fun settingPrivacyUpdate(setting: ProfileSetting): Flow<Unit> {
        val queryParams = JsonRequestParams()
        queryParams["privacy_switch_for_collections"] = setting.privacySwitchForCollections
        queryParams["privacy_switch_for_moments"] = setting.privacySwitchForMoments
        queryParams["privacy_switch_for_donated_collections"] = setting.privacySwitchForDonatedCollections
        queryParams["privacy_switch_for_liked_collections"] = setting.privacySwitchForLikedCollections
        queryParams["privacy_switch_for_collection_role_cards"] = setting.privacySwitchForCollectionRoleCards
        queryParams["privacy_switch_for_decorations"] = setting.privacySwitchForDecorations
        queryParams["privacy_switch_for_joined_fishponds"] = setting.privacySwitchForJoinedFishponds
        queryParams["privacy_switch_for_ai_characters"] = setting.privacySwitchForAiCharacters
        queryParams["message_privacy_type"] = setting.messagePrivacyType
        val json = queryParams.toJSONString()
        val request = ApiUrl.path("/v11/user/settings").request(json, "PATCH")
        return ProfileApiSettingPrivacyUpdateFlow(SkyHttpClient.execute(request))
    }

    /**
     * Sends the seven push switches from the given setting in one inline-built PATCH body; as with
     * the privacy update, the AuthStore cache is not touched.
     */
    suspend fun settingPushUpdate(profileSettingBean: ProfileSetting): Flow<Unit> {
        return ProfileApiSettingPushUpdateFlow(SkyHttpClient.execute(ApiUrl.path("/v11/user/settings")
                .request(JsonRequestParams().apply {
                    put("push_switch_for_comment", profileSettingBean.pushSwitchForComment)
                    put("push_switch_for_message", profileSettingBean.pushSwitchForMessage)
                    put("push_switch_for_like", profileSettingBean.pushSwitchForLike)
                    put("push_switch_for_new_follower", profileSettingBean.pushSwitchForNewFollower)
                    put("push_switch_for_following_collection_update", profileSettingBean.pushSwitchForFollowingCollectionUpdate)
                    put("push_switch_for_following_new_moment", profileSettingBean.pushSwitchForFollowingNewMoment)
                    put("push_switch_for_subscribed_collection_update", profileSettingBean.pushSwitchForSubscribedCollectionUpdate)
                }.toJSONString(), "PATCH")))
    }

    suspend fun userStoriesPage(userUuid: String, cursor: String?): Flow<BaseContentList> {
        return storiesPage("/v6/profile/$userUuid/stories", cursor)
    }

    /**
     * Shared pager for story lists. The cursor is added only when non-empty and count only when
     * non-null, so passing a null or empty cursor requests the first page; a count of 0 is still
     * sent.
     */
    suspend fun storiesPage(urlPath: String, cursor: String?, count: Int? = null): Flow<BaseContentList> {
        val queryParams = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            queryParams.put("cursor", cursor)
        }
        if (count != null) {
            queryParams.putInt("count", count)
        }
        val request = ApiUrl.path(urlPath)
                .query(queryParams)
                .get()
        return SkyHttpClient.execute(request).map {
            ResponseParser.parse(it, BaseContentList::class.java)
        }
    }

    suspend fun subscribedStories(cursor: String?): Flow<BaseContentList> {
        return storiesPage("/v6/profile/subscribed_stories", cursor)
    }

    /**
     * POST with no body or query; the response is handed whole to
     * ProfileApiSvipRegisterRewardFlow.
     */
    suspend fun svipRegisterReward(): Flow<Unit> {
        val request = ApiUrl.path("/svip/receive_register_reward")
                .post()
        return ProfileApiSvipRegisterRewardFlow(SkyHttpClient.execute(request))
    }

    /** The response's data object, read as JSON (as [PersonalizeRecommendationFlow] reads it). */
    private fun dataObject(response: Response): JSONObject =
            JSON.parseObject(ResponseParser.parseWrapper(response, String::class.java).data)
}
