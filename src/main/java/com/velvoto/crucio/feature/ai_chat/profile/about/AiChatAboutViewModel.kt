/*
 * Loads recommended skins for the chat held by a shared AiChatDetailViewModel and exposes them as
 * a StateFlow that starts as an empty list. The request runs once at construction and can be rerun
 * through fetchRecommendSkin. The companion factory is needed because the constructor takes that
 * detail model.
 */
package com.velvoto.crucio.feature.ai_chat.profile.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class AiChatAboutViewModel(private val detailViewModel: AiChatDetailViewModel) : ViewModel() {

    private val _recommendSkins = MutableStateFlow(emptyList<Any>())
    val recommendSkins = _recommendSkins.asStateFlow()

    init {
        fetchRecommendSkin()
    }

    fun fetchRecommendSkin() {
        viewModelScope.launch {
            // Upstream work runs on the IO dispatcher. A failure is only printed and leaves the
            // previous list in place, and each emission replaces the whole list with its data.
            AiSkinApi.getRecommendSkins(detailViewModel.aiChat.uuid, null, 10)
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                }
                .collect { y ->
                    _recommendSkins.value = y.data
                }
        }
    }

    companion object {
        fun createFactory(model: AiChatDetailViewModel): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                create(model)
            }
        }

        private fun CreationExtras.create(model: AiChatDetailViewModel): AiChatAboutViewModel {
            return AiChatAboutViewModel(model)
        }
    }
}
