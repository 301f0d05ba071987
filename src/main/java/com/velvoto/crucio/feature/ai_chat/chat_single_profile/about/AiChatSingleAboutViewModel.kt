package com.velvoto.crucio.feature.ai_chat.chat_single_profile.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AiCharacterBean
import unnamed.AiSkinBean

/**
 * Loads recommended skins when created, for the character held by the shared detail view
 * model, and again when the chat's character changes.
 */
class AiChatSingleAboutViewModel(private val detailViewModel: AiChatSingleDetailViewModel) : ViewModel() {
    private val mutableSkins = MutableStateFlow<List<AiSkinBean>>(emptyList())
    private val isPrivate = MutableStateFlow(false)

    /** The recommended skins; none while the character is in private mode. */
    val skins = combine(mutableSkins, isPrivate) { skins, inPrivateMode -> if (inPrivateMode) emptyList() else skins }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The character the skins were last loaded for. */
    private var characterUuid: String? = null

    /** The skin request currently running, if any. */
    private var fetchJob: Job? = null

    init {
        fetchSkins(detailViewModel.character.uuid)
    }

    fun setIsPrivate(inPrivateMode: Boolean) {
        isPrivate.value = inPrivateMode
    }

    /** A reloaded chat whose character changed loads that character's skins. */
    fun updateChat(character: AiCharacterBean) {
        if (character.uuid != characterUuid) {
            fetchSkins(character.uuid)
        }
    }

    private fun fetchSkins(characterUuid: String) {
        this.characterUuid = characterUuid
        fetchJob?.cancel()
        mutableSkins.value = emptyList()
        fetchJob = viewModelScope.launch {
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
