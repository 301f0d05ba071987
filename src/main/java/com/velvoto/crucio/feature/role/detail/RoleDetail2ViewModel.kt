/*
 * Holds the state of a role detail page. It loads the detail through RoleDetail2Repository into
 * roleDetailState and derives the flows the page observes from it: the role model, the background
 * pairing, a darkened background tint and the AI chat button state. The role and character uuids
 * come from the saved state keys that createArguments writes. One-off toasts, navigations and
 * dialogs go through buffered channels read with receiveAsFlow, so each event reaches a single
 * collector. A light-up result writes its new RoleBean back into the current detail through
 * updateBackground.
 */
package com.velvoto.crucio.feature.role.detail

import android.net.Uri
import androidx.core.graphics.ColorUtils
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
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
import unnamed.RoleBean
import unnamed.RoleDetailModel
import unnamed.RoleModel
import unnamed.UiState

class RoleDetail2ViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Kept as a saved state flow so the uuid outlives process recreation; this class only reads
     * it, through getRoleUuid.
     */
    private val roleUuidState = savedStateHandle.getMutableStateFlow<String?>("bundle_role_uuid", null)
    val characterUuid = savedStateHandle.get<String>("bundle_character_uuid")
    /**
     * A missing key counts as not coming from a story.
     */
    val fromStory = savedStateHandle.get<Boolean>("bundle_from_story") ?: false
    val repository = RoleDetail2Repository()
    /**
     * Starts as Loading; fetchAllData moves it to Content on each detail or to Error on failure.
     */
    private val loadState = MutableStateFlow<UiState>(UiState.Loading)
    val loadStateFlow = loadState.asStateFlow()
    /**
     * Buffered so that trySend from a collector does not wait on the UI, and events sent while
     * nobody collects are held until read.
     */
    private val toastChannel = Channel<String>(Channel.BUFFERED)
    val toastFlow = toastChannel.receiveAsFlow()
    private val navigateChannel = Channel<Any>(Channel.BUFFERED)
    val navigateFlow = navigateChannel.receiveAsFlow()
    private val dialogChannel = Channel<Any>(Channel.BUFFERED)
    val dialogFlow = dialogChannel.receiveAsFlow()
    val roleDetailState = MutableStateFlow<RoleDetailModel?>(null)
    val roleDetailStateFlow = roleDetailState.asStateFlow()
    /**
     * The role model the info page's boost (tipping) block is drawn from (RoleDetailInfoCollector:
     * top boost users and tips). It stays null until the first detail arrives, because nulls from
     * roleDetailState are filtered out.
     */
    val roleDetailFlow = roleDetailState.filterNotNull().map {
        it.roleModel
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Built like roleDetailFlow but shared through its own stateIn, so each of the two keeps a
     * separate upstream subscription.
     */
    val roleInfoFlow = roleDetailState.filterNotNull().map {
        it.roleModel
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    private val backgroundImageState = MutableStateFlow<String?>(null)
    /**
     * Pairs the background image with whether the role has any cards, for example ("img", true)
     * when cardCount is 3; it is null until both a non-empty image and a detail exist.
     */
    val backgroundData = backgroundImageState.combine(roleDetailState) { background, detailModel ->
        if (background?.isNotEmpty() == true && detailModel != null) {
            background to (detailModel.roleModel.role.cardCount > 0)
        } else {
            null
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val backgroundColorAverageHue = backgroundImageState
        .filterNotNull()
        .distinctUntilChanged()
        .flatMapLatest { imageUuid ->
            flow {
                // Falls back to a near-black color when no average hue is available
                val hue = ImageColorHueStore.fetchColorAverageHue(imageUuid) ?: 0xFF151515.toInt()
                val hsl = FloatArray(3)
                ColorUtils.colorToHSL(hue, hsl)
                // Caps saturation at 0.3 and squeezes lightness into 0.12 to 0.22, so the tint
                // stays dark and muted; lightness 0.8 becomes 0.8 * 0.1 + 0.12 = 0.2.
                hsl[1] = hsl[1].coerceIn(0f, 0.3f)
                hsl[2] = hsl[2] * 0.1f + 0.12f
                val color = ColorUtils.HSLToColor(hsl)
                emit(color)
            }
        }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val refreshCount = MutableStateFlow(0)
    /**
     * Reads false until the first collection maps the count.
     */
    val isRefreshCountZero = refreshCount.map { it == 0 }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Yields (show button, label). With count 0 and a loaded detail: no AI character gives the
     * upgrade label, an AI character not private to visitors gives the chat label, and a private
     * one hides the button. Any other count, or no detail, also hides it.
     */
    val aiChatState = refreshCount.combine(roleDetailState) { count, detailModel ->
        val aiCharacter = detailModel?.aiCharacter
        val state = if (count == 0 && detailModel != null) {
            when {
                aiCharacter == null -> {
                    true to "升级TA为智能体"
                }

                !aiCharacter.inPrivateModeForVisitor -> {
                    true to "和TA聊天"
                }

                else -> {
                    false to ""
                }
            }
        } else {
            false to ""
        }

        state
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false to "")

    var fetchJob: Job? = null

    init {
        // Loading starts as soon as the view model is created, with no call needed from the page.
        fetchAllData()
    }

    fun getRoleUuid() = roleUuidState.value

    /** The property form callers use for [getRoleUuid]. */
    val roleUuid
        @JvmName("roleUuidValue") get() = getRoleUuid()

    /** The image uuid the background shows now (null until a card page selects one). */
    val backgroundImageUuid: String?
        get() = backgroundImageState.value

    /** Shows the given image as the page background (a settled card page selects it). */
    fun setBackgroundImage(imageUuid: String) {
        backgroundImageState.value = imageUuid
    }

    /**
     * Rebuilds the RoleModel around the new bean while keeping the story, counts and boost data of
     * the current one. It does nothing while no detail is loaded.
     */
    fun updateBackground(roleBean: RoleBean) {
        roleDetailState.update { detailModel ->
            detailModel?.let {
                val originalRoleModel = detailModel.roleModel
                val roleModel = RoleModel(
                    roleBean,
                    originalRoleModel.storyComposite,
                    originalRoleModel.tagCount,
                    originalRoleModel.discussionCount,
                    originalRoleModel.fanImageCount,
                    originalRoleModel.topBoostUsers,
                    originalRoleModel.topBoostTips
                )

                val copy = detailModel.copy(roleModel = roleModel)
                copy
            }
        }
    }

    fun fetchAllData() {
        viewModelScope.launch {
            // Each call starts a new collection; every emitted detail replaces the current one.
            repository.fetchRoleDetail(getRoleUuid(), characterUuid)
                .catch { e ->
                    loadState.value = UiState.Error(
                        roleDetailState.value == null,
                        ApiErrorHandler.getErrorMessageFrom(e)
                    )
                }
                .collect { detailModel ->
                    roleDetailState.value = detailModel
                    loadState.value = UiState.Content(false)
                }
        }
    }

    /** The media the picker returned last (at most 9 items). */
    val selectedMedia = MutableStateFlow<List<Uri>>(emptyList())

    fun setSelectedMedia(uris: List<Uri>) {
        selectedMedia.value = uris
    }

    /**
     * 点亮角色: the lit role replaces the one in the detail and is shared with other screens; the
     * success tip goes to the dialog flow, else a toast confirms the light-up.
     */
    fun roleLightUp() {
        viewModelScope.launch {
            // Both uuids are passed as they are, null included.
            CollectionRoleApi.roleLightUp(characterUuid, getRoleUuid())
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    toastChannel.trySend(it)
                }
                .collect { result ->
                    updateBackground(result.role)
                    StoryRoleUpdateSyncViewModel.add(result.role)
                    // A success tip from the server opens a dialog; when it is null, the fixed
                    // lit-up string is toasted instead.
                    result.successTip?.let { tip ->
                        dialogChannel.trySend(tip)
                    } ?: toastChannel.trySend(App.getContext().getString(R.string.role_lighted))
                }
        }
    }

    /**
     * Asks for an AI character for this role, which has none yet (CollectionRoleApi's petition,
     * keyed like roleLightUp); the outcome is toasted.
     */
    fun petitionAiCharacter() {
        viewModelScope.launch {
            CollectionRoleApi.petitionAiCharacter(characterUuid, getRoleUuid())
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    toastChannel.trySend(it)
                }
                .collect {
                    // Any emission counts as success and shows the fixed submitted message.
                    toastChannel.trySend("申请已提交")
                }
        }
    }

    companion object {
        /** The arguments this view model's saved state reads. */
        fun createArguments(characterUuid: String?, roleUuid: String?, fromStory: Boolean): Bundle = bundleOf(
            "bundle_character_uuid" to characterUuid,
            "bundle_role_uuid" to roleUuid,
            "bundle_from_story" to fromStory
        )
    }
}
