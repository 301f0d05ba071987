package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.QqUnionIdResult

/**
 * Each upstream response is mapped to exactly one QqUnionIdResult, with none filtered out.
 */
internal class UserApiQqUnionIdMap(
    private val flow: Flow<Response>
) : Flow<QqUnionIdResult> {
    override suspend fun collect(collector: FlowCollector<QqUnionIdResult>) {
        flow.collect(UserApiQqUnionIdMapCollector(collector))
    }
}
