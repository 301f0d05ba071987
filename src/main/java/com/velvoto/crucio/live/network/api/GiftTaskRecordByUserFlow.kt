/*
 * Turns each upstream HTTP response into at most one gift task record. The body is parsed, its
 * record, task, gift and user lists are indexed by id, and each id in the page is mapped using
 * those indexes. Exactly one value is emitted per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import livemodel.GiftTaskRecordMapper
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import gifttask.GiftTaskRecordItem
import gifttask.GiftTaskRecordsResponse
import rb.GiftTaskRecord

class GiftTaskRecordByUserFlow(private val upstream: Flow<Response>) : Flow<GiftTaskRecord?> {
    override suspend fun collect(collector: FlowCollector<GiftTaskRecord?>) {
        upstream.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                val data = ApiResponseParser.parse(value, GiftTaskRecordsResponse::class.java)

                // Indexing by id lets the mapper resolve related entries by key; if two entries
                // share an id, the later one wins.
                val records = data.records.associateBy { it.id }
                val tasks = data.tasks.associateBy { it.id }
                val gifts = data.gifts.associateBy { it.id }
                val users = data.users.associateBy { it.id }

                // Page order decides which item counts as first, and ids the mapper returns null
                // for are dropped.
                val items = data.page.list.mapNotNull { id ->
                    GiftTaskRecordMapper.map(
                        id = id,
                        records = records,
                        tasks = tasks,
                        gifts = gifts,
                        users = users,
                    )
                }

                // Prefer the record of the target type, otherwise the first one (null when there is none)
                val single = items.firstOrNull { it.type() == GiftTaskRecordItem.TARGET_TYPE }
                    ?: items.firstOrNull()

                // When no item survives, null is emitted rather than skipped.
                collector.emit(single)
            }
        })
    }
}
