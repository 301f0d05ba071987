/*
 * Waits for a single unbind response, then refetches the login profile. It emits that profile's
 * account to the given collector, and the account may be null.
 */
package com.velvoto.crucio.feature.setting.account

import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import unnamed.UserAccountBean

class UnbindAccountFlow(private val unbindRequest: Flow<Unit>) {
    suspend fun collect(collector: FlowCollector<UserAccountBean?>) {
        // single() fails if the request emits nothing or more than one value.
        unbindRequest.single()
        // If the coroutine was cancelled during the unbind, this stops it before the profile
        // request is made.
        currentCoroutineContext().ensureActive()
        collector.emit(UserApi.updateLoginProfile().single().account)
    }
}
