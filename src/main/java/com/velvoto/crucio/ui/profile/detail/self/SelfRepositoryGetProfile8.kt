/*
 * Requests the profile status once, printing any error; nothing is stored, only success or failure
 * is returned.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.single

internal suspend fun SelfRepository.loadProfileStatus(): Result<Unit> {
    val result = runCatching<Unit> {
        getProfileStatus().single()
    }

    result.exceptionOrNull()?.printStackTrace()

    return result
}
