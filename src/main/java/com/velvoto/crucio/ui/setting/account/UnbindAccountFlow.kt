/*
 * Builds a cold flow that runs the unbind request, then emits the freshly loaded account data.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import model.AccountData

internal fun unbindAccountFlow(unbindRequest: Flow<Unit>): Flow<AccountData> {
    return flow {
        // single() throws if the request emits nothing or more than once.
        unbindRequest.single()
        currentCoroutineContext().ensureActive()
        val response = UserApi.accountInfo().single()
        emit(response.data)
    }
}
