/*
 * Drives a screen where the user supports a collection by sending month tickets or gifts.
 * fetchData loads the collection's detail through the repository, moves uiState from Loading to
 * Content or Error, and fills detailState and collectionState. Derived StateFlows combine that
 * detail with the chosen counts, the selected gift and the tab to give the gift grid items, the
 * selected gift with its quantity, the fans value and the visible tab. Send calls run
 * PayCollectionApi on Dispatchers.IO: failures go to errorFlow, a sent gift to giftSentFlow, and a
 * sent month ticket reloads the detail.
 */
package com.velvoto.crucio.feature.pay.collection

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.PayCollectionApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.view.dialog.GiftCountInputDarkDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.CollectionBean
import unnamed.CollectionDonateGiftBean
import unnamed.ProfileBalanceBean
import com.velvoto.crucio.feature.pay.collection.PayCollection2Repository
import unnamed.PayCollectionDetail
import unnamed.PayCollectionGift
import unnamed.UiState

class PayCollection2ViewModel(savedStateHandle: SavedStateHandle): ViewModel() {
    private val repository = PayCollection2Repository()

    /**
     * A missing argument does not throw here; it becomes an empty string, which fetchData and both
     * send calls then use as is.
     */
    val collectionUuid = savedStateHandle.get<String>(ARGUMENT_COLLECTION_UUID).orEmpty()
    val enterFrom = savedStateHandle.get<String>(ARGUMENT_ENTER_FROM)

    private val collectionState = MutableStateFlow<CollectionBean?>(null)
    val collectionStateFlow = collectionState.asStateFlow()

    /**
     * The tab is kept in SavedStateHandle under ARGUMENT_ENTER_TAB, so a value set by selectTab
     * outlives process recreation; without the argument it starts on the month ticket tab.
     */
    val tabState = savedStateHandle.getMutableStateFlow(ARGUMENT_ENTER_TAB, MONTH_TICKET_TAB)
    val tabStateFlow = tabState.asStateFlow()

    val uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * BUFFERED lets send in catch return without waiting for a collector; receiveAsFlow hands each
     * error to one collector only, and errors sent while nobody collects wait in the buffer.
     */
    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
    val errorFlow = errorChannel.receiveAsFlow()

    private val giftSentChannel = Channel<Unit>(Channel.BUFFERED)
    val giftSentFlow = giftSentChannel.receiveAsFlow()

    private val detailState = MutableStateFlow<PayCollectionDetail?>(null)
    val detailStateFlow = detailState.asStateFlow()

    // The tab is only exposed once the content has loaded
    val tabContentVisible = uiStateFlow
        .combine(tabStateFlow) { state, tab -> if (state is UiState.Content) tab else null }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * One quantity, starting at 1, is shared by every gift, so changing it re-emits the whole
     * gifts list.
     */
    val quantityState = MutableStateFlow(1)
    val quantityStateFlow = quantityState.asStateFlow()

    @JvmField val selectedGiftState = MutableStateFlow<CollectionDonateGiftBean?>(null)

