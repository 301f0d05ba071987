/*
 * Sends the decoration-use request, then refetches the user and hands it to
 * GlobalUserUpdateViewModel before emitting one Unit.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single

suspend fun FlowCollector<Unit>.emitDecorationUsingItem(type: String, itemUuid: String) {
    DecorationApi.decorationUsingItemRequest(type, itemUuid).single()
    // Stops here if the coroutine was cancelled during the request, so no user fetch follows.
    currentCoroutineContext().ensureActive()
    val user = UserApi.fetchUser(true).single()
    GlobalUserUpdateViewModel.add(user)
    emit(Unit)
}
