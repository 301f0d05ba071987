/*
 * Requests the updated login profile on the IO dispatcher and hands each result to an
 * AccountInfoCollector built with the same ResourceHolder. API errors go to onFetchResult as a
 * message string.
 */
package com.velvoto.crucio.feature.setting.account

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ResourceHolder

class FetchAccountInfoAction(private val resource: ResourceHolder) {
    /**
     * Suspends until the flow finishes. Only the request moves to IO, and collection stays in the
     * caller's context.
     */
    suspend fun run() = UserApi.updateLoginProfile()
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith(::onFetchResult)
        .collect(AccountInfoCollector(resource))

    // Every error ends in a NullPointerException here.
    private fun onFetchResult(error: String) {
        throw NullPointerException()
    }
}
