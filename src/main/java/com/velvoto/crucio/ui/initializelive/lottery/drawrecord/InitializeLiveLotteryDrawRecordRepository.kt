/*
 * Builds paged draw-record lists for a live lottery screen. The first empty-cursor request is
 * served from the host's preloaded records when it has some; every other request goes to
 * ProfileApi. Each response fills a uuid-keyed cache, and buildPage turns the page's id list into
 * lottery rows with a date header wherever the draw day changes. lastDrawDate carries over between
 * pages, so pages must be requested in order.
 */
package com.velvoto.crucio.ui.initializelive.lottery.drawrecord

import provider.DrawRecordHost
import lottery.LiveLottery
import lottery.LotteryPageResponse
import app.paging.common.PageResult
import app.util3.isSameDay
import com.velvoto.crucio.network.api.ProfileApi
import java.util.Calendar
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import app.util3.formatDate

class InitializeLiveLotteryDrawRecordRepository(
    private val dataSource: DrawRecordHost? = null
) {
    /**
     * Draw time of the row that opened the current section. It is kept across pages so a page that
     * continues the same day adds no new header.
     */
    private var lastDrawDate: Long? = null

    // 按 id 缓存各页返回的 lottery
    private val lotteryCache: MutableMap<String, LiveLottery> = Collections.synchronizedMap(HashMap())

    /**
     * Cleared even when preloadedDrawRecords returns null, so only the first call can ever use
     * preloaded data.
     */
    private var firstPage = true

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<DrawRecordItem>>> {
        return flow {
            var isAlreadyEmmit = false
            if (firstPage && cursor.isNullOrEmpty() && dataSource != null) {
                firstPage = false
                val data = dataSource.preloadedDrawRecords()
                if (data != null) {
                    emit(buildPage(cursor, data))
                    isAlreadyEmmit = true
                }
            }

            if (!isAlreadyEmmit) {
                emit(
                    ProfileApi.getLiveLotteryDrawRecords(cursor).map {
                        buildPage(cursor, it)
                    }.single()
                )
            }
        }
    }

    private fun buildPage(cursor: String?, response: LotteryPageResponse): PageResult<List<DrawRecordItem>> {
        response.liveLotteries.forEach {
            lotteryCache[it.uuid] = it
        }
        // Only a null cursor restarts grouping; an empty-string cursor keeps the previous day.
        if (cursor == null) {
            lastDrawDate = null
        }
        val lotteries = mutableListOf<DrawRecordItem>()
        // Ids with no cached lottery are skipped silently.
        response.page.list.mapNotNull { lotteryCache[it] }.forEach {
            val lastDate = lastDrawDate
            if (lastDate == null) {
                lastDrawDate = it.drawTime
                lotteries.add(DrawRecordItem.Section(Date(it.drawTime).formatDate()))
                lotteries.add(DrawRecordItem.Lottery(it))

            } else {
                val calendar1 = Calendar.getInstance().apply { time = Date(lastDate) }
                val calendar2 = Calendar.getInstance().apply { time = Date(it.drawTime) }

                // For example, draws at 10:00 and 18:00 on one day share a header, and a draw on
                // the next day opens a new one.
                if (!isSameDay(calendar1, calendar2)) {
                    lastDrawDate = it.drawTime
                    lotteries.add(DrawRecordItem.Section(Date(it.drawTime).formatDate()))
                }
                lotteries.add(DrawRecordItem.Lottery(it))
            }
        }

        return PageResult(lotteries, response.page.cursor, response.page.hasMore)
    }
}
