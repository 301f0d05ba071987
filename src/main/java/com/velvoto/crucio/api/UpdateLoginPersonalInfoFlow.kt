/*
 * Updates personal info, then refetches the current user with no login check. It emits one user,
 * or fails if either flow does not yield exactly one value.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.CharacterBean
import unnamed.FormParams

/**
 *　更新个人信息，带刷新用户信息
 */
internal fun updateLoginPersonalInfoFlow(params: FormParams): Flow<CharacterBean> {
    return flow {
        ProfileApi.updatePersonalInfo(params).single()
        currentCoroutineContext().ensureActive()
        val user = UserApi.fetchCurrentUser(true).single()
        emit(user)
    }
}
