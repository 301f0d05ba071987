package com.velvoto.crucio.feature.pay.collection

import com.velvoto.crucio.api.PayCollectionApi
import com.velvoto.crucio.api.PickApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.CollectionDetail
import unnamed.FanValue

class PayCollection2Repository {

    /**
     * Cold flow: all three requests run again on each collection and emit exactly one
     * CollectionDetail, or throw if any request or lookup fails.
     */
    fun fetchData(collectionUuid: String): Flow<CollectionDetail> = flow {
        // coroutineScope cancels the other requests if one fails and waits for all three before
        // emitting.
        val result = coroutineScope {
            // The three requests start together; only the fan-value result is needed before
            // building author and ranking.
            val fansValueDeferred = async { PickApi.fansValue(collectionUuid).single() }
            val giftDeferred = async { PayCollectionApi.gifts(collectionUuid).single().data }
            val monthTicketDeferred = async { PayCollectionApi.monthTicket(collectionUuid).single() }

            val collection = fansValueDeferred.await()

            // 角色
            val characterMap = collection.characters.associateBy { it.uuid }
            // Throws IllegalArgumentException when no author matches authorUuid, failing the whole
            // flow.
            val authorBean = requireNotNull(collection.authors.firstOrNull { it.uuid == collection.authorUuid })

            val author = authorBean
            val character = requireNotNull(characterMap[authorBean.characterUuid])
            // Uuids without a matching character are dropped, so the ranking may be shorter than
            // fanRank; a missing count becomes 0.
            val fanValues = collection.fanRank.uuids.mapNotNull {
                characterMap[it]?.let { character ->
                    FanValue(
                        character = character,
                        rank = collection.fanCounts[it] ?: 0,
                        title = collection.fanTitles[it],
                    )
                }
            }

            // 我
            val myCharacter = AuthStore.instance.currentUser
            // Null when no user is signed in.
            val myFanValue = myCharacter?.let {
                FanValue(
                    character = it,
                    rank = collection.fanCounts[it.uuid] ?: 0,
                    title = collection.fanTitles[it.uuid],
                )
            }

            // 其他
            val gifts = giftDeferred.await()
            val name = collection.collectionName

            // 月票
            val monthTicket = monthTicketDeferred.await()

            CollectionDetail(
                author = author,
                character = character,
                gifts = gifts,
                fanValues = fanValues,
                myFanValue = myFanValue,
                name = name,
                monthTicket = monthTicket
            )
        }

        emit(result)
    }
}
