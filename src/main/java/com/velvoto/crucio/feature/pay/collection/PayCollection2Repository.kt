/*
 * Builds one PayCollectionDetail for a collection from three concurrent requests: the fans-value
 * ranking, the donation gifts and the month-ticket data. Inside the cold flow, the ranking
 * response is turned into ordered rank items and the signed-in user's entry, then gifts and month
 * tickets are awaited and assembled.
 */
package com.velvoto.crucio.feature.pay.collection

import com.velvoto.crucio.api.PayCollectionApi
import com.velvoto.crucio.api.PickApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.CollectionMonthTicketResponse
import unnamed.PayCollectionDetail
import unnamed.PickCollectionUserFansValuePageResponse
import unnamed.PickItem

class PayCollection2Repository {

    /**
     * Cold flow: all three requests run again on each collection and emit exactly one
     * PayCollectionDetail, or throw if any request fails.
     */
    fun fetchData(collectionUuid: String): Flow<PayCollectionDetail> = flow {
        // coroutineScope returns only after every async child finishes; if one request fails, its
        // siblings are cancelled and the exception leaves the flow.
        val result = coroutineScope {
            // The three requests start together.
            val fansValueDeferred = async {
                // single() needs exactly one emission from the API flow, and the cast throws if
                // that element has another type.
                PickApi.collectionUserFansValueTotalTop3(collectionUuid).single() as PickCollectionUserFansValuePageResponse
            }
            val giftDeferred = async { PayCollectionApi.donationGifts(collectionUuid).single().gifts }
            val monthTicketDeferred = async {
                PayCollectionApi.collectionMonthTicket(collectionUuid).single() as CollectionMonthTicketResponse
            }

            val response = fansValueDeferred.await()

            // 排行: the ranked uuids in order; uuids without a user are dropped.
            val usersMap = response.users.associateBy { it.uuid }
            val ranks = response.page.uuids.mapNotNull { uuid ->
                usersMap[uuid]?.let {
                    // A uuid with no fans value counts as 0; the badge stays null when absent.
                    PickItem(it, response.userFansValues[uuid] ?: 0L, response.userFansBadges[uuid])
                }
            }

            // 我: null when no user is signed in.
            val myUuid = AuthStore.instance.currentUserUuid
            val myItem = if (myUuid.isNullOrEmpty()) {
                null
            } else {
                PayCollectionDetail.MyItem(response.userFansBadges[myUuid], response.currentUserFansValue)
            }

            // 其他
            val gifts = giftDeferred.await()
            // Null when no returned collection matches the requested uuid.
            val collection = response.collections.firstOrNull { it.uuid == collectionUuid }

            // 月票
            val monthTicket = monthTicketDeferred.await()

            PayCollectionDetail(
                collection = collection,
                gifts = gifts,
                monthTicketInfo = monthTicket,
                topRanks = ranks.take(3),
                rankList = ranks,
                fansValue = response.currentUserFansLevelTips,
                myItem = myItem,
            )
        }

        // Emitted only after the scope completes, so the collector gets the fully assembled
        // result.
        emit(result)
    }
}
