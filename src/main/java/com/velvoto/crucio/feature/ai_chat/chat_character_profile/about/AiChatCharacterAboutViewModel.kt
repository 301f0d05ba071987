/*
 * Holds the recommended skins for a character as a read-only state flow that starts empty. The
 * constructor starts the first load, keyed by the profile view model's bundleUuid; fetchSkins
 * repeats it with a given character's uuid. Each request asks for 10 items, runs the API flow on
 * the IO dispatcher, prints any error and replaces the whole list with each collected page's
 * value. Factory passes in the profile view model so the constructor can read its bundleUuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AiSkinBean
import unnamed.AiCharacterBean

class AiChatCharacterAboutViewModel(private val detailViewModel: AiChatCharacterProfileViewModel) : ViewModel() {
    /**
     * Observers see an empty list until the first page arrives; each page replaces the list and is
     * never appended to it.
     */
    private val _skins = MutableStateFlow<List<AiSkinBean>>(emptyList())
    val skins: StateFlow<List<AiSkinBean>> = _skins.asStateFlow()

    init {
        fetchRecommendSkin()
    }

    private fun fetchRecommendSkin() {
        viewModelScope.launch {
            // catch sits after flowOn, so it also handles errors raised upstream on the IO
            // dispatcher.
            AiSkinApi.getRecommendSkins(10, detailViewModel.bundleUuid, null)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { page ->
                    _skins.value = page.value
                }
        }
    }

    /**
     * Loads the recommended skins again for [character] (the profile's character, each time a new
     * one is emitted), the same request as the first load; a failure keeps the current list.
     */
    fun fetchSkins(character: AiCharacterBean) {
        // Each call launches its own coroutine and earlier ones keep running, so when requests
        // overlap, the page collected last sets the list.
        viewModelScope.launch {
            AiSkinApi.getRecommendSkins(10, character.uuid, null)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { page ->
                    _skins.value = page.value
                }
        }
    }

    /** Builds the view model on the enclosing profile screen's view model. */
    class Factory(private val detailViewModel: AiChatCharacterProfileViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and this type is always returned, so the cast holds only when
            // the factory is asked for AiChatCharacterAboutViewModel.
            return AiChatCharacterAboutViewModel(detailViewModel) as T
        }
    }

    companion object
}
