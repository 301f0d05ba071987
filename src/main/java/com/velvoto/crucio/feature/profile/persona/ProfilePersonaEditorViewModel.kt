package com.velvoto.crucio.feature.profile.persona

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.ResponseDecodingCollector13
import com.velvoto.crucio.service.ProfileSettingCollector
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.CacheManager
import unnamed.ToastUtils
import unnamed.UiState

class ProfilePersonaEditorViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow = _uiState.asStateFlow()

    private val _submittingFlow = MutableStateFlow(false)
    val submittingFlow: StateFlow<Boolean> = _submittingFlow.asStateFlow()

    init {
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch {
            ProfileApi.profileSetting()
                .flowOn(Dispatchers.IO)
                .catch { e -> _uiState.value = UiState.Error(true, ApiErrorHandler.getErrorMessageFrom(e)) }
                .collect {
                    // The fetched payload is ignored; any emission sets fresh, non-cached Content,
                    // and errors become UiState.Error.
                    _uiState.value = UiState.Content(false)
                }
        }
    }

    /** The loading dialog's dismiss request: hides the dialog (as the other loading dialogs' dismiss does). */
    fun dismissSubmitting() {
        _submittingFlow.value = false
    }

    fun submitKV(key: String, value: String) {
        viewModelScope.launch {
            // Set before the request; onCompletion sits before catchApiErrorWith, so it clears the
            // flag on success and on failure.
            _submittingFlow.value = true
            flow {
                // single() throws if the flow is empty or emits twice, so the submit fails into
                // the toast.
                ProfileApi.settingUpdateKV(key, value).single()
                // Runs only after the update succeeds: the settings read back replace the ones AuthStore
                // holds (ProfileSettingCollector), which the rows show; a failure here also toasts and
                // leaves the cache entry.
                @Suppress("UNCHECKED_CAST")
                flow<Any?> { ProfileApi.profileSetting().collect(ResponseDecodingCollector13(this)) }
                    .collect(ProfileSettingCollector as FlowCollector<Any?>)
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    _submittingFlow.value = false
                }
                .catchApiErrorWith { message -> ToastUtils.show(message) }
                .collect {
                    // Drop the cached global persona value for this key
                    CacheManager.instance.cache.remove("ai_person_global_$key")
                }
        }
    }
}
