/*
 * Adapts a flow of nullable UserBean values into a flow of their uuid strings, so a null user, or
 * a user with no uuid, is forwarded downstream as null.
 */
package com.velvoto.crucio.feature.notify.comment

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserBean

class CommentTextCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<UserBean?> {

    override suspend fun emit(value: UserBean?) {
        val uuid = value?.uuid
        collector.emit(uuid)
    }
}
