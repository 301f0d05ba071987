/*
 * Loads, shows and regenerates the inspirations of one AI chat dialog, keyed by the story and
 * dialog UUIDs read from saved state. Creation starts two independent requests, one for the
 * preflight data and one for the inspirations. Inspiration results drive two states:
 * mutableInspirationsState controls the whole screen, and mutableLoadState controls only the list
 * footer once content is shown. submit asks the server to generate. Each success enqueues a
 * worker, marks loading through refresh and refetches preflight. An empty inspirations response
 * with no failure message triggers submit by itself.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AiChatActionInspirationsResponse
import unnamed.AiChatActionPreflightResponse
import unnamed.CommonUtils2
import unnamed.ContentState
import unnamed.ToastUtils

class AiChatDialogIdealViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {

    }

    /**
     * Throws IllegalArgumentException during construction if nothing is stored under
     * "bundle_type".
     */
    val generateInspirations: AiChatActionModel.GenerateInspirations =
        requireNotNull(savedStateHandle["bundle_type"])

    private val mutableInspirationsState = MutableStateFlow<ContentState>(ContentState.Loading)
    val inspirationsState = mutableInspirationsState.asStateFlow()

    /**
     * Footer state that matters only while inspirations are visible; NotLoading(false) means not
     * at the end.
     */
    private val mutableLoadState = MutableStateFlow<LoadState>(LoadState.NotLoading(false))

    private val mutablePreflight = MutableStateFlow<AiChatActionPreflightResponse?>(null)
    val preflight = mutablePreflight.asStateFlow()

    private val mutableInspirations = MutableStateFlow<List<String>>(emptyList())
    /**
     * The list and footer state are paired so the UI gets both at once; distinctUntilChanged drops
     * identical pairs, and the upstream stays active for 5000 ms after the last subscriber leaves.
     */
    val combinedInspirations = combine(mutableInspirations, mutableLoadState) { list, state -> Pair(list, state) }
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            Pair(emptyList(), LoadState.NotLoading(false)),
        )

    /**
     * Follows the server's isLoading flag from the latest inspirations response; refresh sets it
     * true and a failed submit sets it false.
     */
    var isGenerating = false
    /**
     * Buffered, so trySend inside catch does not suspend; receiveAsFlow hands each error to only
     * one collector.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errors = errorChannel.receiveAsFlow()

    private var submitJob: Job? = null

    init {
        loadData()
    }

    fun refresh() {
        isGenerating = true

        // Once inspirations are shown, only the footer switches to Loading, so the list stays
        // visible; otherwise the whole screen shows Loading.
        if (mutableInspirationsState.value == ContentState.IdealContent) {
            mutableLoadState.value = LoadState.Loading
        } else {
            mutableInspirationsState.value = ContentState.Loading
        }
    }

    fun loadData() {
        fetchPreflight()
        fetchInspirations()
    }

    fun submit() {
        // Ignores repeated calls while a generation request is still running.
        if (submitJob?.isActive == true) {
            return
        }
        submitJob = viewModelScope.launch {
            AiChatApi.dialogAction(generateInspirations.aiStoryUuid, generateInspirations.dialogUuid, "generate_inspirations", false, null)
                .flowOn(Dispatchers.IO)
                .catch {
                    errorChannel.trySend(it)
                    isGenerating = false
                    val errorMessage = ApiErrorHandler.getErrorMessageFrom(it)
                    // Uses the same split as refresh: a footer error over existing content, or a
                    // full-screen error with the handler's message.
                    if (mutableInspirationsState.value == ContentState.IdealContent) {
                        mutableLoadState.value = LoadState.Error(it)
                    } else {
                        mutableInspirationsState.value = ContentState.Error(errorMessage)
                    }
                }
                .collect {
                    // The inspirations list is not refetched here; only states and preflight are
                    // updated.
                    CommonUtils2.enqueueWorker(WorkerManager)
                    refresh()
                    fetchPreflight()
                }
        }
    }

    private fun fetchPreflight() {
        viewModelScope.launch {
            // Failures are only printed, so preflight keeps its last value and stays null until
            // the first success.
            AiChatApi.dialogActionPreflight(generateInspirations.aiStoryUuid, generateInspirations.dialogUuid, "generate_inspirations")
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    mutablePreflight.value = it
                }
        }
    }

    private fun fetchInspirations() {
        viewModelScope.launch {
            // A reload keeps an already shown list on screen instead of blanking it.
            if (mutableInspirationsState.value != ContentState.IdealContent) {
                mutableInspirationsState.value = ContentState.Loading
            }
            AiChatApi.dialogInspirations(generateInspirations.aiStoryUuid, generateInspirations.dialogUuid)
                .flowOn(Dispatchers.IO)
                .catch {
                    val errorMessage = ApiErrorHandler.getErrorMessageFrom(it)
                    if (mutableInspirationsState.value == ContentState.IdealContent) {
                        ToastUtils.showToast(errorMessage)
                        mutableLoadState.value = LoadState.Error(it)
                    } else {
                        mutableInspirationsState.value = ContentState.Error(errorMessage)
                    }
                }
                .collect { value -> val response = value as AiChatActionInspirationsResponse
                    val isLoading = response.isLoading
                    val failMessage = response.failMessage

                    isGenerating = isLoading

                    val inspirations = response.inspirations
                    mutableInspirations.value = inspirations

                    // Chooses the screen state from emptiness, isLoading and failMessage. For
                    // example, empty with isLoading gives Loading, and empty with failMessage "x"
                    // gives Error("x"). A non-empty list with isLoading false gives IdealContent
                    // with footer NotLoading(true).
                    if (inspirations.isEmpty()) {
                        if (isLoading) {
                            mutableInspirationsState.value = ContentState.Loading
                        } else if (!failMessage.isNullOrEmpty()) {
                            mutableInspirationsState.value = ContentState.Error(failMessage)
                        } else {
                            // Nothing generated yet: request a new generation
                            mutableInspirationsState.value = ContentState.Loading
                            // Each empty, idle, error-free response sends one more generation
                            // request, unless one is already active.
                            submit()
                        }
                    } else {
                        mutableInspirationsState.value = ContentState.IdealContent
                        mutableLoadState.value = if (isLoading) LoadState.Loading else LoadState.NotLoading(true)

                        // A failure message shows as a toast over existing content instead of
                        // replacing it.
                        if (!failMessage.isNullOrEmpty()) {
                            ToastUtils.showToast(failMessage)
                        }
                    }
                }
        }
    }
}
