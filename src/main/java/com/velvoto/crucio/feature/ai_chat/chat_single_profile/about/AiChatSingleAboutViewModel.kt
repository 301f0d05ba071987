package com.velvoto.crucio.feature.ai_chat.chat_single_profile.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AiSkinBean

/**
 * Loads recommended skins once, when created, for the character held by the shared detail view
 * model.
 */
class AiChatSingleAboutViewModel(private val detailViewModel: AiChatSingleDetailViewModel) : ViewModel() {
    private val mutableSkins = MutableStateFlow<List<AiSkinBean>>(emptyList())
    val skins = mutableSkins.asStateFlow()

    init {
        viewModelScope.launch {
            val characterUuid = detailViewModel.character.uuid
            // Requests 10 skins. Errors are only printed, so skins keeps its last value, which is
            // empty if the call fails.
            AiSkinApi.getRecommendSkins(10, characterUuid, null)
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    e.printStackTrace()
                }
                .collect {
                    mutableSkins.value = it.value
                }
        }
    }

    /** Builds the view model on the detail page's view model. */
    class Factory(private val detailViewModel: AiChatSingleDetailViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AiChatSingleAboutViewModel(detailViewModel) as T
        }
    }

    companion object
}
