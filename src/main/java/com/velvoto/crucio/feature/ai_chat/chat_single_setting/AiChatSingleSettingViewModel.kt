package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.AiChatBurnPolicyModel
import unnamed.ProactiveMessageRequestCallback
import unnamed.ProactiveMessageToggleCallback
import kotlin.math.max
import com.velvoto.crucio.feature.ai_chat.chat_single.TtsVoiceCollector
import com.velvoto.crucio.feature.ai_chat.chat_single.TtsVoiceSettingErrorHandler
import com.velvoto.crucio.feature.ai_chat.chat_single.TtsVoiceSettingMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.AiCharacterBean
import unnamed.AiChatSingleDetailState
import unnamed.AiTTSVoiceResult
import app.imageloader.LocalImageSource
import com.facebook.datasource.DataSources
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.api.base.ApiUrl
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.mapLatest

/**
 * Exposes the settings screen as state flows derived from the shared detail view model; it
 * triggers the detail load on creation and holds one local override for the proactive-message
 * toggle.
 */
class AiChatSingleSettingViewModel(
    val detailViewModel: AiChatSingleDetailViewModel
) : ViewModel() {
    /**
     * Starts as false until the first non-null detail arrives; the flow stops upstream collection
     * five seconds after the last subscriber leaves.
     */
    val proactiveEnabled = ProactiveFlow(detailViewModel.detailState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val chatInfo = ChatInfoFlow(detailViewModel.detailState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val chatStatus = ChatStatusFlow(detailViewModel.detailState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val chatAvatar = ChatAvatarFlow(detailViewModel.detailState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val aiTTSVoice = combine(
        detailViewModel.characterFlow,
        detailViewModel.settingFlow
    ) { character, setting ->
        if (character == null) {
            null
        } else {
            // The character's own voice is the fallback whenever the setting has no voice list or
            // the selected uuid matches none of them.
            val ct = character.ttsVoice
            val voices = setting?.ttsVoices
            if (voices == null) {
                ct
            } else {
                voices.find { it.uuid == setting?.ttsVoiceUuid } ?: ct
            }
        }
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // 本地状态
    val proactiveMessageState = MutableStateFlow<Boolean?>(null)

    /**
     * A local value, once set, wins over the server setting, so the toggle can show the user's
     * choice before the setting flow reflects it.
     */
    val settingProactiveMessage = combine(
        proactiveMessageState,
        detailViewModel.settingFlow
    ) { localEnabled, setting ->
        localEnabled ?: setting?.proactiveMessageEnable
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // 阅后即焚
    val extraState = ExtraStateFlow(detailViewModel.detailState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AiChatBurnPolicyModel.policies
        )

    /**
     * The burn-policy rows for the sheet's list, paired with whether they come from a loaded
     * setting: the template list extraState starts with (nothing selected yet) is the fallback and
     * is marked false, so the sheet does not cache it.
     */
    val modelListFlow = extraState.map { models -> models to (models !== AiChatBurnPolicyModel.policies) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** The chat's burn policy type ("off" until a setting is loaded): the selected row of the list. */
    val selectionFlow = detailViewModel.detailState.map { it?.setting?.burnPolicy ?: "off" }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "off")

    // 长期记忆信息
    val memoryInfo = combine(
        AuthStore.account.pendingFlow,
        detailViewModel.detailState
    ) { limitInfo, detailState ->
        val storyModel = detailState?.storyModel
        // Any missing piece yields null rather than a partial pair, so the UI shows nothing until
        // account, detail and story are all present.
        if (limitInfo == null || detailState == null || storyModel == null) {
            null
        } else {
            val chats = detailState.chats
            // The count never drops below the chats already loaded; for example, a limit of 20
            // with 25 chats gives 25.
            val maxCount = max(limitInfo.currentChatContextLimit, chats?.size ?: 0)
            limitInfo to maxCount
        }
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The memory row's counts: the chats kept (the loaded chat list) and the capacity (memoryInfo's
     * limit, never below the kept count). Null until memoryInfo is known.
     */
    val limitFlow = combine(memoryInfo, detailViewModel.detailState) { info, detailState ->
        info?.let { (detailState?.chats?.size ?: 0) to it.second }
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** The AI chat balance the burn-policy section shows: the account's chat limit info, once loaded. */
    val balanceFlow = AuthStore.account.pendingFlow.filterNotNull()

    /**
     * The chat's background picture (the story skin, else the portrait sketch, else the background
     * image, as the chat screen picks it) as a local file path: fetched through the image pipeline
     * into the large image cache. Null while the chat has none or the fetch fails.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val backgroundFlow = detailViewModel.detailState.filterNotNull().map { state ->
        val character = state.characterModel.character
        state.storyModel?.skin?.imageUuid?.takeIf { it.isNotEmpty() }
            ?: character.portraitSketchImageUuid?.takeIf { it.isNotEmpty() }
            ?: character.backgroundImageUuid?.takeIf { it.isNotEmpty() }
    }.distinctUntilChanged().mapLatest { imageUuid ->
        imageUuid?.let { uuid ->
            runCatching {
                val context = App.getContext()
                val url = ApiUrl.Image.getImageUrl(uuid, context.resources.displayMetrics.widthPixels)
                val dataSource = LocalImageSource.fetchNetwork(
                    ImageRequest.fromUri(url)!!, LocalImageSource.getLargeImageCacheDir(context), "ai_chat_background_$uuid", Executor { it.run() }
                )
                DataSources.waitForFinalResult(dataSource)?.first?.absolutePath
            }.getOrNull()
        }
    }.flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** The character's tags (category tag first, then the extra tags) for the sheet's label row. */
    val labelFlow = detailViewModel.characterFlow.map { model ->
        val character = model?.character
        listOfNotNull(character?.categoryTagName?.takeIf { it.isNotEmpty() }) + (character?.extraTagNames ?: emptyList())
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The chat's character (report entry, author check). */
    val model: AiCharacterBean
        get() = detailViewModel.character

    /**
     * The user's role-play name and description as last known: the sheet sets them at once when
     * an input dialog returns, before the save reloads the detail; refresh takes the loaded values.
     */
    var myName: String? = detailViewModel.detailState.value?.setting?.userName
    var myDescription: String? = detailViewModel.detailState.value?.setting?.userDesc

    fun refresh(state: AiChatSingleDetailState) {
        myName = state.setting?.userName
        myDescription = state.setting?.userDesc
    }

    /**
     * Saves the voice picked in the voice picker as this chat's TTS voice and rate; the saved
     * setting replaces the detail's setting. A cancelled pick (null) changes nothing.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun setTTSVoice(voice: AiTTSVoiceResult?) {
        if (voice == null) return
        val model = detailViewModel
        model.pendingRequest = viewModelScope.launch {
            flow { emit(model.requestToken()) }
                .flatMapLatest { token -> TtsVoiceSettingMapper(model, voice.voiceUuid, voice.voiceRate)(token) }
                .flowOn(Dispatchers.IO)
                .catch { TtsVoiceSettingErrorHandler(model)(this, it) }
                .collect(TtsVoiceCollector(model))
            model.pendingRequest = null
        }
    }

    init {
        // Loading here means the screen has data even when it is opened without the detail screen
        // having loaded first.
        detailViewModel.enterChat()
    }

    /**
     * Sends only this one field; the success and error outcomes are handled by the callbacks,
     * which receive this view model.
     */
    fun setProactiveMessageEnabled(enabled: Boolean) {
        val jsonBody = buildJsonObject {
            put("proactive_message_enabled", enabled)
        }
        detailViewModel.submitJob = viewModelScope.launch {
            try {
                detailViewModel.submitChatSetting(
                    jsonObject = jsonBody,
                    onRequest = null,
                    onSuccess = ProactiveMessageToggleCallback(this@AiChatSingleSettingViewModel, enabled, 0),
                    onError = ProactiveMessageRequestCallback(this@AiChatSingleSettingViewModel, 0)
                )
            } finally {
                ProactiveMessageRequestCallback(this@AiChatSingleSettingViewModel, 1)()
            }
        }
    }

    companion object
}
