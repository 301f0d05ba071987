/*
 * Calls the endpoint and waits for exactly one parsed response. It then fetches the current user
 * again, publishes that user to GlobalUserUpdateViewModel and emits it downstream.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.HttpClient
import okhttp3.Response
import unnamed.CharacterBean

suspend fun undressFlow(collector: FlowCollector<CharacterBean>) {
    val request = ApiUrl.of("/v11/user/showing-milerex").buildRequest(null)
    val flow: Flow<Response> = HttpClient.execute(request)
    val flow2 = UndressResponseFlow(flow)
    // single() fails unless exactly one response arrives. Its value is dropped, so only success or
    // a thrown error matters here.
    flow2.single()
    // Stops here if the coroutine was cancelled during the request, so neither the user fetch nor
    // the global update runs.
    coroutineContext.ensureActive()
    val flow3: Flow<CharacterBean> = UserApi.fetchCurrentUser(true)
    val user = flow3.single()
    GlobalUserUpdateViewModel.add(user)
    collector.emit(user)
}
