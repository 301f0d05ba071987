/*
 * Turns live lottery responses into a flat list of day section headers and lottery rows for paged
 * display. getPageData picks the source and passes each response to buildSectionedPage. For the
 * first page it can use a one-time response from the data provider, and otherwise it calls
 * ProfileApi. Lotteries build up by uuid across pages. The last header's timestamp also persists
 * between calls, so a null cursor resets it and pages must be built in order from the first.
 */
package com.velvoto.crucio.ui.live.lottery.drawrecord

import com.velvoto.crucio.network.api.ProfileApi
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import model.LiveLottery
import model.LiveLotteryResponse
import paging.Page
import provider.LotteryDataProvider
import util.DateHelper

class LiveLotteryDrawRecordRepository(private val dataProvider: LotteryDataProvider? = null) {
    /**
     * Holds every lottery received so far, so uuids in a later page can resolve against lotteries
     * delivered earlier; nothing here removes entries.
     */
    private val lotteryMap: MutableMap<String, LiveLottery> = Collections.synchronizedMap(HashMap())
    /**
     * Cleared before the provider is asked, so the provider is consulted at most once per
     * repository even when it returns null.
     */
    private var canRequest = true

    /**
     * End time of the lottery that produced the latest header; null means no header has been
     * emitted yet.
     */
    private var lastEndTimestamp: Long? = null

    private fun buildSectionedPage(cursor: String?, response: LiveLotteryResponse): Page<List<LiveLotteryDrawRecordItem>> {
        lotteryMap.putAll(response.liveLotteries.associateBy { it.uuid })

        if (cursor == null) {
            lastEndTimestamp = null
        }

        val items = mutableListOf<LiveLotteryDrawRecordItem>()
        // Captured before the seeding loop fills lastEndTimestamp, so it still records whether
        // this page must open with a header. Example: a first page with lotteries ending at 10:00
        // and 08:00 on one day, then 20:00 the day before, yields header, row, row, header, row.
        val needsFirstHeader = lastEndTimestamp == null
        // Seed the section timestamp with the first known lottery of the page
        for (lotteryUuid in response.lotteryUuids.list.mapNotNull { lotteryMap[it] }) {
            if (lastEndTimestamp == null) {
                lastEndTimestamp = lotteryUuid.endTimestamp
            }
        }

        for (lotteryUuid in response.lotteryUuids.list) {
            // Uuids with no known lottery produce no row.
            val lottery = lotteryMap[lotteryUuid] ?: continue
            if (lastEndTimestamp == null) {
                lastEndTimestamp = lottery.endTimestamp
                items.add(LiveLotteryDrawRecordItem.Section(DateHelper.formatDate(Date(lottery.endTimestamp))))
                items.add(LiveLotteryDrawRecordItem.Item(lottery))
            } else {
                val endCalendar = Calendar.getInstance()
                endCalendar.time = Date(lastEndTimestamp!!)
                val currentCalendar = Calendar.getInstance()
                currentCalendar.time = Date(lottery.endTimestamp)
                // A header is added for the first item when no header came before, and otherwise
                // only when the day changes from the last header's timestamp, which carries across
                // pages, so a page continuing the same day gets no repeated header.
                if (!DateHelper.isSameDay(endCalendar, currentCalendar) || (needsFirstHeader && items.isEmpty())) {
                    lastEndTimestamp = lottery.endTimestamp
                    items.add(LiveLotteryDrawRecordItem.Section(DateHelper.formatDate(Date(lottery.endTimestamp))))
                }
                items.add(LiveLotteryDrawRecordItem.Item(lottery))
            }
        }
        // The response's own cursor and hasMore flag drive the next request.
        return Page(items, response.lotteryUuids.cursor, response.lotteryUuids.hasMore)
    }

    suspend fun getPageData(cursor: String?): Flow<Page<List<LiveLotteryDrawRecordItem>>> {
        return flow {
            // Evaluated when the flow is collected, not when getPageData is called.
            if (canRequest && cursor.isNullOrEmpty() && dataProvider != null) {
                canRequest = false
                val liveLotteryResponse = dataProvider.getLiveLotteryResponse()
                if (liveLotteryResponse != null) {
                    emit(buildSectionedPage(cursor, liveLotteryResponse))
                    return@flow
                }
            }
            // single() fails unless the API flow emits exactly one response.
            emit(
                ProfileApi.getLiveLotteries(cursor)
                    .map { buildSectionedPage(cursor, it) }
                    .single()
            )
        }
    }
}
