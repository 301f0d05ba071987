/*
 * Holds the leaderboard page's state: the start arguments from the Bundle, the loaded groups, the
 * selected group (tabBundle) with its selected board, and the gender filter. loadGroupFlow and
 * fetchRecord wrap API flows in collectors that write results back here. currentLeaderBoard must
 * be set before fetchRecord is called, either by selectTab or by an earlier record response.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import android.os.Bundle
import com.velvoto.crucio.api.LeaderBoardApi
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.LeaderBoardGroupModel
import unnamed.LeaderboardBean
import unnamed.CollectionItem
import unnamed.LeaderBoardRecordResponse
import unnamed.ValueHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LeaderBoardRepository(bundle: Bundle) {
    /** The leaderboard to open first ("bundle_uuid"). */
    val leaderBoardUuid = bundle.getString("bundle_uuid")

    /** The group to open first, by its leaderboard name ("bundle_text"). */
    val groupName = bundle.getString("bundle_text")

    /**
     * An explicit type argument takes priority, otherwise the account's orientation is used.
     */
    var type: String? = bundle.getString("bundle_type") ?: AuthStore.account.orientation
    var groups: List<LeaderBoardGroupModel> = listOf()

    /**
     * Accessing this before it is assigned throws, which fetchRecord and selectTab both do.
     */
    lateinit var currentLeaderBoard: LeaderboardBean
    var tabBundle: LeaderBoardGroupModel? = null
    var pageIndex: Int? = null

    var selectedIndex = 0

    suspend fun loadGroupFlow(): LeaderBoardGroupFlow {
        val flow = LeaderBoardApi.groups()
        return LeaderBoardGroupFlow(flow, this)
    }

    /**
     * One page of the current leaderboard's records as list items; gender-split groups filter by
     * [type]. Each page is also cached in the group under its board, filter and cursor.
     */
    suspend fun fetchRecord(cursor: String?): Flow<ValueHolder<List<CollectionItem>>> {
        val board = currentLeaderBoard
        // The filter applies only to gender-split groups. For board "b1", type "male" and cursor
        // null, the key is "b1:male:".
        val filterType = if (tabBundle?.applyGender == true) type else null
        val recordKey = "${board.uuid}:${filterType.orEmpty()}:${cursor.orEmpty()}"
        val upstream = LeaderBoardApi.records(null, board.uuid, cursor)
        return flow {
            val collector = LeaderBoardRecordCollector(this, this@LeaderBoardRepository, filterType, recordKey)
            // The upstream call happens when fetchRecord runs, but its items are converted only
            // once the returned flow is collected.
            upstream.collect { collector.emit(it as LeaderBoardRecordResponse) }
        }
    }

    /**
     * Returns false, changing nothing, when no group is selected, when the index is already
     * selected, or when it is out of range. Otherwise it switches board and, in gender groups, the
     * filter.
     */
    fun selectTab(index: Int): Boolean {
        val tabBundle = tabBundle ?: return false
        val tabs = tabBundle.leaderBoards

        if (index == selectedIndex || index !in tabs.indices) {
            return false
        } else {
            selectedIndex = index
            currentLeaderBoard = tabs[index]

            if (tabBundle.applyGender) {
                type = currentLeaderBoard.orientation
            }
            return true
        }
    }

    companion object {
        /**
         * Null or empty values are left out of the Bundle, so the repository then reads them as
         * null.
         */
        fun buildArguments(uuid: String? = null, text: String? = null, type: String? = null): Bundle {
            val bundle = Bundle()
            if (!uuid.isNullOrEmpty()) {
                bundle.putString("bundle_uuid", uuid)
            }
            if (!text.isNullOrEmpty()) {
                bundle.putString("bundle_text", text)
            }
            if (!type.isNullOrEmpty()) {
                bundle.putString("bundle_type", type)
            }
            return bundle
        }
    }
}
