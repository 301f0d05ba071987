/*
 * Requests the block-list page at the given cursor from UserApi and returns it as a flow of user
 * lists through PageDataFlow.
 */
package com.velvoto.crucio.feature.setting.blocklist

import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.flow.Flow
import unnamed.UserBean
import unnamed.ValueHolder

/**
 * 屏蔽的用户列表
 */
class BlackUsersRepository {
    suspend fun getPageData(cursor: String?): Flow<ValueHolder<List<UserBean>>> {
        val flow = UserApi.blackList(cursor)
        return PageDataFlow(flow)
    }
}
