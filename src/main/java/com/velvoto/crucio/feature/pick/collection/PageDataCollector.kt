/*
 * Turns each upstream page response into a list of pick items with its paging cursor and forwards
 * that to the downstream collector. Before emitting, it writes the current collection, total user
 * count and current-user rank model onto the shared model. Anyone who reads the model after a page
 * arrives therefore sees values that match that page. Users, extra user info and collections are
 * each indexed by uuid, and the page's own uuid list then sets the order of the items.
 */
package com.velvoto.crucio.feature.pick.collection

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionBean
import unnamed.PageBean
import unnamed.PickCollectionCurrentUserModel
import unnamed.PickCollectionUserFansValuePageResponse
import unnamed.PickItem
import unnamed.ValueHolder

class PageDataCollector(private val collector: FlowCollector<Any?>, private val model: AiChatModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The upstream must emit only this response type, because any other value throws
        // ClassCastException here.
        val pageResponse = value as PickCollectionUserFansValuePageResponse
        val collectionList: List<CollectionBean> = pageResponse.collections
        val badgeMap: Map<String, String> = pageResponse.userFansBadges
        val listResponse: PageBean = pageResponse.page
        // With associateBy, a duplicate uuid keeps only the last entry.
        val collectionMap = collectionList.associateBy { it.uuid }
        val xUserMap = pageResponse.xUsers.associateBy { it.uuid }
        // Combine each user with its extra user info before indexing by uuid
        val userMap = pageResponse.users.asSequence().map { it.withStats(xUserMap[it.uuid]) }.associateBy { it.uuid }
        // Uuids with no matching user are dropped, so a page of 20 uuids with 2 unknown ones
        // yields 18 items.
        val list = listResponse.list.mapNotNull { uuid ->
            val user = userMap[uuid]
            user?.let {
                PickItem(it, pageResponse.userFansValues[uuid] ?: 0L, badgeMap[uuid])
            }
        }
        model.collection = collectionMap[pageResponse.currentCollectionUuid]
        model.totalUserCount = pageResponse.totalUserCount
        // Null when no account is signed in; otherwise the badge is looked up by that account's
        // uuid.
        model.currentUser = AuthStore.instance.account?.let {
            PickCollectionCurrentUserModel(model.type, pageResponse.currentUserRank, pageResponse.currentUserFansValue, badgeMap[it.uuid])
        }
        collector.emit(ValueHolder(list, listResponse.cursor, listResponse.hasMore))
    }
}
