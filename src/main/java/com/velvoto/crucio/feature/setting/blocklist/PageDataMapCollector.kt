/*
 * Maps each BlackListResult to a ValueHolder of users, carrying over the page's cursor and hasMore
 * flag.
 */
package com.velvoto.crucio.feature.setting.blocklist

import kotlinx.coroutines.flow.FlowCollector
import unnamed.BlackListResult
import unnamed.UserBean
import unnamed.ValueHolder

/**
 * 分页数据收集器
 */
class PageDataMapCollector(private val collector: FlowCollector<ValueHolder<List<UserBean>>>) : FlowCollector<BlackListResult> {
    override suspend fun emit(value: BlackListResult) {
        val userMap: Map<String, UserBean> = value.users.associateBy { it.uuid }
        val page = value.page
        // Keeps the order of page.list and drops ids that have no bean, so ids [a, b] with only
        // a's bean give [a].
        val newValue = ValueHolder(page.list.mapNotNull { userMap[it] }, page.cursor, page.hasMore)
        collector.emit(newValue)
    }
}
