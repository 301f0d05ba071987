/*
 * Reads the creation screen's collection uuid and flags from saved state and exposes two flags
 * that request the character and payment pages.
 */
package com.velvoto.crucio.feature.ugc_aiif.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AugcCreateViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Missing extras fall back to an empty uuid and false flags.
     */
    val collectionUuid = savedStateHandle.get<String>("bundle_collection_uuid") ?: ""
    val fromDetail = savedStateHandle.get<Boolean>("bundle_from_detail") ?: false
    val isNewCollection = savedStateHandle.get<Boolean>("bundle_is_new_collection") ?: false
    /**
     * StateFlow drops equal values, so once a flag is true, later emit(true) calls bring
     * collectors nothing new.
     */
    val characterPageEvents = MutableStateFlow(false)
    val paymentPageEvents = MutableStateFlow(false)
    val uniqueItems = mutableSetOf<Any>()
    var pendingUuid: String? = null

    fun displayCharacterPage() {
        viewModelScope.launch {
            characterPageEvents.emit(true)
        }
    }

    fun displayPaymentPage() {
        viewModelScope.launch {
            paymentPageEvents.emit(true)
        }
    }

    companion object
}
