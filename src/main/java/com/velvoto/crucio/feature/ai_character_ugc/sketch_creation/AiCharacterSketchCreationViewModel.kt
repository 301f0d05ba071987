/*
 * Drives the sketch-based character creation screen by loading preflight data (free flag,
 * promotion tips, price field and available styles) and running sketch generation through the
 * shared UGC view model. loadPreflight fills availableStyles and preflight, which combine with the
 * selection and the profile into preflightInfo, styleItems and styleUiState. sketchGenerate
 * submits through ugcViewModel and, on success, saves the prompt and switches the UGC display to
 * the editor; failures reach errorChannel via SketchGenerateErrorHandler.
 * ugcViewModel.messageState is the progress flag that both paths set and clear.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AiCharacterSketchStyleModel
import unnamed.AiSketchStyleBean
import unnamed.SketchPreflight
import unnamed.SketchState2
import unnamed.UiState

class AiCharacterSketchCreationViewModel(
    val savedStateHandle: SavedStateHandle,
    val ugcViewModel: AiCharacterUgcViewModel
) : ViewModel() {
    var preflightJob: Job? = null
    /**
     * Once this reaches Content it stays there, so later reloads refresh silently instead of
     * returning to Loading.
     */
    private val mutablePreflightState = MutableStateFlow<UiState>(UiState.Loading)
    val preflightState = mutablePreflightState.asStateFlow()
    /**
     * BUFFERED lets the error handler's trySend queue errors without suspending; receiveAsFlow
     * gives each error to one collector only.
     */
    val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errorEvents = errorChannel.receiveAsFlow()

    /**
     * Only a successful preflight load sets this; it stays null after a failure, which lets
     * loadPreflight tell a failed first load from a failed refresh.
     */
    val preflight = MutableStateFlow<SketchState2?>(null)

    // Pairs the loaded preflight with the user's svip flag; null until preflight is loaded
    val preflightInfo = combine(preflight, AuthStore.instance.profileInfoDistinctFlow) { state, profileBean ->
        if (state == null) {
            null
        } else {
            state to (profileBean?.svip ?: false)
        }
    }.distinctUntilChanged().stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), null)

    private val availableStyles = MutableStateFlow<List<AiSketchStyleBean>>(emptyList())

    /** The name of the style the user picked (SketchCreationCallback sets it); null until one is picked. */
    @JvmField
    val selectedStyle = MutableStateFlow<String?>(null)
    /**
     * Each style is marked by matching its name, so styles A and B with selection "B" give
     * [A:false, B:true]. WhileSubscribed(5000) keeps the upstream alive for five seconds after the
     * last subscriber leaves.
     */
    val styleItems = combine(availableStyles, selectedStyle) { styles, selected ->
        styles.map { AiCharacterSketchStyleModel(it, it.name == selected) }
    }
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    /**
     * Built on styleItems, so it recomputes whenever the style list or the selection changes.
     */
    val styleUiState = StyleItemsFlow(styleItems)
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            null
        )

    fun loadPreflight() {
        if (mutablePreflightState.value !is UiState.Content) {
            mutablePreflightState.value = UiState.Loading
        }
        viewModelScope.launch {
            // On failure, the first Error argument is true only when no preflight has loaded yet.
            AiCharacterApi.sketchPreflight()
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    mutablePreflightState.value = UiState.Error(preflight.value == null, ApiErrorHandler.getErrorMessageFrom(e))
                }.collect { response ->
                    val it = response ?: SketchPreflight()
                    // A null response is replaced by a default SketchPreflight, so a null body
                    // still ends in Content.
                    availableStyles.value = it.availableStyleInfos
                    preflight.value = SketchState2(
                        it.isFree,
                        it.svipPurchasePromotionTips,
                        it.xygPrice
                    )
                    mutablePreflightState.value = UiState.Content(false)
                }
        }
    }

    init {
        // Nothing else starts the first load; the empty view's reconnect reloads it.
        loadPreflight()
    }

    var generateJob: Job? = null

    /**
     * Generates a sketch for the character in the given style. The UGC view model creates the
     * character first when there is none (submitRequest). On success the prompt is kept for this
     * character (the key the fragment restores from), the character is applied and the editor is
     * shown again; on failure SketchGenerateErrorHandler clears the progress and posts the error.
     */
    fun sketchGenerate(style: String, prompt: String) {
        // Repeated calls are ignored while a generation is still running; a finished or failed job
        // allows a new one.
        if (generateJob?.isActive == true) {
            return
        }
        // This is switched on before the request and switched off in the collect block or by
        // SketchGenerateErrorHandler.
        ugcViewModel.messageState.value = true
        generateJob = viewModelScope.launch {
            // submitRequest supplies the character uuid, which SketchGenerateRequest passes on as
            // the message.
            ugcViewModel.submitRequest { uuid -> SketchGenerateRequest(this@AiCharacterSketchCreationViewModel, prompt, style).invoke(uuid) }
                .flowOn(Dispatchers.IO)
                .catch { SketchGenerateErrorHandler(this@AiCharacterSketchCreationViewModel).invoke(it) }
                .collect { character ->
                    AppDatabase.getInstance().aiPromptHistoryDao().smartSavePrompt("character_sketch_" + character.uuid, prompt)
                    ugcViewModel.messageState.value = false
                    ugcViewModel.updateSelectedCategory(character)
                    ugcViewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor)
                }
        }
    }

    /**
     * Passes each style list from source to a SelectedItemCollector wrapping the downstream
     * collector, which decides what is emitted.
     */
    class StyleItemsFlow(private val source: Flow<List<AiCharacterSketchStyleModel>>) : Flow<AiSketchStyleBean?> {
        override suspend fun collect(collector: FlowCollector<AiSketchStyleBean?>) {
            return source.collect(SelectedItemCollector(collector))
        }
    }
}
