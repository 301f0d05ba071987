package com.velvoto.crucio.feature.milerex.giving

import androidx.lifecycle.ViewModel
import com.velvoto.crucio.api.MilerexApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import unnamed.MilerexProductBean

/**
 * Shared by the card giving dialog and the user search dialog of one activity: caches the card
 * products per milerex and tells both dialogs when a card was given.
 */
class MilerexCardGivingViewModel : ViewModel() {

    /** Card product lists already fetched, by milerex uuid (ProductListCollector fills it). */
    val productCache: MutableMap<String, List<*>> = HashMap()

    @Suppress("UNCHECKED_CAST")
    val productsMap: Map<String, List<MilerexProductBean>>
        get() = productCache as Map<String, List<MilerexProductBean>>

    private val closeGivingEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Emits true once a card was given, so the open giving dialogs close. */
    val closeGivingFlow: SharedFlow<Boolean> = closeGivingEvents

    val givingEventFlow: SharedFlow<Boolean> = closeGivingEvents

    fun closeGiving() {
        closeGivingEvents.tryEmit(true)
    }

    /** Fetches the card products of [milerexUuid] and caches the list under that uuid. */
    @Suppress("UNCHECKED_CAST")
    fun fetchProducts(milerexUuid: String): Flow<List<MilerexProductBean>> = flow<Any?> {
        MilerexApi.cardProducts(milerexUuid).collect(ProductListCollector(this, this@MilerexCardGivingViewModel, milerexUuid))
    }.map { it as List<MilerexProductBean> }
}
