/*
 * Parses a gift task record response, indexes its records, tasks, gifts and users by uuid, and
 * emits the page's records in page order.
 */
package com.velvoto.crucio.live.network.api

import rb.GiftTaskRecord
import gifttaskmodel.GiftTaskRecordsResponse
import kotlinx.coroutines.flow.FlowCollector
import livemodel.GiftTaskRecordMapper
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class GiftTaskRecordsCollector(
    private val collector: FlowCollector<List<GiftTaskRecord>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ApiResponseParser.parse(value, GiftTaskRecordsResponse::class.java)
        val recordMap = response.records.associateBy { it.uuid }
        val taskMap = response.tasks.associateBy { it.uuid }
        val giftMap = response.gifts.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        // GiftTaskRecordMapper resolves each page key against the four maps; keys it maps to null
        // are left out, so the list may be shorter than the page, or empty.
        val list = response.page.list.mapNotNull {
            GiftTaskRecordMapper.toRecord(it, recordMap, taskMap, giftMap, userMap)
        }

        collector.emit(list)
    }
}
