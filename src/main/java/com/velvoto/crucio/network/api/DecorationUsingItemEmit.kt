/*
 * Marks an item as in use, then refetches the current user, publishes it and emits Unit; single()
 * fails unless each request emits exactly one value.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.UserBean as User

internal suspend fun FlowCollector<Unit>.emitDecorationUsingItem(type: String, itemUuid: String) {
    DecorationApi.requestUsingItem(type, itemUuid).single()

    // If the coroutine was cancelled during the first request, it stops here, before the user is
    // refetched.
    currentCoroutineContext().ensureActive()

    // Reload the current user so observers see the new decoration
    val user: User = UserApi.fetchCurrentUser(true).single()

    UserObserverViewModel.Companion.updateUser(user)

    emit(Unit)
}
