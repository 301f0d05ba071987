/*
 * Passes each profile on to the wrapped collector as its user, emitting null for a null profile.
 */
package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean
import unnamed.UserBean

class AccountCollector(private val collector: FlowCollector<UserBean?>) : FlowCollector<ProfileInfoBean?> {
    override suspend fun emit(value: ProfileInfoBean?) {
        collector.emit(value?.user)
    }
}
