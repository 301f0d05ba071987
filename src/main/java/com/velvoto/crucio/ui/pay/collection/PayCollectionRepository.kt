package com.velvoto.crucio.ui.pay.collection

import android.content.Context
import android.content.Intent
import app.user.UserProfile
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.api.PayCollectionApi
import com.velvoto.crucio.api.PickApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import leaderboard.LeaderboardItem
import unnamed.CollectionDonateGiftBean
import unnamed.CollectionMonthTicketResponse
import unnamed.JsonHolder
import unnamed.PickCollectionUserFansValuePageResponse
import unnamed.StoryCollection
import unnamed.UserBean

/**
 * State of one pay-collection screen, read from its intent: the collection, where the screen was
 * opened from and which tab (gift or month ticket) to open first.
 */
class PayCollectionRepository(intent: Intent) {
    val collectionUuid: String = intent.getStringExtra(BUNDLE_UUID).orEmpty()
    val fromSource: String? = intent.getStringExtra(BUNDLE_FROM_SOURCE)
    val payType: String? = intent.getStringExtra(BUNDLE_PAY_TYPE)

    /** The collection passed by the opener, if any; the leaderboard response may fill it later. */
    var collection: StoryCollection? = intent.getStringExtra(BUNDLE_COLLECTION)?.let {
        JsonHolder.json.decodeFromString(unnamed.CollectionBean.serializer(), it)
    }
        private set

    /** The signed-in user's fans value block; null (block hidden) until the leaderboard arrives. */
    var fansValueModel: FansModel? = null
        private set

    private val users = HashMap<String, UserBean>()

    /**
     * The top three of the collection's total fans-value ranking (the same request the pick page
     * uses); also keeps the users, the collection and the signed-in user's fans model.
     */
    fun fetchLeaderboard(): Flow<List<LeaderboardItem>> = flow {
        emitAll(PickApi.collectionUserFansValueTotalTop3(collectionUuid))
    }.map { value ->
        val response = value as PickCollectionUserFansValuePageResponse
        response.users.forEach { users[it.uuid] = it }
        if (collection == null) {
            collection = response.collections.firstOrNull { it.uuid == collectionUuid }
        }
        fansValueModel = buildFansModel(response)
        response.page.uuids.mapNotNull { uuid ->
            users[uuid]?.let {
                LeaderboardItem(it.toUserProfile(), response.userFansValues[uuid] ?: 0L, response.userFansBadges[uuid])
            }
        }
    }

    private fun buildFansModel(response: PickCollectionUserFansValuePageResponse): FansModel? {
        val currentUuid = AuthStore.instance.currentUserUuid
        if (currentUuid.isNullOrEmpty()) {
            return null
        }
        return FansModel(
            badge = response.userFansBadges[currentUuid],
            name = response.currentUserFansLevelTips.orEmpty(),
            isCurrentUser = response.userFansValues.containsKey(currentUuid),
        )
    }

    /** The collection's donation gifts, the first one selected. Emits nothing for an empty list. */
    fun getGiftsFlow(): Flow<GiftData> = flow {
        val gifts = mutableListOf<CollectionDonateGiftBean>()
        PayCollectionApi.donationGifts(collectionUuid).collect { gifts.addAll(it.gifts) }
        if (gifts.isNotEmpty()) {
            emit(GiftData(gifts, gifts.first()))
        }
    }

    /** The gift list as the adapter shows it: every gift at count 1, none selected yet. */
    fun buildGiftItems(gifts: List<CollectionDonateGiftBean>): List<unnamed.PayCollectionGift> =
        gifts.map { unnamed.PayCollectionGift(it, 1, false) }

    /** The collection's month ticket terms: presets, maximum, fans value ratio and expiry. */
    fun fetchMonthTicket(): Flow<CollectionMonthTicketResponse> = flow {
        emitAll(PayCollectionApi.collectionMonthTicket(collectionUuid))
    }.map { it as CollectionMonthTicketResponse }

    /** Sends month tickets the user holds; the server checks the count against them. */
    fun sendMonthTicket(count: Int): Flow<Unit> = flow {
        emitAll(PayCollectionApi.sendCollectionMonthTicket(collectionUuid, count))
    }

    /**
     * Sends the gifts; the server charges the balance and answers code 105 when it is too low.
     */
    fun buyGift(giftUuid: String, count: Int): Flow<Unit> = flow {
        emitAll(PayCollectionApi.sendCollectionGift(collectionUuid, giftUuid, count))
    }

    /** The collection's author, shown on the success dialog; null when not known. */
    fun getSuccessInfo(): UserProfile? {
        val authorUuid = collection?.authorUuid ?: return null
        return users[authorUuid]?.toUserProfile()
    }

    /** The fans value block: the badge image, the level tips text and whether to show "more". */
    data class FansModel(
        val badge: String?,
        val name: String,
        val isCurrentUser: Boolean,
    )

    data class GiftData(
        val gifts: List<CollectionDonateGiftBean>,
        val selectedGift: CollectionDonateGiftBean,
    )

    companion object {
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_FROM_SOURCE = "bundle_from_source"
        private const val BUNDLE_PAY_TYPE = "bundle_pay_type"
        private const val BUNDLE_COLLECTION = "bundle_collection"

        fun createIntent(
            context: Context,
            collectionUuid: String,
            fromSource: String?,
            payType: String?,
            collection: StoryCollection? = null,
        ): Intent = Intent(context, PayCollectionActivity::class.java).apply {
            putExtra(BUNDLE_UUID, collectionUuid)
            putExtra(BUNDLE_FROM_SOURCE, fromSource)
            putExtra(BUNDLE_PAY_TYPE, payType)
            collection?.let { putExtra(BUNDLE_COLLECTION, JsonHolder.json.encodeToString(unnamed.CollectionBean.serializer(), it)) }
        }
    }
}
