/*
 * Loads the donation gifts for a role or character, whose ids come from saved state, and exposes
 * loading, content or error state plus the gift list. The list, the current count and the selected
 * uuid are separate flows that giftItems combines into one RoleGiftModel per gift. fetchData
 * resets the state to loading, collects the API flow, selects the first gift if nothing is
 * selected yet, and starts a resource download for each gift's pag image.
 */
package com.velvoto.crucio.feature.role.donate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.tools.resource.ResourceDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.RoleDonationGift
import unnamed.RoleGiftModel
import unnamed.UiState

class RoleDonateViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Both ids are null when the caller did not put the matching key in the saved-state bundle.
     */
    val characterUuid = savedStateHandle.get<String>(BUNDLE_CHARACTER_UUID)
    val roleUuid = savedStateHandle.get<String>(BUNDLE_ROLE_UUID)
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val state = mutableState.asStateFlow()

    val giftList = MutableStateFlow<List<RoleDonationGift>>(emptyList())
    /**
     * Stays null until the first non-empty load. A later reload keeps an existing selection,
     * because it is only set while null or empty.
     */
    val selectedUuid = MutableStateFlow<String?>(null)
    private val mutablePage = MutableStateFlow(1)
    val page = mutablePage.asStateFlow()
    /** The chosen gift count: the same state as [page], which giftItems passes as each item's count. */
    val giftCount get() = mutablePage
    // 合并礼物列表、页码与选中项
    val giftItems = combine(giftList, mutablePage, selectedUuid) { uiItems, animPagePosition, selectedPosition ->
        uiItems.map { uiItem -> RoleGiftModel(uiItem, animPagePosition, selectedPosition == uiItem.uuid) }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Starts loading as soon as the ViewModel is created.
     */
    init {
        fetchData()
    }

    /** Loads the gift list; the empty view's reconnect calls it again. */
    fun fetchData() {
        viewModelScope.launch {
            mutableState.value = UiState.Loading
            // With neither id the API builds no request (null), and the page stays loading.
            val gifts = CollectionRoleApi.donationGifts(roleUuid, characterUuid) ?: return@launch
            gifts.flowOn(Dispatchers.IO)
                .catch {
                    // The first argument is true only if no gifts were loaded before. A failed
                    // reload after a successful one passes false.
                    mutableState.value = UiState.Error(giftList.value.isEmpty(), ApiErrorHandler.getErrorMessageFrom(it))
                }
                .collect { value ->
                    // The gift flow is typed Any?; DonationGiftsCollector emits the gift list.
                    @Suppress("UNCHECKED_CAST")
                    val it = value as List<RoleDonationGift>
                    // The Content flag is true for an empty list.
                    mutableState.value = UiState.Content(it.isEmpty())
                    giftList.value = it

                    // 默认选中
                    if (selectedUuid.value.isNullOrEmpty()) {
                        // An empty list gives null here, so nothing is selected.
                        selectedUuid.value = it.firstOrNull()?.uuid
                    }

                    // Every emission restarts downloads for each gift that has a non-null pag
                    // image URL.
                    it.forEach { gift ->
                        gift.pagImageUrl?.let { url ->
                            ResourceDownloader.launchDownload(url)
                        }
                    }
                }
        }
    }

    /**
     * Reads the cached giftItems value. With WhileSubscribed it stays current only while something
     * collects it, so before any collector it is the empty initial list and this returns null.
     */
    val selectedGift: RoleDonationGift?
        get() = giftItems.value.firstOrNull { it.isSelected }?.gift

    companion object {
        const val BUNDLE_CHARACTER_UUID = "bundle_character_uuid"
        const val BUNDLE_ROLE_UUID = "bundle_role_uuid"
    }
}
