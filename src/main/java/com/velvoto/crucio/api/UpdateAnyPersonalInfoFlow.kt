/*
 * Sends a personal-info update, then refetches and emits the current user if logged in, or emits
 * null otherwise.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.CharacterBean
import unnamed.FormParams

/**
 * 更新个人信息，带刷新用户信息
 */
internal fun updateAnyPersonalInfoFlow(params: FormParams): Flow<CharacterBean?> {
    return flow {
        // single() suspends until the update completes and throws if it emits zero or several
        // values, so a failed update ends the flow before any refetch.
        ProfileApi.updatePersonalInfo(params).single()

        // 未登录时不刷新用户信息
        if (!AuthStore.Companion.getInstance().isLoggedIn()) {
            emit(null)
            return@flow
        }

        // Stops here if cancelled, so no refetch starts after cancellation.
        currentCoroutineContext().ensureActive()
        val user = UserApi.fetchCurrentUser(true).single()
        emit(user)
    }
}
