/*
 * Records each online user page's count in the repository, then emits the page's users in rank
 * order.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector
import nb.OnlineUserPage
import unnamed.User

class SimpleViewersUsersCollector(
    private val collector: FlowCollector<List<User>>,
    private val repository: LiveManagerRepository,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val onlineUserPage = value as OnlineUserPage

        repository.updateOnlineCount(onlineUserPage.count)
        onlineUserPage.users.associateBy { it.uuid }.let { usersMap ->
            onlineUserPage.rank.list.mapNotNull {
                usersMap[it]
            }.also {
                collector.emit(it)
            }
        }
    }
}
