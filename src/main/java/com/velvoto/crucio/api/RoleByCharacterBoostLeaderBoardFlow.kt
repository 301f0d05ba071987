/*
 * Wraps a flow of HTTP responses so that collecting it passes each response through
 * RoleByCharacterBoostLeaderBoardCollector and emits only the parsed RankPageData.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RankPageData

/**
 * 将 roleByCharacterBoostLeaderBoard 的响应解析为数据后发出
 */
class RoleByCharacterBoostLeaderBoardFlow(private val flow: Flow<Response>) : Flow<RankPageData> {
    override suspend fun collect(collector: FlowCollector<RankPageData>) {
        flow.collect(RoleByCharacterBoostLeaderBoardCollector(collector))
    }
}
