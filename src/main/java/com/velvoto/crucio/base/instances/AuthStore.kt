package com.velvoto.crucio.base.instances

import android.text.TextUtils
import android.util.Base64
import com.heytap.msp.push.HeytapPushManager
import com.velvoto.crucio.App
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.service.ConstantWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.coroutines.Job
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import li.etc.c.p.PayloadDecoder
import li.etc.push.honor.SkyHonorMessageService
import li.etc.push.huawei.HmsPushHelper
import okhttp3.Cookie
import unnamed.AiChatLimitInfoBean
import unnamed.Base64Crypto
import unnamed.ClickActionHolder
import unnamed.DomainConfig
import unnamed.JsonHolder
import unnamed.MainCoroutineScope
import unnamed.MmkvStore
import unnamed.NetworkMonitor
import unnamed.OneClickLoginHelper
import unnamed.ProfileBalanceBean
import unnamed.ProfileFeatureBean
import unnamed.ProfileInfoBean
import unnamed.ProfileSettingBean
import unnamed.PushRegistrar
import unnamed.TicketBean
import unnamed.UnicornReporter
import unnamed.UserBean

class AuthStore private constructor() {

    /**
     * Any stored value other than "male", including a missing one, reads as "female", so the state
     * only ever holds those two strings.
     */
    val orientationState = MutableStateFlow(
        if ((MmkvStore.getPreferenceString("reading_orientation", null) ?: "female") == "male") "male" else "female"
    )
    val orientationFlow: StateFlow<String> = orientationState.asStateFlow()

    val profileInfoState = MutableStateFlow<ProfileInfoBean?>(
        MmkvStore.getStore().getString("profile_info_v2", null).let {
            // A missing, empty or undecodable stored profile yields null, so a corrupt entry
            // starts the app logged out rather than crashing.
            if (it.isNullOrEmpty()) null else runCatching { JsonHolder.json.decodeFromString<ProfileInfoBean>(it) }.getOrNull()
        }
    )
    val profileInfoFlow: StateFlow<ProfileInfoBean?> = profileInfoState.asStateFlow()
    val profileInfoDistinctFlow: Flow<UserBean?> = AccountFlow(profileInfoFlow).distinctUntilChanged()

    val settingState = MutableStateFlow(
        MmkvStore.getPreferenceString("profile_setting", null).let {
            // Empty or undecodable stored settings fall back to EMPTY, so the state is never null.
            if (it.isNullOrEmpty()) ProfileSettingBean.EMPTY else runCatching { JsonHolder.json.decodeFromString<ProfileSettingBean>(it) }.getOrNull() ?: ProfileSettingBean.EMPTY
        }
    )
    val settingFlow: StateFlow<ProfileSettingBean> = settingState.asStateFlow()

    val featureState = MutableStateFlow(
        MmkvStore.getPreferenceString("profile_feature", null).let {
            // Empty or undecodable stored features fall back to DEFAULT, so the state is never
            // null.
            if (it.isNullOrEmpty()) ProfileFeatureBean.DEFAULT else runCatching { JsonHolder.json.decodeFromString<ProfileFeatureBean>(it) }.getOrNull() ?: ProfileFeatureBean.DEFAULT
        }
    )
    val featureFlow: StateFlow<ProfileFeatureBean> = featureState.asStateFlow()

    val balanceState = MutableStateFlow(
        MmkvStore.getPreferenceString("profile_balance_info", null).let {
            // Empty or undecodable stored balance falls back to EMPTY, so the state is never null.
            if (it.isNullOrEmpty()) ProfileBalanceBean.EMPTY else runCatching { JsonHolder.json.decodeFromString<ProfileBalanceBean>(it) }.getOrNull() ?: ProfileBalanceBean.EMPTY
        }
    )
    val balanceFlow: StateFlow<ProfileBalanceBean> = balanceState.asStateFlow()

    val pendingState = MutableStateFlow<AiChatLimitInfoBean?>(null)
    val pendingFlow: StateFlow<AiChatLimitInfoBean?> = pendingState.asStateFlow()
    /**
     * Emits 0 while no limit info is present; distinctUntilChanged drops repeats, so collectors
     * see only count changes.
     */
    val pendingDistinctFlow: Flow<Int> = ProfileCountFlow(pendingFlow).distinctUntilChanged()

