/*
 * Adapts a user flow to a uuid flow, forwarding each user's uuid, or null.
 */
package com.velvoto.crucio.feature.notify.moment

import kotlinx.coroutines.flow.FlowCollector

import unnamed.UserBean

class MomentIdCollector(private val collector: FlowCollector<String?>) : FlowCollector<UserBean?> {

    override suspend fun emit(value: UserBean?) {
        collector.emit(value?.uuid)
    }
}
