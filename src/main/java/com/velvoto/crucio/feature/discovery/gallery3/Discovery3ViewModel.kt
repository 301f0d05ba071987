/*
 * Drives a paged discovery list through an Index2Pager and loads leaderboard records for each
 * leaderboard uuid on demand. The leaderboard row, looked up under the key
 * "discovery3:leaderboard", holds a map of slots keyed by uuid. The two public leaderboard methods
 * first write a loading slot into that row, then launch requestLeaderboardRecords, which writes
 * either the fetched items or a failed slot. unsubscribeCollectionOffline removes matching items
 * from the pager only after the subscribe call with false succeeds.
 */
package com.velvoto.crucio.feature.discovery.gallery3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.index2.pager.Index2Pager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.ApiService
import unnamed.ClickCallback
import unnamed.Discovery3LeaderboardSlot
import unnamed.Discovery3LeaderboardTabRow
import unnamed.DiscoveryLeaderboardGroupComposite
import unnamed.QueryDispatcher
import unnamed.ToastUtils

class Discovery3ViewModel : ViewModel() {
    val repository = Discovery3Repository()

    val pager = Index2Pager { ClickCallback(this, 4.toByte()).invoke() as ApiService }

    /**
     * With SharingStarted.Lazily and a replay of 1, the pager's flow starts on the first collector
     * and gives later collectors the latest value.
     */
    val sharedFlow = pager.attach().shareIn(viewModelScope, SharingStarted.Lazily, 1)
    val stateFlow = pager.getPageDensity()
    val cardsFlow = pager.getErrors()

    fun loadLeaderboardRecords(uuid: String, forceRefresh: Boolean) {
        val row = pager.findItem("discovery3:leaderboard") as? Discovery3LeaderboardTabRow ?: return
        val existing = row.slots[uuid]
        // Skip while records are present or loading, and after a failure unless a refresh is forced
        if (existing != null && (existing.items != null || existing.loading || (existing.failed && !forceRefresh))) {
            return
        }
        // Because the slot is marked loading before the launch, a second call for the same uuid
        // stops at the check above instead of starting a duplicate request.
        pager.updateItem(row.copy(slots = row.slots + (uuid to Discovery3LeaderboardSlot(items = null, loading = true))))
        val group = row.groups[row.currentIndex]
        viewModelScope.launch {
            requestLeaderboardRecords(uuid, group)
        }
    }

    fun handleLeaderboardState(row: Discovery3LeaderboardTabRow) {
        val group = row.groups[row.currentIndex]
        val leaderboard = group.findLeaderBoard(row.readingOrientation)
        val uuid = leaderboard.uuid
        val slot = row.slots[uuid]

        // A request starts only when the slot has no items and is not loading. A failed slot has
        // null items and loading false, so it is retried here without any force flag.
        if (slot?.items == null && !(slot?.loading ?: false)) {
            pager.updateItem(row.copy(slots = row.slots + (uuid to Discovery3LeaderboardSlot(items = null, loading = true))))
            viewModelScope.launch {
                requestLeaderboardRecords(uuid, group)
            }
        } else {
            pager.updateItem(row)
        }
    }

    private suspend fun requestLeaderboardRecords(uuid: String, group: DiscoveryLeaderboardGroupComposite) {
        repository.getLeaderBoardRecords(uuid, group)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith {
                // The row is looked up again rather than captured, because the pager may hold a
                // newer copy when the request ends. If no row is found, the result is dropped.
                val tabRow = pager.findItem("discovery3:leaderboard") as? Discovery3LeaderboardTabRow
                if (tabRow != null) {
                    pager.updateItem(
                        tabRow.copy(
                            slots = tabRow.slots + (uuid to Discovery3LeaderboardSlot(items = null, loading = false, failed = true))
                        )
                    )
                }
            }.collect {
                val tabRow = pager.findItem("discovery3:leaderboard") as? Discovery3LeaderboardTabRow
                if (tabRow != null) {
                    pager.updateItem(
                        tabRow.copy(
                            slots = tabRow.slots + (uuid to Discovery3LeaderboardSlot(items = it))
                        )
                    )
                }
            }
    }

    suspend fun unsubscribeCollectionOffline(collectionUuid: String) {
        CollectionApi.subscribe(collectionUuid, false)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                pager.removeItem { QueryDispatcher(collectionUuid, 24.toByte()).invoke(it) as Boolean }
            }
    }
}
