/*
 * Forwards each emitted user's isSvip flag downstream as a Boolean, sending false when the user is
 * null.
 */
package com.velvoto.crucio.feature.tag.moment

import kotlinx.coroutines.flow.FlowCollector

import unnamed.UserBean

class BooleanMapFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) {
        val svip = value?.isSvip ?: false
        downstream.emit(svip)
    }
}
