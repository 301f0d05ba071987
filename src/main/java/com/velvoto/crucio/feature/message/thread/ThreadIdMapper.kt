/*
 * Flow collector adapter that forwards each user's uuid downstream, or null for a null user.
 */
package com.velvoto.crucio.feature.message.thread

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserBean

class ThreadIdMapper(
    private val downstream: FlowCollector<String?>
) : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) {
        downstream.emit(value?.uuid)
    }
}