    val selectedGiftInfo = selectedGiftState.combine(quantityStateFlow) { gift, quantity ->
        gift?.let { it to quantity }
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Selection is matched by uuid, so a reloaded detail still marks the same gift. Example: gifts
     * A and B, B selected, quantity 3 gives [(A, 3, false), (B, 3, true)]; before any detail loads
     * the list is empty.
     */
    val gifts = combine(detailStateFlow, quantityState, selectedGiftState) { detail, quantity, selectedGift ->
            if (detail == null) {
                emptyList()
            } else {
                detail.gifts.map { gift ->
                    PayCollectionGift(gift, quantity, selectedGift?.uuid == gift.uuid)
                }
            }
        }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val mouthTicketCountState = MutableStateFlow(1)
    val mouthTicketCountStateFlow = mouthTicketCountState.asStateFlow()

    /**
     * Emits the monthTicketInfo of each loaded detail; it stays null until the first detail
     * arrives, since null details are filtered out.
     */
    val nonNullDetail = detailStateFlow.filterNotNull()
        .map { it.monthTicketInfo }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Example: fansValueRatio 5 and count 3 give 15; with no detail or no monthTicketInfo the
     * value is 0.
     */
    val mouthTicketToFansValue = detailStateFlow.combine(mouthTicketCountStateFlow) { detail, count ->
        detail?.monthTicketInfo?.let { it.fansValueRatio * count } ?: 0
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * fetchData only launches a coroutine, so loading starts as soon as the ViewModel is created.
     */
    init {
        fetchData()
    }

    /** The account balance the screen pushes in (AuthStore's balance flow). */
    private val balanceState = MutableStateFlow<ProfileBalanceBean?>(null)

    /** A count typed in the month ticket count dialog (posted under BUNDLE_COUNT_KEY). */
    fun updateInputMouthTicketCount(result: Bundle) {
        // If the Bundle lacks the key, getInt returns the current value and the count stays
        // unchanged.
        mouthTicketCountState.value = result.getInt(GiftCountInputDarkDialog.BUNDLE_COUNT_KEY, mouthTicketCountState.value)
    }

    /** A count typed in the gift count dialog (posted under BUNDLE_COUNT_KEY). */
    fun updateInputGiftCount(result: Bundle) {
        quantityState.value = result.getInt(GiftCountInputDarkDialog.BUNDLE_COUNT_KEY, quantityState.value)
    }

    fun updateBalance(balance: ProfileBalanceBean) {
        balanceState.value = balance
    }

    /** Sends the chosen number of month tickets, then reloads the detail (ranks, counts). */
    fun sendMonthTicket() {
        viewModelScope.launch {
            // The count is read when the coroutine runs. Each success reloads the detail so ranks
            // and counts refresh; a failure only sends the error, with no reload.
            PayCollectionApi.sendCollectionMonthTicket(collectionUuid, mouthTicketCountState.value)
                .flowOn(Dispatchers.IO)
                .catch { errorChannel.send(it) }
                .collect { fetchData() }
        }
    }

    /** Marks this gift selected (the grid shows it selected, the send button sends it). */
    fun selectGift(gift: CollectionDonateGiftBean) {
        selectedGiftState.value = gift
    }

    /** Sends the selected gift in the chosen quantity; success is reported on giftSentFlow. */
    fun sendGift() {
        // With no gift selected, nothing is sent and no error is reported.
        val gift = selectedGiftState.value ?: return
        viewModelScope.launch {
            PayCollectionApi.sendCollectionGift(collectionUuid, gift.uuid, quantityState.value)
                .flowOn(Dispatchers.IO)
                .catch { errorChannel.send(it) }
                .collect { giftSentChannel.send(Unit) }
        }
    }

    /** Shows the tab with this value (TAB_VALUE_GIFT or TAB_VALUE_MONTH_TICKET). */
    fun selectTab(tab: String) {
        tabState.value = tab
    }

    /** Loads the collection's detail; run at start and again from the empty view's reconnect. */
    fun fetchData() {
        viewModelScope.launch {
            // Setting Loading on every call, reconnects included, makes tabContentVisible emit
            // null until the load ends.
            uiState.value = UiState.Loading
            repository.fetchData(collectionUuid)
                .flowOn(Dispatchers.IO)
                .catch { error ->
                    uiState.value = UiState.Error(
                        isEmpty = detailStateFlow.value == null,
                        message = ApiErrorHandler.getErrorMessageFrom(error)
                    )
                }.collect {
                    uiState.value = UiState.Content(false)
                    collectionState.value = it.collection
                    detailState.value = it

                    // Only the first load picks a default gift, so the user's choice survives
                    // reloads; an empty gift list leaves it null and sendGift then does nothing.
                    if (selectedGiftState.value == null) {
                        selectedGiftState.value = it.gifts.firstOrNull()
                    }
                }
        }
    }

    companion object {
        const val ARGUMENT_COLLECTION_UUID = "bundle_collection_uuid"
        const val ARGUMENT_ENTER_FROM = "bundle_enter_from"
        const val ARGUMENT_ENTER_TAB = "bundle_inti_tab"
        const val MONTH_TICKET_TAB = "pay_month_ticket"
        /**
         * Same string as MONTH_TICKET_TAB, the default tab, so either name can be passed to
         * selectTab.
         */
        const val TAB_VALUE_MONTH_TICKET = MONTH_TICKET_TAB
        const val TAB_VALUE_GIFT = "pay_gift"
    }
}
