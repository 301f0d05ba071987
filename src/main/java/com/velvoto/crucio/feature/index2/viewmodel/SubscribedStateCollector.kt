/*
 * Maps each emitted user to its isSvip flag for the Boolean downstream, sending false when the
 * user is null.
 */
package com.velvoto.crucio.feature.index2.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserBean

class SubscribedStateCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(((value as UserBean?)?.isSvip) ?: false)
    }
}
