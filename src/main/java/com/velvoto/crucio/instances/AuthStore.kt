/*
 * Keeps the signed-in session in memory, backed by MmkvSettings: the ticket, profile info, feature
 * list, settings, balance and reading orientation. Each getter returns its cached field first;
 * otherwise it reads the stored string, parses it and caches the result. When the key is absent or
 * parsing throws, it falls back to a shared default object or null. Setters write the field and
 * the stored string together, so later reads see the new value. logout and clear drop the cached
 * fields and profile keys, and registerPush sends the vendor registration id to the server until
 * registered is set.
 */
package com.velvoto.crucio.instances

import android.text.TextUtils
import android.util.Base64
import com.alibaba.fastjson.JSON
import com.heytap.msp.push.HeytapPushManager
import com.velvoto.crucio.App
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.network.api.PushApi
import com.velvoto.crucio.service.ConstantWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.login.OneClickLoginHelper
import analytics2.InstallTracker
import unnamed.TicketBean as LoginTicket
import app.network.ApiUrls
import unnamed.UserBean as UserProfile
import unnamed.BalanceInfo
import unnamed.ProfileFeatureBean as FeatureList
import unnamed.ProfileSettingBean as ProfileSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import li.etc.c.p.PayloadDecoder
import li.etc.push.honor.SkyHonorMessageService
import li.etc.push.huawei.HmsPushHelper
import unnamed.Base64Crypto
import unnamed.ClickActionHolder
import unnamed.JsonHolder
import unnamed.PushRegistrar
import okhttp3.Cookie
import unnamed.ProfileInfoBean as ApiResponse
import unnamed.AppScope

/**
 * One instance is shared through the companion getInstance. The fields are plain vars read and
 * written without locks; only the creation of sInstance is synchronized.
 */
class AuthStore {
    /**
     * Holds the decoded ticket text. Null means not yet loaded or signed out, and getTicket then
     * reads storage again.
     */
    private var ticket: String? = null
    private var _profileInfo: ApiResponse? = null
    private var _balance: BalanceInfo? = null
    private var _profileFeature: FeatureList? = null
    private var profileSetting: ProfileSetting? = null
    /**
     * Unset until loadReadingOrientation or setReadingOrientation runs, and checked with
     * isInitialized; logout and clear leave it as it is.
     */
    private lateinit var _readingOrientation: String
    /**
     * Set true only when a registration flow emits; logout resets it so the next registerPush
     * sends again.
     */
    private var registered = false
    /**
     * While this job is active, further registration calls return early, so two requests never
     * overlap.
     */
    private var registerPushJob: Job? = null

    /**
     * Defaults are built on first use and then shared; LazyThreadSafetyMode.NONE means their
     * creation takes no lock.
     */
    private val defaultFeatureLazy = lazy(LazyThreadSafetyMode.NONE) { FeatureList() }
    private val defaultSettingLazy = lazy(LazyThreadSafetyMode.NONE) { ProfileSetting() }
    private val defaultBalanceLazy = lazy(LazyThreadSafetyMode.NONE) { BalanceInfo() }

    private fun getProfileInfoFeature(): FeatureList {
        _profileFeature?.let {
            return it
        }

        // A missing key returns the default without caching it, so each call re-reads storage
        // until a value is saved.
        val str = MmkvSettings.getString2("profile_feature") ?: return defaultFeature

        // Malformed JSON falls back to the default, and that default is cached, so the bad string
        // is not parsed again.
        val feature = try {
            JsonHolder.json.decodeFromString<FeatureList>(str)
        } catch (e: Exception) {
            defaultFeature
        }

        _profileFeature = feature

        return feature
    }

    private fun loadProfileInfo(): ApiResponse? {
        _profileInfo?.let {
            return it
        }

        val str = MmkvSettings.getString2("profile_info_v2") ?: return null

        val info = try {
            JsonHolder.json.decodeFromString<ApiResponse>(str)
        } catch (e: Exception) {
            null
        }

        // A parse failure caches null, which leaves the cache empty, so the next call parses the
        // stored string again.
        _profileInfo = info

        return info
    }

