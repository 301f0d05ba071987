/*
 * Flow error handler for user profiles that swallows every throwable and emits nothing.
 */
package com.velvoto.crucio.service

import app.user.UserProfile
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UserProfile?>.handlePersonalEraError(e: Throwable) {
    // 忽略错误
}