    var autoReadIndex: Int = MmkvStore.getStore().getInt("auto_read_index", 1)

    val isLoggedIn: Boolean
        get() = !getTicket().isNullOrEmpty() && account != null

    val account: UserBean?
        get() = profileInfoFlow.value?.user

    val userId: String?
        get() = profileInfoFlow.value?.user?.uuid

    val setting: ProfileSettingBean
        get() = settingFlow.value

    /** The reader's text setting (StoryActivity's display setting); the text scale is the font scale the user set for the system. */
    class ReadSetting(val textScale: Float)

    fun getReadSetting(): ReadSetting = ReadSetting(App.getContext().resources.configuration.fontScale)

    val orientation: String
        get() = orientationFlow.value

    val hasProfileName: Boolean
        get() = !settingFlow.value.greenModePassword.isNullOrEmpty()

    // Other names callers use for account, userId and isLoggedIn (the fun forms carry a JVM name of
    // their own so they do not clash with the property getters).
    val currentUser: UserBean?
        get() = account
    val user: UserBean?
        get() = account
    @JvmName("currentUserValue")
    fun getCurrentUser(): UserBean? = account
    fun currentUser(): UserBean? = account
    @JvmName("accountValue")
    fun getAccount(): UserBean? = account
    val currentUserUuid: String?
        get() = userId
    val userUuid: String?
        get() = userId
    val currentUuid: String?
        get() = userId
    @JvmName("currentUserUuidValue")
    fun getCurrentUserUuid(): String? = userId
    @JvmName("userIdValue")
    fun getUserId(): String? = userId
    @JvmName("userUuidValue")
    fun getUserUuid(): String? = userId
    val isLogin: Boolean
        get() = isLoggedIn

    /** The uuid analytics reports as the visitor: the signed-in user's uuid (null while nobody is signed in). */
    val visitorUuid: String?
        get() = userId

    /** Another name callers use for [profileInfoDistinctFlow]. */
    val userFlow: Flow<UserBean?>
        get() = profileInfoDistinctFlow

    /** [profileInfoDistinctFlow] as LiveData, for callers that observe the current user. */
    val userLiveData: LiveData<UserBean?> by lazy { profileInfoDistinctFlow.asLiveData() }

    // Other names the older instances.AuthStore's callers use (fun forms carry a JVM name of their
    // own so they do not clash with the property getters).
    @JvmName("isLoggedInValue")
    fun isLoggedIn(): Boolean = isLoggedIn
    @JvmName("isLoginValue")
    fun isLogin(): Boolean = isLoggedIn
    fun hasProfileName(): Boolean = hasProfileName
    /** Green mode is on while a green-mode password is set. */
    val isGreenMode: Boolean
        get() = hasProfileName
    @JvmName("userValue")
    fun getUser(): UserBean? = account
    val readingOrientation: String
        get() = orientation
    val profileInfo: ProfileInfoBean?
        get() = profileInfoFlow.value
    val profileSetting: ProfileSettingBean
        get() = setting
    val profileFeature: ProfileFeatureBean
        get() = featureFlow.value
    val balance: ProfileBalanceBean
        get() = balanceFlow.value

    /** An empty value is ignored, as the older store did. */
    fun setReadingOrientation(gender: String) {
        if (gender.isNotEmpty()) setOrientation(gender)
    }

    fun saveTicket(ticketBean: TicketBean) = setTicket(ticketBean.ticket)

    /** Stores [user] as the signed-in user; the account part of the stored profile is kept. */
    fun updateCurrentUser(user: UserBean) {
        setProfileInfo(profileInfoFlow.value?.copy(user = user) ?: ProfileInfoBean(user))
    }

    fun setBalance(balance: ProfileBalanceBean) = setBalanceInfo(balance)

    fun updateProfileSetting(profileSetting: ProfileSettingBean) {
        settingState.value = profileSetting
        MmkvStore.getStore().putString("profile_setting", JsonHolder.json.encodeToString(profileSetting))
    }

    /** Writes the setting held now, for callers that changed it in place. */
    fun saveProfileSetting() = updateProfileSetting(setting)