    private fun getProfileSetting(): ProfileSetting {
        profileSetting?.let {
            return it
        }

        val str = MmkvSettings.getString2("profile_setting") ?: return defaultSetting

        val settings = try {
            // Settings and balance use fastjson, while profile info and features use JsonHolder's
            // kotlinx serializer; each setter writes with the matching library.
            JSON.parseObject(str, ProfileSetting::class.java)
        } catch (e: Exception) {
            defaultSetting
        }

        profileSetting = settings

        return settings
    }

    private fun loadReadingOrientation(): String {
        if (this::_readingOrientation.isInitialized) {
            return _readingOrientation
        }

        // Any stored value other than "male", including a missing one, becomes "female"; for
        // example, "MALE" gives "female".
        val orientation = MmkvSettings.getString2("reading_orientation") ?: "female"
        val result = if (orientation == "male") {
            "male"
        } else {
            "female"
        }

        _readingOrientation = result

        return result
    }

    private fun getTicket(): String? {
        ticket?.let {
            return it
        }
        val str = MmkvSettings.getString2("ticket")
        // An empty stored string counts as no ticket, so getUser and isLoggedIn report the user as
        // signed out.
        if (str.isNullOrEmpty()) {
            return null
        }

        // The ticket is persisted in encoded form
        val value = String(PayloadDecoder.decode(if (!TextUtils.isEmpty(str)) Base64.decode(str, 2) else null), Charsets.UTF_8)

        // Cached after decoding, so the Base64 and PayloadDecoder step runs only once until logout
        // or clear.
        ticket = value

        return value
    }

    /**
     * Clears the session fields and the keys in cacheKeys, and resets push registration, story
     * style and theme. The in-memory reading orientation is not reset here.
     */
    fun logout() {
        ticket = null
        _profileInfo = null
        _profileFeature = null
        profileSetting = null
        _balance = null
        registered = false

        for (key in MmkvSettings.profileKeys) {
            MmkvSettings.instance.remove(key)
        }

        Base64Crypto.getInstance(App.getContext()).clearAll()

        InstallTracker.reportChannelInfo()

        WorkerManager.execute(ConstantWorker())
        OneClickLoginHelper(App.getContext(), null, 1).checkEnvAvailable()
        MmkvSettings.instance.remove("story_color_style_synchronization")
        StoryResource.setStyle(StoryResource.Style.WHITE)

        DecorationThemeManager.resetTheme()
    }

    /**
     * Clears less than logout: profileSetting and registered keep their values, and push
     * registration, story style and theme are left untouched.
     */
    fun clear() {
        ticket = null
        _profileInfo = null
        _balance = null
        _profileFeature = null

        for (key in MmkvSettings.profileKeys) {
            MmkvSettings.instance.remove(key)
        }
        Base64Crypto.getInstance(App.getContext()).clearAll()
        InstallTracker.reportChannelInfo()
    }

    fun isLoggedIn(): Boolean {
        // Both must be present, so a ticket without a parsable stored profile counts as signed
        // out.
        return getUser() != null && getTicket() != null
    }

