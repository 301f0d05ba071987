package com.velvoto.crucio.feature.profile.me

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.profile.me.domain.ProfileMeAiCharacterTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import unnamed.UgcCompositeItem
import unnamed.PickUserCollectionModel
import unnamed.RoleBean
import unnamed.StoryComposite
import unnamed.UserBean
import unnamed.UserEntranceResponse
import unnamed.ProfileMeAiCharacterItem
import unnamed.ProfileMeAiCharacterTabData
import unnamed.ProfileMeState

class ProfileMeViewModel : ViewModel() {
    val dataSource = ProfileMeRepository()

    private val actionChannel = Channel<ProfileMeUiAction>(Channel.BUFFERED)
    /**
     * Each action is received by one collector only, and buffered actions wait until one collects.
     */
    val actionFlow = actionChannel.receiveAsFlow()
    val mutableState = MutableStateFlow(ProfileMeState(AuthStore.instance.account))
    val state = mutableState.asStateFlow()

    /**
     * Upstream stays active for 5 s after the last collector leaves, and the value is null until
     * the first emission.
     */
    val userProfile = state.map { it.user }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userStats = state.map { it.stats }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userBadges = state.map { it.badges }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userTags = state.map { it.tags }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userCover = state.map { it.cover }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userAvatar = state.map { it.avatarPreview }
        .distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userBio = state.map { it.bio }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userLinks = state.map { it.links }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userPrivacy = state.map { it.privacySettings }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val userBanner = state.map { it.banners }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * This holds the requested tab. The shown tab is the resolved one in
     * aiCharacterTabData.currentTab, which may differ.
     */
    val aiCharacterTab = MutableStateFlow(ProfileMeAiCharacterTab.Items)
    val aiCharacterTabData = combine(state, aiCharacterTab) { profileState, tab ->
        // The owner always sees the Items tab, even without any characters
        val tabs = buildList {
            if (profileState.aiCharacters.isNotEmpty() || profileState.isOwner) {
                add(ProfileMeAiCharacterTab.Items)
            }
            if (profileState.aiCharacterLikes.isNotEmpty()) {
                add(ProfileMeAiCharacterTab.Likes)
            }
        }

        // A requested tab that is no longer offered falls back to the first one offered. For
        // example, Likes falls back to Items once the likes list empties. With no tabs at all (not
        // the owner, no characters, no likes), it falls back to Items with an empty list.
        val currentTab = if (tab in tabs) {
            tab
        } else {
            tabs.firstOrNull() ?: ProfileMeAiCharacterTab.Items
        }

        val characters = when (currentTab) {
            ProfileMeAiCharacterTab.Items -> buildList<ProfileMeAiCharacterItem> {
                if (profileState.isOwner) {
                    // The placeholder goes first and only for the owner, so the owner's Items list
                    // never renders empty.
                    add(ProfileMeAiCharacterItem.Placeholder)
                }
                addAll(profileState.aiCharacters.map(ProfileMeAiCharacterItem::Character))
            }

            ProfileMeAiCharacterTab.Likes -> {
                profileState.aiCharacterLikes.map(ProfileMeAiCharacterItem::Character)
            }
        }

        ProfileMeAiCharacterTabData(
            tabs = tabs,
            currentTab = currentTab,
            characters = characters
        )
    }.distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ProfileMeAiCharacterTabData.EMPTY)

    /**
     * The page's load (ProfileMeFragment.onResume starts one unless one is still running). It is
     * kept here, on the activity-scoped view model, so it outlives the fragment's view.
     */
    var fetchProfileJob: Job? = null

    /** Failed requests of the page; each is toasted once by the fragment. */
    val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val apiErrorFlow = errorChannel.receiveAsFlow()

    /** The user shown in the header (null for a visitor): userProfile under the fragment's name. */
    val userFlow: StateFlow<UserBean?> get() = userProfile

    /** The whole page state, for the binders that read more than the user. */
    val dataFlow: StateFlow<ProfileMeState> get() = state

    /** The user's entrance buttons (svip, special items), null until loaded. */
    val entranceListFlow = state.map { it.userEntrance }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val ugcCollectionListFlow = MutableStateFlow<List<UgcCompositeItem>?>(null)

    /** The user's own stories (their ugc collections), for the "my stories" row. */
    val storiesFlow: StateFlow<List<UgcCompositeItem>?> get() = ugcCollectionListFlow
    val pickCollectionListFlow = MutableStateFlow<List<PickUserCollectionModel>?>(null)
    val readlogStateFlow = MutableStateFlow<List<StoryComposite>?>(null)
    val chatFlow = MutableStateFlow<List<AiChatResponse>?>(null)
    val roleStateFlow = MutableStateFlow<List<RoleBean>?>(null)

    /** Whether the user follows any role: the role row is shown only then. */
    val followStateFlow = roleStateFlow.map { !it.isNullOrEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val aiCharactersFlow: StateFlow<ProfileMeAiCharacterTabData> get() = aiCharacterTabData

    /**
     * Loads the page for the user uuid (null for a visitor): the user itself, then the entrances,
     * the full data (characters), and each row. A failed row keeps its last value and reports its
     * error through apiErrorFlow.
     */
    suspend fun loadUser(uuid: String?) {
        dataSource.getProfileMeFlow(uuid, verifyToken = true).collect { event ->
            mutableState.update {
                val user = (event as? ProfileMeLoadState.Loaded)?.user ?: it.user
                it.copy(user = user, loadingState = event, errorMessage = event.errorMsg)
            }
        }
        loadRow { (UserApi.userEntrances(uuid == null)).collect { value -> mutableState.update { it.copy(userEntrance = value as UserEntranceResponse) } } }
        if (uuid == null) {
            return
        }
        ProfileDataFetcher(this, uuid).fetch()
        loadRow { dataSource.fetchUgcCollection().collect { ugcCollectionListFlow.value = it as List<UgcCompositeItem> } }
        loadRow { dataSource.fetchPickCollection(uuid).collect { pickCollectionListFlow.value = it } }
        loadRow { dataSource.fetchReadLogs().collect { readlogStateFlow.value = it as List<StoryComposite> } }
        loadRow { dataSource.fetchAiChats().collect { chatFlow.value = it } }
        loadRow { dataSource.fetchFollowRoles(uuid).collect { roleStateFlow.value = it } }
    }

    private suspend fun loadRow(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorChannel.trySend(e)
        }
    }

    /**
     * Claims the svip register reward, then reloads the entrances so the svip button shows the
     * new state. A failure goes to apiErrorFlow.
     */
    fun rewardSvip() {
        viewModelScope.launch {
            loadRow {
                ProfileApi.svipRegisterReward().collect()
                val guest = state.value.user == null
                UserApi.userEntrances(guest).collect { value -> mutableState.update { it.copy(userEntrance = value as UserEntranceResponse) } }
            }
        }
    }

    // 跟踪当前的数据获取协程
    private var fetchJob: Job? = null

    init {
        // This runs before the profile subscription below, so the uuid comes from the
        // account-based initial state and may be null.
        fetchProfileData()

        // The cast makes the element type nullable, so a null profile clears the user in the
        // state.
        AuthStore.instance.profileInfoFlow
            .map { it?.user }
            .distinctUntilChanged()
            .onEach { user -> mutableState.update { it.copy(user = user) } }
            .launchIn(viewModelScope)
    }

    /**
     * A failed part of a full profile fetch (ProfileMeFetchErrorHandler): its message becomes the
     * state's error message.
     */
    fun onFetchError(e: Throwable) {
        mutableState.update { it.copy(errorMessage = e.message) }
    }

    /**
     * The previous fetch is cancelled first so an older flow cannot overwrite loadingState after a
     * newer one starts.
     */
    private fun fetchProfileData() {
        val user = state.value.user

        val uuid = user?.uuid

        // 1. 取消上一个协程
        fetchJob?.cancel()
        // 2. 创建新的协程
        fetchJob = viewModelScope.launch {
            dataSource.getProfileMeFlow(uuid, verifyToken = true).collect { event ->
                mutableState.update { it.copy(loadingState = event, errorMessage = event.errorMsg) }
            }
        }
    }
}
