/*
 * Turns a profile flow into a user flow: collecting it collects the delegate through an
 * AccountCollector around the caller's collector.
 */
package com.velvoto.crucio.base.instances

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean
import unnamed.UserBean

class AccountFlow(private val delegate: Flow<ProfileInfoBean?>) : Flow<UserBean?> {
    override suspend fun collect(collector: FlowCollector<UserBean?>) {
        delegate.collect(AccountCollector(collector))
    }
}
