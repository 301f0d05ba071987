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
import unnamed.ProfileMeAiCharacterItem
import unnamed.ProfileMeAiCharacterTabData
import unnamed.ProfileMeState
import unnamed.UserInfo

class ProfileMeViewModel : ViewModel() {
    private val dataSource = ProfileMeRepository()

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
            ProfileMeAiCharacterTab.Items -> buildList {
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

    // 跟踪当前的数据获取协程
    private var fetchJob: Job? = null

    init {
        // This runs before the profile subscription below, so the uuid comes from the
        // account-based initial state and may be null.
        fetchProfileData()

        // The cast makes the element type nullable, so a null profile clears the user in the
        // state.
        AuthStore.instance.profileInfoFlow
            .map { it as UserInfo? }
            .distinctUntilChanged()
            .onEach { user -> mutableState.update { it.copy(user = user) } }
            .launchIn(viewModelScope)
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