    /** The older store's profileName: the setting that [hasProfileName] tests. */
    val profileName: String?
        get() = setting.greenModePassword

    /**
     * The script stories are read in, "text" (simplified, the default) or "traditional_text"; kept
     * across launches like the reading orientation.
     */
    val readingPreference: String
        get() = MmkvStore.getPreferenceString("reading_preference", null) ?: "text"

    fun updateReadingPreference(readingPreference: String) {
        MmkvStore.getStore().putString("reading_preference", readingPreference)
    }

    /** Stores the user's feature flags, in memory first, then the copy read at the next launch. */
    fun updateFeatures(features: ProfileFeatureBean) {
        featureState.value = features
        MmkvStore.getStore().putString("profile_feature", JsonHolder.json.encodeToString(features))
    }

    /** Stores the refreshed user and account together as the signed-in profile. */
    fun saveProfile(profile: ProfileInfoBean) = setProfileInfo(profile)

    /** Refreshes the signed-in profile from the server in the background (nothing when logged out). */
    fun refreshProfile() = WorkerManager.execute(com.velvoto.crucio.base.service.UpdateLoginProfileWorker())

    fun registerPush() = registerPush(false)

    fun registerPushIfNeeded(force: Boolean) = registerPush(force)

    /**
     * Drops the session (ticket, cookies, profile, feature and balance, and the keys in cacheKeys)
     * like [logout], but keeps the setting, push registration, story style and theme.
     */
    fun clear() {
        setTicket(null)
        profileInfoState.value = null
        featureState.value = ProfileFeatureBean.DEFAULT
        balanceState.value = ProfileBalanceBean.EMPTY
        for (key in MmkvStore.cacheKeys) {
            MmkvStore.remove(key)
        }
        UnicornReporter.reportDeviceInfo()
    }

    private var ticket: String? = null
    var pushRegistered = false
    private var pushJob: Job? = null

    fun setProfileInfo(profileInfo: ProfileInfoBean) {
        profileInfoState.value = profileInfo
        MmkvStore.getStore().putString("profile_info_v2", JsonHolder.json.encodeToString(profileInfo))
    }

    // The ticket is persisted encrypted and Base64-encoded.
    fun getTicket(): String? {
        if (ticket != null) {
            return ticket
        }
        val ticketValue = MmkvStore.getPreferenceString("ticket", null)
        if (ticketValue.isNullOrEmpty()) {
            return null
        }
        ticket = String(
            PayloadDecoder.decode(if (!TextUtils.isEmpty(ticketValue)) Base64.decode(ticketValue, 2) else null),
            Charsets.UTF_8
        )
        return ticket
    }

    /**
     * Sets the memory cache, persisted value and "token" cookie together; null or empty clears the
     * stored ticket and all saved cookies.
     */
    fun setTicket(ticketValue: String?) {
        this.ticket = ticketValue
        val appContext = App.getContext()
        val cookieStore = Base64Crypto.getInstance(appContext)
        if (!ticketValue.isNullOrEmpty()) {
            val encoded = PayloadDecoder.encode(ticketValue.toByteArray(Charsets.UTF_8))
            // An empty encrypted result is stored as null rather than as an empty Base64 string.
            val encodedValue = if (encoded != null && encoded.isNotEmpty()) {
                Base64.encodeToString(encoded, 2)
            } else {
                null
            }
            MmkvStore.getStore().putString("ticket", encodedValue)

            val cookie = Cookie.Builder()
                .domain(DomainConfig.getApiDomain())
                .name("token")
                .value(ticketValue)
                .build()
            cookieStore.save(cookie)
        } else {
            MmkvStore.remove("ticket")
            cookieStore.clearAll()
        }
    }

