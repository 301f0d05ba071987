/*
 * Wraps the API flow so that, when it is collected, PageDataMapCollector converts each
 * BlackListResult before it reaches the caller's collector.
 */
package com.velvoto.crucio.feature.setting.blocklist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BlackListResult
import unnamed.UserBean
import unnamed.ValueHolder

/**
 * 分页数据Flow
 */
class PageDataFlow(private val flow: Flow<BlackListResult>) : Flow<ValueHolder<List<UserBean>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<UserBean>>>) {
        flow.collect(PageDataMapCollector(collector))
    }
}
