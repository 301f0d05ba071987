/*
 * Refreshes the logged-in user's balance: it returns early when logged out, waits delayMillis if
 * positive, then fetches the balance and stores it in AuthStore.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.single
import unnamed.SuspendTask

//更新 用户余额信息
class ProfileBalanceWorker(private val delayMillis: Long=0) : SuspendTask {
    override suspend fun execute() {
        // Login is checked before the delay, not after it.
        if (!AuthStore.instance.isLoggedIn){
            return
        }
        if (delayMillis > 0) {
            delay(delayMillis)
        }
        val balance= ProfileApi.profileBalance().single()
        AuthStore.instance.setBalanceInfo(balance)
    }
}