    fun getUser(): UserProfile? {
        // The ticket is checked first, so a cached profile is never returned without one.
        if (getTicket().isNullOrEmpty()) {
            return null
        }

        val profile = _profileInfo?.user
        if (profile != null) {
            return profile
        }

        val str = MmkvSettings.getString2("profile_info_v2")
        if (str.isNullOrEmpty()) {
            return null
        }

        // This path prints the parse error, unlike loadProfileInfo; both fill the same
        // _profileInfo cache.
        _profileInfo = try {
            JsonHolder.json.decodeFromString<ApiResponse>(str)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        return _profileInfo?.user
    }

    val currentUser: UserProfile?
        get() {
            return getUser()
        }

    // Other names callers use for getUser, currentUser, userId and isLoggedIn (JVM names set where
    // they would clash with a getter).
    val user: UserProfile?
        @JvmName("userValue") get() = getUser()
    @JvmName("currentUserValue")
    fun getCurrentUser(): UserProfile? = currentUser
    val currentUserUuid: String?
        get() = userId
    @JvmName("currentUserUuidValue")
    fun getCurrentUserUuid(): String? = userId
    val isLogin: Boolean
        get() = isLoggedIn()
    @JvmName("isLoginValue")
    fun isLogin(): Boolean = isLoggedIn()

    val currentTicket: String?
        get() {
            return getTicket()
        }

    val userId: String?
        get() {
            return getUser()?.uuid
        }

    private val defaultBalance: BalanceInfo
        get() {
            return defaultBalanceLazy.value
        }

    private val defaultFeature: FeatureList
        get() {
            return defaultFeatureLazy.value
        }

    val defaultSetting: ProfileSetting
        get() {
            return defaultSettingLazy.value
        }

    val profileName: String?
        get() {
            val profileSetting = getProfileSetting()
            // The name is read from the greenModePassword field of the settings, with stored or
            // default settings used as getProfileSetting picks them.
            return profileSetting.greenModePassword
        }

    fun hasProfileName(): Boolean {
        val profileSetting = getProfileSetting()
        return !profileSetting.greenModePassword.isNullOrEmpty()
    }

    val balance: BalanceInfo
        get() {
            _balance?.let {
                return it
            }

            // Follows the same pattern as the other getters: a missing key returns the uncached
            // default, while a parse failure caches it.
            val str = MmkvSettings.getString2("profile_balance_info") ?: return defaultBalance

            val balanceInfo = try {
                JSON.parseObject(str, BalanceInfo::class.java)
            } catch (e: Exception) {
                defaultBalance
            }

            _balance = balanceInfo

            return balanceInfo
        }

    val profileFeature: FeatureList
        get() {
            return getProfileInfoFeature()
        }

    val profileInfo: ApiResponse?
        get() {
            return loadProfileInfo()
        }

    fun getProfileSettings(): ProfileSetting {
        return getProfileSetting()
    }

    val readingOrientation: String
        get() {
            return loadReadingOrientation()
        }

    fun registerPush() {
        registerPushIfNeeded(false)
    }

    private fun registerPushIfNeeded(forceRegister: Boolean) {
        // registerPush always passes false, so once registration has succeeded it is skipped until
        // logout resets registered.
        if (registered && !forceRegister) {
            return
        }

        if (registerPushJob?.isActive == true) {
            return
        }

        val pushRegistrar = PushRegistrar.getInstance(App.getContext())
        val pushType = pushRegistrar.channelType
        // Each channel type reads its vendor's registration id, as the signed-in store does.
        val regId = when (pushType) {
            0 -> MiPushClient.getRegId(pushRegistrar.context)
            1 -> ClickActionHolder.getRegistrationId()
            2 -> HeytapPushManager.getRegisterID()
            3 -> HmsPushHelper.token
            4 -> SkyHonorMessageService.token
            else -> null
        }

        // Without an id from the vendor SDK, nothing is sent and registered stays false, so a
        // later call tries again.
        if (regId.isNullOrEmpty()) {
            return
        }

        // The flow's work runs on Dispatchers.IO. An error is printed and swallowed, leaving
        // registered false; each emitted value sets it true.
        registerPushJob = AppScope.launch {
            registerPushRegId(pushType, regId).flowOn(Dispatchers.IO).catch {
                it.printStackTrace()
            }.collect {
                registered = true
            }
        }
    }

    private suspend fun registerPushRegId(pushType: Int, regId: String): Flow<Unit> {
          // Types 0 to 3 map to a PushApi call. Any other type gets an empty flow, which completes
          // without emitting.
          return when (pushType) {
              0 -> PushApi.registerXiaomi(regId)
              1 -> PushApi.registerVivo(regId)
              2 -> PushApi.registerOppo(regId)
              3 -> PushApi.registerHuawei(regId)
              else -> flow {
              }
          }
    }

    fun saveTicket(ticketBean: LoginTicket) {
        val value = ticketBean.ticket
        ticket = value
        // Stored in encoded form: the UTF-8 bytes pass through PayloadDecoder.encode and then
        // Base64, the reverse of getTicket's decoding.
        MmkvSettings.putString2("ticket", Base64.encodeToString(PayloadDecoder.encode(value.toByteArray(Charsets.UTF_8)), 2))

        // The same ticket is also kept as a "token" cookie for the API domain; logout and clear
        // remove it with Base64Crypto.clearAll.
        val cookie = Cookie.Builder().domain(ApiUrls.apiDomain).name("token").value(value).build()
        Base64Crypto.getInstance(App.getContext()).save(cookie)
    }

    fun saveStoryColorStyle() {
        // The sync flag is set even when there is no background image. The style switches to IMAGE
        // only if backgroundImageUuid is non-empty.
        MmkvSettings.putBoolean2("story_color_style_synchronization", true)

        val colorThemeImage = getProfileSetting().backgroundImageUuid
        if (!colorThemeImage.isNullOrEmpty()) {
            StoryResource.setStyle(StoryResource.Style.IMAGE)
            CrucioEvents.Story.colorThemeImageChange()
        }
    }

    fun setBalance(balance: BalanceInfo) {
        this._balance = balance
        MmkvSettings.putString2("profile_balance_info", JSON.toJSONString(balance))
        // Listeners are notified only after both the cache and storage hold the new balance.
        CrucioEvents.Profile.balanceChange(balance)
    }

    fun setProfileInfo(profileInfo: ApiResponse) {
        this._profileInfo = profileInfo
        MmkvSettings.putString2("profile_info_v2", JsonHolder.json.encodeToString(profileInfo))
    }

    fun setProfileFeature(profileFeature: FeatureList) {
        this._profileFeature = profileFeature
        MmkvSettings.putString2("profile_feature", JsonHolder.json.encodeToString(profileFeature))
    }

    fun setProfileSettings(profileSetting: ProfileSetting) {
        this.profileSetting = profileSetting
        MmkvSettings.putString2("profile_setting", JSON.toJSONString(profileSetting))
    }

    /** Another name callers use for [setProfileSettings]. */
    fun updateProfileSetting(profileSetting: ProfileSetting) = setProfileSettings(profileSetting)

    fun saveProfileSetting() {
        // Loads the current settings if needed and rewrites them, so a default chosen for a
        // missing or unparsable value becomes the stored one.
        profileSetting = getProfileSetting()
        MmkvSettings.putString2("profile_setting", JSON.toJSONString(profileSetting))
    }

    fun setReadingOrientation(gender: String) {
        // Empty input and an unchanged value return early, so no event fires for a repeated value.
        if (gender.isEmpty() || (this::_readingOrientation.isInitialized && _readingOrientation == gender)) {
            return
        }
        // Anything other than "male" is kept as "female"; for example, "other" gives "female".
        _readingOrientation = if (gender == "male") {
            "male"
        } else {
            "female"
        }
        MmkvSettings.putString2("reading_orientation", _readingOrientation)
        CrucioEvents.Global.readingOrientationChange(_readingOrientation)
    }

    fun updateProfileInfo(user: UserProfile) {
        // Loads through the stored copy. An existing object is updated in place, so the cache
        // follows. A newly built one is not cached and is re-read from storage on next access.
        // The stored profile is immutable now: an existing one is replaced by a copy with the new
        // user, which the cache then follows; a newly built one is not cached.
        val existing = profileInfo
        val info = existing?.copy(user = user) ?: ApiResponse(user)
        if (existing != null) _profileInfo = info

        MmkvSettings.putString2("profile_info_v2", JsonHolder.json.encodeToString(info))
    }

    companion object {
        @Volatile
        private var sInstance: AuthStore? = null

        /** The store that [getInstance] gives, as most callers read it. */
        @JvmStatic
        val instance: AuthStore
            @JvmName("instance") get() = getInstance()

        @JvmStatic
        fun getInstance(): AuthStore {
            // The @Volatile field lets the unlocked read see a fully built instance. The second
            // check inside synchronized stops two threads from each creating one.
            return sInstance ?: synchronized(this) {
                sInstance ?: AuthStore().also { sInstance = it }
            }
        }
    }
}
