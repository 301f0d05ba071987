package com.velvoto.crucio.feature.ai_chat.chat_character_profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AiChatCharacterModel
import unnamed.UiState

/**
 * Keeps one character's profile as nullable state that the derived flows below read from;
 * fetchData, toggleLike and updateSelectedIndex each replace it.
 */
class AiChatCharacterProfileViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private var fetchJob: Job? = null

    /**
     * Read once from saved state and falls back to an empty string when the key is absent; every
     * request below uses it.
     */
    val bundleUuid = savedStateHandle.get<String>("bundle_uuid") ?: ""

    /**
     * Null until the first fetch emits; the derived flows skip null through filterNotNull, so they
     * keep their initial values until then.
     */
    private val _profile = MutableStateFlow<AiChatCharacterModel?>(null)
    val profile: StateFlow<AiChatCharacterModel?> = _profile.asStateFlow()

    private val _loadState = MutableStateFlow<UiState>(UiState.Loading)
    val loadState: StateFlow<UiState> = _loadState.asStateFlow()

    /**
     * Buffered so toggleLike can send a failure without suspending while no collector is attached;
     * receiveAsFlow hands each element to only one collector.
     */
    private val _events = Channel<Any>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    val selectedIndex = MutableStateFlow(0)
    val selectedIndexFlow = selectedIndex.asStateFlow()
    /**
     * True only when the index is 1, so 0 gives false, 1 gives true and 2 gives false;
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves.
     */
    val selectedFlag = selectedIndex.map { it == 1 }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * distinctUntilChanged compares characters by equality, so a copy with identical fields emits
     * nothing new.
     */
    val characterInfo = _profile
        .filterNotNull()
        .map { uiState -> uiState.character }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Follows characterInfo's commentCount, which updateSelectedIndex overwrites; starts at 0.
     */
    val characterGender = characterInfo
        .filterNotNull()
        .map { character -> character.commentCount }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    val avatarColor = _profile
        .filterNotNull()
        .map { uiState ->
            val character = uiState.character
            val color = character.extraData.avatarColor
            // Pairs the nameplate color with the page background color; the flow stays null until
            // a profile is loaded.
            color.nameplateColor to color.pageBackgroundColor
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // Average hue of the avatar image, recomputed only when the image changes.
    val characterColorAverageHue = _profile
        .filterNotNull()
        .map { uiState -> uiState.character.avatarImageUuid }
        .distinctUntilChanged()
        .flatMapLatest { imageUuid ->
            flow {
                // flatMapLatest drops this block when a new image uuid arrives before it emits, so
                // an older image's hue is not published after a newer one.
                val hue = ImageColorHueStore.fetchColorAverageHue(imageUuid)
                emit(AiChatCommonApi.resolveColor(hue))
            }
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _effects = MutableSharedFlow<Any>()
    val effectsFlow = _effects.asSharedFlow()

    init {
        // Starts loading on construction, so loadState begins as Loading.
        fetchData()
    }

    fun fetchData() {
        // Each call launches a new collection and leaves earlier ones running, so overlapping
        // calls each write _profile as they finish.
        viewModelScope.launch {
            AiChatCommonApi.fetchAiCharacter(bundleUuid)
                .catch { e ->
                    _loadState.value = UiState.Error(profile.value == null, ApiErrorHandler.getErrorMessageFrom(e))
                }
                .collect { _profile.value = it }
        }
    }

    /**
     * Likes or unlikes the loaded character (the request goes the opposite way from its current
     * state) and takes the refetched character; a failure goes to [events].
     */
    fun toggleLike() {
        // Returns without a request when nothing is loaded yet.
        val current = _profile.value ?: return
        viewModelScope.launch {
            // The comparison with true treats a null isLiked as false.
            AiChatCommonApi.toggleAiCharacterLike(bundleUuid, current.character.isLiked == true)
                .flowOn(Dispatchers.IO)
                .catch { _events.send(it) }
                .collect { _profile.value = it }
        }
    }

    fun updateSelectedIndex(index: Int) {
        // When no profile is loaded the state stays null and the index is dropped.
        _profile.update { profile ->
            profile?.let {
                // The count is written into the character's comment count, which reaches
                // characterInfo; selectedIndex itself is not touched here.
                val character = it.character.copy(commentCount = index)
                it.copy(character = character)
            }
        }
    }

    companion object
}
