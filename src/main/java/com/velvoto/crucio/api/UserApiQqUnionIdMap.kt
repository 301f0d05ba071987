package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.QQUnionBean

/**
 * Each upstream response is mapped to exactly one QQUnionBean, with none filtered out.
 */
internal class UserApiQqUnionIdMap(
    private val flow: Flow<Response>
) : Flow<QQUnionBean> {
    override suspend fun collect(collector: FlowCollector<QQUnionBean>) {
        flow.collect(UserApiQqUnionIdMapCollector(collector))
    }
}
