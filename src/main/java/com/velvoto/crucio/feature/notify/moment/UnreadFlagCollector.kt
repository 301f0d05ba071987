/*
 * Maps each emitted user to its svip flag and forwards it, sending false for a null user.
 */
package com.velvoto.crucio.feature.notify.moment

import kotlinx.coroutines.flow.FlowCollector

import unnamed.UserBean

class UnreadFlagCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserBean?> {

    override suspend fun emit(value: UserBean?) {
        collector.emit(value?.svip ?: false)
    }
}
