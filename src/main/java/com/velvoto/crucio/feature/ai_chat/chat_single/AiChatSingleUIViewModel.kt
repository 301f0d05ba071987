/*
 * Keeps the send bar's local input state and merges it with the detail view model's drawer and
 * detail flows into one send bar UI state. The page writes text, image and loading flags straight
 * into the mutable flow, and each change recomputes send enablement and expansion. An image
 * preflight for the current chat is fetched through the detail view model and published on
 * preflight. Init starts two collectors: one clears the local panel request, the other refetches
 * the preflight on account changes.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AiChatActionPreflightResponse
import unnamed.AiChatSendbarOpSlotModel
import unnamed.AiChatSingleSendbarUiState
import unnamed.ProviderFactory2

class AiChatSingleUIViewModel(
    private val detailVm: AiChatSingleDetailViewModel
) : ViewModel() {

    /**
     * Local fields only; sendbarUiState derives everything else from these plus the detail view
     * model.
     */
    data class SendbarState(
        val inputText: String = "",
        val inputImage: UploadImageBean? = null,
        val featurePanelRequested: Boolean = false,
        val sendLoading: Boolean = false
    )

    private val sendbarState = MutableStateFlow(SendbarState())

    /** The send bar state as the page writes it (the text watcher, the reset after an image is sent). */
    val uiState: MutableStateFlow<SendbarState>
        get() = sendbarState

    /**
     * Null both before any fetch and while a new fetch is in flight, because each fetch clears it
     * first.
     */
    private val _preflight = MutableStateFlow<AiChatActionPreflightResponse?>(null)
    val preflight: StateFlow<AiChatActionPreflightResponse?> = _preflight.asStateFlow()
    private var preflightJob: Job? = null

    @Suppress("UNCHECKED_CAST")
    private val opSlot: Lazy<AiChatSendbarOpSlotModel?> = lazy(ProviderFactory2(10) as () -> AiChatSendbarOpSlotModel?)

    // Feature panel is expanded when requested locally or driven by the detail view model
    private val sendbarExpand: StateFlow<Boolean> = combine(
        sendbarState.map { it.featurePanelRequested },
        detailVm.featureDrawerState.map { it == true }
    ) { requested, vmDrawer ->
        vmDrawer || requested
    }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * sendEnabled ignores whitespace: text "  " with no image gives false, while any attached
     * image gives true. WhileSubscribed keeps the upstream alive for 5 seconds after the last
     * collector leaves.
     */
    val sendbarUiState: StateFlow<AiChatSingleSendbarUiState> = combine(
        sendbarExpand,
        sendbarState,
        detailVm.detailState.map { it?.optionalDisabled == true }
    ) { panel, state, optional ->
        AiChatSingleSendbarUiState(
            expand = panel,
            inputText = state.inputText,
            inputImage = state.inputImage,
            sendEnabled = state.inputText.trim().isNotEmpty() || state.inputImage != null,
            sendLoading = state.sendLoading,
            featurePanelExpanded = state.featurePanelRequested && !panel,
            skinVisible = optional,
            opSlot = opSlot.value
        )
    }
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000L),
            AiChatSingleSendbarUiState(
                expand = false,
                inputText = "",
                inputImage = null,
                sendEnabled = false,
                sendLoading = false,
                featurePanelExpanded = false,
                skinVisible = false,
                opSlot = opSlot.value
            )
        )

    fun fetchSendImagePreflight() {
        val uuid = detailVm.currentChatUuid()
        // With no chat id, the previous preflight value is left untouched.
        if (uuid.isNullOrEmpty()) return
        _preflight.value = null
        // Cancelling the earlier job stops an older response from landing after a newer request
        // has started.
        preflightJob?.cancel()
        preflightJob = viewModelScope.launch {
            _preflight.value = detailVm.requestSendImagePreflight(uuid)
        }
    }

    init {
        // Consumes the local request once expansion is seen. Afterwards, expand follows only the
        // detail view model's drawer.
        sendbarExpand
            .filter { it }
            .onEach {
                sendbarState.update { state ->
                    state.copy(
                        featurePanelRequested = false
                    )
                }
            }
            .launchIn(viewModelScope)

        // Refresh the image preflight whenever the account state changes while an image is attached
        val authState = AuthStore.getInstance()
        // Scan pairs each value with the one before it, and the filter passes only real changes.
        // The seed's equal halves are dropped. A first value of (true, 0) differs from the seeded
        // (false, 0), so it triggers a refetch.
        combine(
            authState.profileInfoDistinctFlow.map { it?.uuid.isNullOrEmpty() },
            authState.pendingDistinctFlow
        ) { noId, pending -> noId to pending }
            .scan(false to 0 to (false to 0)) { acc, cur ->
                val lastCombined = acc.second
                val nowCombined = cur
                lastCombined to nowCombined
            }
            .filter { it.first != it.second }
            .onEach {
                // Refetches only while an image is attached. The fetch itself still returns early
                // without a chat id.
                if (sendbarState.value.inputImage != null) fetchSendImagePreflight()
            }
            .launchIn(viewModelScope)
    }

    companion object ChatSingleFlow
}
