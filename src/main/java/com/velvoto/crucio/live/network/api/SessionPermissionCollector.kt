/*
 * Reads the response data as a JSON string, extracts its "permission" field into a co-live status
 * and emits it, or emits null when the response has no data.
 */
package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import nb.CoLiveStatus
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

/**
 * Response -> CoLiveStatus 转换收集器
 */
internal class SessionPermissionCollector(
    private val downstream: FlowCollector<CoLiveStatus?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val livePermission: CoLiveStatus? = ApiResponseParser
            .parseApiResponse(value, String::class.java)
            .data
            ?.let { data ->
                val json = JSON.parseObject(data)
                // The permission field is read back as text and parsed a second time into the
                // status type.
                JSON.parseObject(json.getString("permission"), CoLiveStatus::class.java)
            }
        downstream.emit(livePermission)
    }
}
