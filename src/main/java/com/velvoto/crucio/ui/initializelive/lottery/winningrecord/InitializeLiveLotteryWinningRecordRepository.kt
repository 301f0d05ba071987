/*
 * Fetches pages of lottery winning records as a Flow and turns each page into a list of
 * composites. Users, lotteries and records from every response go into caches that last across
 * pages. The ids in the page's cursor list then pick which cached records to build, in that order.
 * Each result keeps the response's cursor and hasMore flag.
 */
package com.velvoto.crucio.ui.initializelive.lottery.winningrecord

import lotterymodel.LiveLottery
import lotterymodel.LotteryWinningComposite
import lotterymodel.WinningRecord
import app.paging.common.PageResult
import com.velvoto.crucio.network.api.ProfileApi
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.User

class InitializeLiveLotteryWinningRecordRepository {
    /**
     * Each map is wrapped so every single get or put is synchronized. Entries build up over calls
     * and nothing here removes them.
     */
    private val users: MutableMap<String, User> = Collections.synchronizedMap(HashMap())
    private val lotteries: MutableMap<String, LiveLottery> = Collections.synchronizedMap(HashMap())
    private val winningRecords: MutableMap<String, WinningRecord> = Collections.synchronizedMap(HashMap())

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<LotteryWinningComposite>>> {
        return ProfileApi.getLotteryWinningRecords(cursor).map {
            // Cache the page's entities, then build composites in the order of the cursor list
            users.putAll(it.users.associateBy { i -> i.uuid })
            lotteries.putAll(it.lotteries.associateBy { i -> i.id })
            winningRecords.putAll(it.winningRecords.associateBy { i -> i.id })

            // An id with no cached record is skipped, so a page can hold fewer items than its
            // cursor list. The full user and lottery maps are passed, so create can also find
            // entries cached from earlier pages.
            val items = it.cursorInfo.list.mapNotNull { uuid ->
                LotteryWinningComposite.create(winningRecords[uuid] ?: return@mapNotNull null, users, lotteries, null)
            }

            PageResult(items, it.cursorInfo.cursor, it.cursorInfo.hasMore)
        }
    }
}