    // Resets the in-memory account state and tears down the per-user services.
    fun logout() {
        // Clearing the ticket first makes isLoggedIn false before the rest of the teardown runs.
        setTicket(null)
        profileInfoState.value = null
        settingState.value = ProfileSettingBean.EMPTY
        featureState.value = ProfileFeatureBean.DEFAULT
        balanceState.value = ProfileBalanceBean.EMPTY
        pendingState.value = null
        // Only the keys in cacheKeys are removed; other stored values such as reading orientation
        // survive logout.
        for (key in MmkvStore.cacheKeys) {
            MmkvStore.remove(key)
        }
        pushRegistered = false
        UnicornReporter.reportDeviceInfo()
        WorkerManager.execute(ConstantWorker())
        val globalWebSocketManager = GlobalWebSocketManager.getInstance()
        globalWebSocketManager.disconnect()
        NetworkMonitor.getInstance().removeListener(globalWebSocketManager.networkListener)
        OneClickLoginHelper(App.getContext()).authHelper.checkEnvAvailable(2)
        // valueOf throws if the stored name is not a Style constant; a missing value is read as
        // DEFAULT.
        if (StoryResource2.Style.valueOf(MmkvStore.getPreferenceString("story_color_style2", null) ?: "DEFAULT") == StoryResource2.Style.IMAGE) {
            StoryResource2.saveColorStyle(ColorTheme.createWithDefault())
        }
        DecorationThemeManager.refreshCurrentTheme()
        AIIFDatabase.closeAll()
    }

    fun setBalanceInfo(balanceInfo: ProfileBalanceBean) {
        balanceState.value = balanceInfo
        MmkvStore.getStore().putString("profile_balance_info", JsonHolder.json.encodeToString(balanceInfo))
    }

    /**
     * Skips when already registered unless forced, and never starts a second job while one is
     * still active.
     */
    fun registerPush(force: Boolean) {
        if (pushRegistered && !force) {
            return
        }
        if (pushJob?.isActive == true) {
            return
        }
        val pushRegistrar = PushRegistrar.getInstance(App.getContext())
        // Channel types 0 to 4 select a push vendor's registration id; any other type gives null
        // and nothing is registered.
        val registrationId = when (pushRegistrar.channelType) {
            0 -> {
                MiPushClient.getRegId(pushRegistrar.context)
            }
            1 -> {
                ClickActionHolder.getRegistrationId()
            }
            2 -> {
                HeytapPushManager.getRegisterID()
            }
            3 -> {
                HmsPushHelper.token
            }
            4 -> {
                SkyHonorMessageService.token
            }
            else -> {
                null
            }
        }
        val channelType = PushRegistrar.getInstance(App.getContext()).channelType
        // Without a registration id no job starts and pushRegistered is left unchanged, so a later
        // call retries.
        if (!registrationId.isNullOrEmpty()) {
            pushJob = MainCoroutineScope.launch {
                PushRegistration.pushRegistration(
                    authStore = this@AuthStore,
                    pushType = channelType,
                    registrationId = registrationId
                )
            }
        }
    }

    fun setOrientation(orientation: String) {
        // Any value other than "male" is normalised to "female".
        val newOrientation = if (orientation == "male") "male" else "female"
        // Returning early on no change keeps the reading orientation event from being posted
        // twice.
        if (newOrientation == this.orientation) {
            return
        }
        orientationState.value = newOrientation
        MmkvStore.getStore().putString("reading_orientation", newOrientation)
        AppEvents.Global.readingOrientationChange(newOrientation)
    }

    companion object {
        @Volatile
        private var sharedStore: AuthStore? = null

        val instance: AuthStore
            @JvmName("sharedInstance") get() = getInstance()

        /**
         * The account state is this store itself; callers read isLoggedIn, userId and the flows from it.
         */
        fun getAccount(): AuthStore = getInstance()

        val account: AuthStore
            @JvmName("accountStore") get() = getInstance()

        /** The signed-in user; throws IllegalArgumentException when nobody is signed in. */
        fun requireAccount(): UserBean = requireNotNull(getInstance().account)

        // Other names callers use for getInstance.
        fun getOrCreate(): AuthStore = getInstance()
        fun get(): AuthStore = getInstance()
        fun instance(): AuthStore = getInstance()
        fun peekInstance(): AuthStore = getInstance()
        fun requireInstance(): AuthStore = getInstance()
        val shared: AuthStore
            @JvmName("sharedAlias") get() = getInstance()

        @JvmStatic
        fun getInstance(): AuthStore {
            // Double-checked locking: the volatile read avoids locking once the instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            return sharedStore ?: synchronized(this) {
                sharedStore ?: AuthStore().also { sharedStore = it }
            }
        }
    }
}
