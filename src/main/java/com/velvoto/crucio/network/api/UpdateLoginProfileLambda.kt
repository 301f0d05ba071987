/*
 * Refreshes the signed-in profile by fetching the current user and then the account, combining
 * both into one profile that is saved to AuthStore and emitted.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.AccountApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.ProfileInfoBean as LoginProfile

internal suspend fun FlowCollector<LoginProfile>.updateLoginProfile() {
    // 更新User信息
    val u = UserApi.fetchCurrentUser(false).single()
    // If the coroutine was cancelled while the user fetch ran, stop here before the account
    // request starts.
    currentCoroutineContext().ensureActive()

    // 更新Account信息
    val a = AccountApi.fetchAccount().single()
    currentCoroutineContext().ensureActive()

    val profile = LoginProfile(u, a)
    AuthStore.getInstance().saveProfile(profile)
    emit(profile)
}
