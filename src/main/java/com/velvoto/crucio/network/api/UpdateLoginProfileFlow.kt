/*
 * Fetches the logged-in user's profile, then their account status, merges both into one
 * ApiResponse, saves it to AuthStore and emits it.
 */
package com.velvoto.crucio.network.api

import model.ApiResponse
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlin.coroutines.coroutineContext
import unnamed.ApiResponse

class UpdateLoginProfileFlow {
    suspend fun collect(collector: FlowCollector<ApiResponse>) {
        // 获取最新的用户信息
        val profile = UserApi.getLoginUser(false).single()
        coroutineContext.ensureActive()
        // 获取最新的用户的Accounts状态
        val account = AccountApi.fetchAccount().single()
        // A cancelled coroutine throws here, so nothing is saved or emitted.
        coroutineContext.ensureActive()

        val apiResponse = ApiResponse(profile, account)

        // 保存用户信息
        AuthStore.instance.setProfileInfo(apiResponse)

        collector.emit(apiResponse)
    }
}
