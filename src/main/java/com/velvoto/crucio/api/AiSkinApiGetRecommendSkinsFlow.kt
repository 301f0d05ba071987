/*
 * Wraps a response flow so that collecting it runs each response through the recommend-skins
 * collector and yields one skin page per response.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LeaderBoardRecordItem

internal class AiSkinApiGetRecommendSkinsFlow(
    private val source: Flow<Response>
) : Flow<LeaderBoardRecordItem> {
    override suspend fun collect(collector: FlowCollector<LeaderBoardRecordItem>) {
        source.collect(AiSkinApiGetRecommendSkinsCollector(collector))
    }
}
