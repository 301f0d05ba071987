/*
 * Parses each response as a session list result and builds one room composite from it, emitting
 * null when the response has no data.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import livemodel.GiftTaskRecordMapper
import model.LiveSessionListResult
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import app.room2.RoomComposite as LiveComposite

/**
 * Response -> LiveComposite 转换收集器
 */
internal class UserLiveSessionCollector(
    private val downstream: FlowCollector<LiveComposite?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ApiResponseParser.parseApiResponse(value, LiveSessionListResult::class.java)
            .data
            ?.run {
                // Sessions, users and rooms are indexed by uuid so the mapper can look up entries
                // for sessionUuid; with duplicate uuids, the last one wins.
                val sessionMap = sessions.associateBy { it.uuid }
                val userMap = users.associateBy { it.uuid }
                val roomMap = rooms.associateBy { it.uuid }
                GiftTaskRecordMapper.toLiveComposite(sessionUuid, sessionMap, userMap, roomMap)
            }
        downstream.emit(result)
    }
}
